/*
 * Builds a parcelable MapSettingsMapType analytics event carrying one MapType attribute, meant to
 * be HYBRID, BLACK or STANDARD, through a chaining setter. Instances are created with the no-arg
 * constructor, and Android restores them from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapSettingsMapTypeAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "MapSettingsMapType";
    /**
     * Attribute key written by setMapType.
     */
    private static final String MAP_TYPE_ATTR = "MapType";


    /**
     * Intended map-type values, uppercase to match how they are reported, though the MapType
     * annotation below has no members and only source retention, so it checks nothing.
     */
    public static final String MAP_TYPE_HYBRID = "HYBRID";
    public static final String MAP_TYPE_BLACK = "BLACK";
    public static final String MAP_TYPE_STANDARD = "STANDARD";


    @Retention(RetentionPolicy.SOURCE)
    public @interface MapType {
    }

    public MapSettingsMapTypeAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * Null throws IllegalArgumentException, and any other string, including one outside the three
     * constants, is stored under MapType with this instance returned for chaining.
     */
    public MapSettingsMapTypeAnalyticsEventImpl setMapType(@MapType final String mapType) throws IllegalArgumentException {
        if (mapType == null) {
            throw new IllegalArgumentException("MapType is null");
        }
        return (MapSettingsMapTypeAnalyticsEventImpl) addAttr(MAP_TYPE_ATTR, mapType);
    }


    /**
     * All Parcel state is handled by the superclass constructor.
     */
    protected MapSettingsMapTypeAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android needs to rebuild this event from a Parcel.
     */
    public static final Parcelable.Creator<MapSettingsMapTypeAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapSettingsMapTypeAnalyticsEventImpl>() {
        @Override
        public MapSettingsMapTypeAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapSettingsMapTypeAnalyticsEventImpl(source);
        }

        @Override
        public MapSettingsMapTypeAnalyticsEventImpl[] newArray(final int size) {
            return new MapSettingsMapTypeAnalyticsEventImpl[size];
        }
    };

}
