package com.valdara.android.weather.analyticslibrary;

/**
 * A screen shown to the user; the tracker passes its name to each provider's screen tracking.
 */
public class ScreenNameAnalyticsEvent {

    private final String screenName;

    /**
     * Unlike AbstractAnalyticsEvent, this is not Parcelable and carries no attributes.
     */
    public ScreenNameAnalyticsEvent(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
