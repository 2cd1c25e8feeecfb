/*
 * Defines a parcelable analytics event named UserPinpoint that adds no attributes, made with the
 * no-arg constructor or recreated from a Parcel through CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class LocationSearchPinpointAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "UserPinpoint";

    public LocationSearchPinpointAnalyticsEventImpl() {
        super(EVENT_NAME);

    }

    /**
     * Parcel state is read entirely by the superclass, as this class holds nothing extra.
     */
    protected LocationSearchPinpointAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android's Parcelable contract requires to unparcel this event
     * type and build arrays of it.
     */
    public static final Parcelable.Creator<LocationSearchPinpointAnalyticsEventImpl> CREATOR = new Parcelable.Creator<LocationSearchPinpointAnalyticsEventImpl>() {
        @Override
        public LocationSearchPinpointAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new LocationSearchPinpointAnalyticsEventImpl(source);
        }

        @Override
        public LocationSearchPinpointAnalyticsEventImpl[] newArray(final int size) {
            return new LocationSearchPinpointAnalyticsEventImpl[size];
        }
    };

}
