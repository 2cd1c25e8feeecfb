/*
 * Builds a parcelable MapLegend analytics event carrying one LegendAction attribute, meant to be
 * ON or OFF, through a chaining setter. Callers create it with the no-arg constructor, and Android
 * rebuilds it from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MapLegendAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "MapLegend";
    /**
     * Attribute key used by setLegendAction.
     */
    private static final String LEGEND_TYPE_ATTR = "LegendAction";

    /**
     * Intended legend states, but the LegendAction annotation is member-less and source-retained,
     * so other strings are still accepted.
     */
    public  static final String LEGEND_ON = "ON";
    public  static final String LEGEND_OFF = "OFF";


    @Retention(RetentionPolicy.SOURCE)
    public @interface LegendAction {
    }

    public MapLegendAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * A null action throws IllegalArgumentException, while any other string, empty included, is
     * stored under LegendAction and the same instance is returned for chaining.
     */
    public MapLegendAnalyticsEventImpl setLegendAction(@LegendAction final String action) throws IllegalArgumentException {
        if (action == null) {
            throw new IllegalArgumentException("Legend action is null");
        }
        return (MapLegendAnalyticsEventImpl) addAttr(LEGEND_TYPE_ATTR, action);
    }


    /**
     * No fields of its own, so the superclass restores everything from the Parcel.
     */
    protected MapLegendAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR required so Android can unparcel this event type.
     */
    public static final Parcelable.Creator<MapLegendAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapLegendAnalyticsEventImpl>() {
        @Override
        public MapLegendAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapLegendAnalyticsEventImpl(source);
        }

        @Override
        public MapLegendAnalyticsEventImpl[] newArray(final int size) {
            return new MapLegendAnalyticsEventImpl[size];
        }
    };

}
