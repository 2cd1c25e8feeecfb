/*
 * Builds a "PageView" analytics event that carries one screen-name attribute. Its Parcel support
 * leaves all state to the base class.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageViewEvent extends AbstractAnalyticsEvent{
    private static final String EVENT_NAME = "PageView";
    private static final String PAGE_VIEW_ATTR = "ScreenName";

    /**
     * No StringDef list is attached, so this annotation restricts nothing and any string compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageScreenName {
    }

    public static final Parcelable.Creator<PageViewEvent> CREATOR
            = new Parcelable.Creator<PageViewEvent>() {
        public PageViewEvent createFromParcel(Parcel in) {
            return new PageViewEvent(in);
        }

        public PageViewEvent[] newArray(int size) {
            return new PageViewEvent[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public PageViewEvent() {
        super(EVENT_NAME);
    }

    @SuppressWarnings("WeakerAccess")
    protected PageViewEvent(Parcel in) {
        super(in);
    }

    @SuppressWarnings("WeakerAccess")
    public PageViewEvent setScreenName(@PageScreenName String type) throws IllegalArgumentException{
        if(type == null){
            throw new IllegalArgumentException("PageView type is null");
        }
        return (PageViewEvent) addAttr(PAGE_VIEW_ATTR, type);
    }

}
