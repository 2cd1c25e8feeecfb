/*
 * Builds a parcelable GeoObject analytics event that records which callout class was tapped,
 * through a chaining setter, and rebuilds itself from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class CalloutEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "GeoObject";

    /**
     * This is the attribute key, not a value: the tapped class name is stored under Tapped.
     */
    private static final String ACTION_TAPPED = "Tapped";

    public CalloutEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * @param calloutClassName Simple name of callout class that was tapped on
     * @return reference to itself to support the chaining
     */
    public CalloutEventImpl setCalloutTapped(final String calloutClassName) {
        // Both null and empty names throw IllegalArgumentException, a stricter rule than the
        // null-only checks in the other setters.
        if (calloutClassName == null || TextUtils.isEmpty(calloutClassName)) {
            throw new IllegalArgumentException("Callout class can not be null or empty!");
        }

        // The cast assumes addAttr returns this instance.
        return (CalloutEventImpl) addAttr(ACTION_TAPPED, calloutClassName);
    }


    /**
     * State is restored entirely by the superclass from the Parcel.
     */
    protected CalloutEventImpl(final Parcel in) {
        super(in);
    }

    /**
     * Required public static CREATOR for Android to recreate this event from a Parcel.
     */
    public static final Parcelable.Creator<CalloutEventImpl> CREATOR = new Parcelable.Creator<CalloutEventImpl>() {
        @Override
        public CalloutEventImpl createFromParcel(final Parcel source) {
            return new CalloutEventImpl(source);
        }

        @Override
        public CalloutEventImpl[] newArray(final int size) {
            return new CalloutEventImpl[size];
        }
    };

}
