/*
 * Defines a parcelable analytics event named IAPPurchaseInitiated that carries no attributes of
 * its own, created with the no-arg constructor or rebuilt from a Parcel through CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class IABPurchaseInitiatedAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "IAPPurchaseInitiated";


    public IABPurchaseInitiatedAnalyticsEventImpl() {
        super(EVENT_NAME);

    }

    /**
     * Everything is read back by the superclass, since no extra fields exist here.
     */
    protected IABPurchaseInitiatedAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR required by Android's Parcelable contract to unparcel instances and
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<IABPurchaseInitiatedAnalyticsEventImpl> CREATOR = new Parcelable.Creator<IABPurchaseInitiatedAnalyticsEventImpl>() {
        @Override
        public IABPurchaseInitiatedAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new IABPurchaseInitiatedAnalyticsEventImpl(source);
        }

        @Override
        public IABPurchaseInitiatedAnalyticsEventImpl[] newArray(final int size) {
            return new IABPurchaseInitiatedAnalyticsEventImpl[size];
        }
    };

}
