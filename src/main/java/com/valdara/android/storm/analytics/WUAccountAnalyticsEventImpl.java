/*
 * Builds a "WU Account" analytics event that records one account action in its "action" attribute,
 * such as a sign-up, a failed sign-in or a sign-out. The five action constants are the literal
 * recorded values, and the WUAccountAction annotation lets lint hold callers to them.
 * setWuAccountAction rejects null, stores the value through the base addAttr and casts the result
 * back to this type. Parcel support leaves all state to the base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WUAccountAnalyticsEventImpl extends AbstractAnalyticsEvent {

    /**
     * Success and failure are separate values, so a failed sign-up records "Sign Up Failed" rather
     * than "Sign Up".
     */
    @SuppressWarnings("WeakerAccess")
    public static final String WU_ACCOUNT_SIGN_UP = "Sign Up";

    @SuppressWarnings("WeakerAccess")
    public static final String WU_ACCOUNT_SIGN_UP_FAILED = "Sign Up Failed";

    @SuppressWarnings("WeakerAccess")
    public static final String WU_ACCOUNT_SIGN_IN = "Sign In";

    @SuppressWarnings("WeakerAccess")
    public static final String WU_ACCOUNT_SIGN_IN_FAILED = "Sign In Failed";

    @SuppressWarnings("WeakerAccess")
    public static final String WU_ACCOUNT_SIGN_OUT = "Sign Out";

    /**
     * The event name contains a space and is passed to the base class exactly as written.
     */
    private static final String EVENT_NAME = "WU Account";

    private static final String WU_ACCOUNT_ATTR = "action";

    public static final Parcelable.Creator<WUAccountAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<WUAccountAnalyticsEventImpl>() {
        public WUAccountAnalyticsEventImpl createFromParcel(Parcel in) {
            return new WUAccountAnalyticsEventImpl(in);
        }

        public WUAccountAnalyticsEventImpl[] newArray(int size) {
            return new WUAccountAnalyticsEventImpl[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public WUAccountAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected WUAccountAnalyticsEventImpl(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public WUAccountAnalyticsEventImpl setWuAccountAction(@WUAccountAction String action) throws IllegalArgumentException {
        if (action == null) {
            throw new IllegalArgumentException("WU Account action is null");
        }
        return (WUAccountAnalyticsEventImpl) addAttr(WU_ACCOUNT_ATTR, action);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({WU_ACCOUNT_SIGN_UP, WU_ACCOUNT_SIGN_UP_FAILED, WU_ACCOUNT_SIGN_IN, WU_ACCOUNT_SIGN_IN_FAILED, WU_ACCOUNT_SIGN_OUT})
    public @interface WUAccountAction {
    }

}
