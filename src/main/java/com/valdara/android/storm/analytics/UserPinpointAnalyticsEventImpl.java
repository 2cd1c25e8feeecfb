/*
 * Builds a "UserPinpoint" analytics event that records, under the "action" attribute, how the user
 * placed the pinpoint: "tapped" or "drag". setPinpointType rejects null, stores the value through
 * the base addAttr and casts the result back for chaining. Parcel restoration hands all reading to
 * the base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserPinpointAnalyticsEventImpl extends AbstractAnalyticsEvent {

    /**
     * The annotation is declared ahead of the constants it lists, which Java allows because they
     * are compile-time constant fields.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PINPOINT_TAPPED, PINPOINT_DRAGGED})
    public @interface PinpointType {}



    @SuppressWarnings("WeakerAccess")
    public static final String PINPOINT_TAPPED = "tapped";

    /**
     * The recorded value is the literal "drag", even though the constant's name says DRAGGED.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String PINPOINT_DRAGGED = "drag";

    private static final String EVENT_NAME = "UserPinpoint";

    private static final String PINPOINT_ATTR = "action";

    public static final Parcelable.Creator<UserPinpointAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<UserPinpointAnalyticsEventImpl>() {
        public UserPinpointAnalyticsEventImpl createFromParcel(Parcel source) {
            return new UserPinpointAnalyticsEventImpl(source);
        }

        public UserPinpointAnalyticsEventImpl[] newArray(int size) {
            return new UserPinpointAnalyticsEventImpl[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public UserPinpointAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected UserPinpointAnalyticsEventImpl(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public UserPinpointAnalyticsEventImpl setPinpointType(@PinpointType String type) throws IllegalArgumentException{
        if(type == null){
            throw new IllegalArgumentException("PinpointType is null");
        }
        return (UserPinpointAnalyticsEventImpl) addAttr(PINPOINT_ATTR, type);
    }

}
