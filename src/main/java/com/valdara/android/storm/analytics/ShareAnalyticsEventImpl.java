/*
 * Builds a "Share" analytics event whose one "action" attribute is set through setShareType. Null
 * is rejected and the result is cast back so calls chain. Parcel support leaves all state to the
 * base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareAnalyticsEventImpl extends AbstractAnalyticsEvent {

    /**
     * This is the same text as EVENT_NAME, so a share yields event "Share" with action "Share".
     */
    @SuppressWarnings("WeakerAccess")
    public static final String SHARE_CLICKED = "Share";

    private static final String EVENT_NAME = "Share";
    private static final String SHARE_ATTR = "action";

    public static final Parcelable.Creator<ShareAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<ShareAnalyticsEventImpl>() {
        public ShareAnalyticsEventImpl createFromParcel(Parcel in) {
            return new ShareAnalyticsEventImpl(in);
        }

        public ShareAnalyticsEventImpl[] newArray(int size) {
            return new ShareAnalyticsEventImpl[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public ShareAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected ShareAnalyticsEventImpl(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public ShareAnalyticsEventImpl setShareType(@ShareType String type) throws IllegalArgumentException {
        if (type == null) {
            throw new IllegalArgumentException("ShareType is null");
        }
        return (ShareAnalyticsEventImpl) addAttr(SHARE_ATTR, type);
    }

    /**
     * This annotation is discarded after compilation and only guides lint.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SHARE_CLICKED})
    public @interface ShareType {
    }
}
