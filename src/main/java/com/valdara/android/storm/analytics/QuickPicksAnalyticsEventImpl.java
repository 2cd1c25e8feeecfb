/*
 * Builds a "QuickPicks" analytics event carrying a single free-form QuickPickType attribute. It
 * can be restored from a Parcel through the base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class QuickPicksAnalyticsEventImpl extends AbstractAnalyticsEvent{

    private static final String EVENT_NAME = "QuickPicks";
    private static final String QUICK_PICK_TYPE_ATTR = "QuickPickType";

    /**
     * Android uses this hook to rebuild the event from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<QuickPicksAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<QuickPicksAnalyticsEventImpl>() {
        public QuickPicksAnalyticsEventImpl createFromParcel(Parcel source) {
            return new QuickPicksAnalyticsEventImpl(source);
        }

        public QuickPicksAnalyticsEventImpl[] newArray(int size) {
            return new QuickPicksAnalyticsEventImpl[size];
        }
    };

    public QuickPicksAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected QuickPicksAnalyticsEventImpl(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public QuickPicksAnalyticsEventImpl setQuickPickType(String type) throws IllegalArgumentException{
        if(type == null){
            throw new IllegalArgumentException("QuickPickType is null");
        }
        return (QuickPicksAnalyticsEventImpl) addAttr(QUICK_PICK_TYPE_ATTR, type);
    }
}
