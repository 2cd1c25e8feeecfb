/*
 * Builds a "SearchLocationAdded" analytics event. It has no setter, so it carries only its event
 * name plus whatever the base class holds.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class SearchLocationAddedAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "SearchLocationAdded";

    /**
     * Restoration goes through the protected constructor, which leaves all reading to the base
     * class because no fields are added here.
     */
    public static final Parcelable.Creator<SearchLocationAddedAnalyticsEventImpl> CREATOR
            = new Parcelable.Creator<SearchLocationAddedAnalyticsEventImpl>() {
        public SearchLocationAddedAnalyticsEventImpl createFromParcel(Parcel source) {
            return new SearchLocationAddedAnalyticsEventImpl(source);
        }

        public SearchLocationAddedAnalyticsEventImpl[] newArray(int size) {
            return new SearchLocationAddedAnalyticsEventImpl[size];
        }
    };

    public SearchLocationAddedAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected SearchLocationAddedAnalyticsEventImpl(Parcel in) {
        super(in);
    }

}
