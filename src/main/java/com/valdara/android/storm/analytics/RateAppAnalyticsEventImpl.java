/*
 * Builds a "Rate" analytics event that records the user's answer to a rating prompt in the
 * "RateType" attribute. Lint limits the answer to "Rate Now" or "Remind Me Later". The setter
 * checks for null, stores the value through the base addAttr and casts the result back to this
 * type. Parcel restoration is left to the base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RateAppAnalyticsEventImpl extends AbstractAnalyticsEvent {

    /**
     * The literal strings, spaces included, are the recorded values, so editing them changes what
     * gets recorded.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String RATE_RESPONSE_NOW = "Rate Now";

    @SuppressWarnings("WeakerAccess")
    public static final String RATE_RESPONSE_LATER = "Remind Me Later";

    private static final String EVENT_NAME = "Rate";

    private static final String RATE_RESPONSE_ATTR = "RateType";

    public static final Parcelable.Creator<RateAppAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<RateAppAnalyticsEventImpl>() {
        public RateAppAnalyticsEventImpl createFromParcel(Parcel source) {
            return new RateAppAnalyticsEventImpl(source);
        }

        public RateAppAnalyticsEventImpl[] newArray(int size) {
            return new RateAppAnalyticsEventImpl[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public RateAppAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected RateAppAnalyticsEventImpl(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public RateAppAnalyticsEventImpl setRateType(@RateType String rateType) throws IllegalArgumentException{
        if(rateType == null){
            throw new IllegalArgumentException("Rate Type is null");
        }
        return (RateAppAnalyticsEventImpl) addAttr(RATE_RESPONSE_ATTR, rateType);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ RATE_RESPONSE_NOW, RATE_RESPONSE_LATER })
    public @interface RateType{}

}
