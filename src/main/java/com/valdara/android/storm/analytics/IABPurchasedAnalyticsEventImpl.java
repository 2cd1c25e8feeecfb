/*
 * Defines a parcelable analytics event named IAPPurchased with no attributes of its own, created
 * with the no-arg constructor or restored from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class IABPurchasedAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "IAPPurchased";


    public IABPurchasedAnalyticsEventImpl() {
        super(EVENT_NAME);

    }

    /**
     * The superclass restores all state from the Parcel, since this class declares no fields.
     */
    protected IABPurchasedAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android uses to rebuild this event from a Parcel and to create
     * typed arrays.
     */
    public static final Parcelable.Creator<IABPurchasedAnalyticsEventImpl> CREATOR = new Parcelable.Creator<IABPurchasedAnalyticsEventImpl>() {
        @Override
        public IABPurchasedAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new IABPurchasedAnalyticsEventImpl(source);
        }

        @Override
        public IABPurchasedAnalyticsEventImpl[] newArray(final int size) {
            return new IABPurchasedAnalyticsEventImpl[size];
        }
    };

}
