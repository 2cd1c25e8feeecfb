/*
 * Defines a parcelable analytics event named CalloutTapped with no attributes of its own, built
 * with the no-arg constructor or recreated from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class MapCalloutAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "CalloutTapped";


    public MapCalloutAnalyticsEventImpl() {
        super(EVENT_NAME);

    }

    /**
     * The superclass reads all state back from the Parcel.
     */
    protected MapCalloutAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android uses to recreate this event type from a Parcel and to
     * size typed arrays.
     */
    public static final Parcelable.Creator<MapCalloutAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapCalloutAnalyticsEventImpl>() {
        @Override
        public MapCalloutAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapCalloutAnalyticsEventImpl(source);
        }

        @Override
        public MapCalloutAnalyticsEventImpl[] newArray(final int size) {
            return new MapCalloutAnalyticsEventImpl[size];
        }
    };

}
