/*
 * Builds a parcelable MapSettingsRangeRings analytics event recording whether range rings were
 * turned ON or OFF, stored under the shared actions key through a chaining setter. Instances are
 * created with the no-arg constructor, and Android rebuilds them from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapSettingsRangeRingsAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "MapSettingsRangeRings";
    /**
     * Shares the actions key with the overlay and watch-warning events, so reports separate them
     * by event name.
     */
    private static final String RANGE_RINGS_ATTR = "actions";

    /**
     * Intended toggle values, matching the legend event's ON and OFF, though RangeRingsType is
     * member-less and source-retained and enforces nothing.
     */
    public  static final String RANGE_RINGS_ON = "ON";
    public  static final String RANGE_RINGS_OFF = "OFF";


    @Retention(RetentionPolicy.SOURCE)
    public @interface RangeRingsType {
    }

    public MapSettingsRangeRingsAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * A null value throws IllegalArgumentException, and any other string is stored under actions
     * with the same instance returned for chaining.
     */
    public MapSettingsRangeRingsAnalyticsEventImpl setRangeRingsType(@RangeRingsType final String rangeRings) throws IllegalArgumentException {
        if (rangeRings == null) {
            throw new IllegalArgumentException("RangeRings Type is null");
        }
        return (MapSettingsRangeRingsAnalyticsEventImpl) addAttr(RANGE_RINGS_ATTR, rangeRings);
    }


    /**
     * The superclass reads all state back from the Parcel.
     */
    protected MapSettingsRangeRingsAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android uses to recreate this event type.
     */
    public static final Parcelable.Creator<MapSettingsRangeRingsAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapSettingsRangeRingsAnalyticsEventImpl>() {
        @Override
        public MapSettingsRangeRingsAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapSettingsRangeRingsAnalyticsEventImpl(source);
        }

        @Override
        public MapSettingsRangeRingsAnalyticsEventImpl[] newArray(final int size) {
            return new MapSettingsRangeRingsAnalyticsEventImpl[size];
        }
    };

}
