/*
 * Reports a screen view by posting two events for the same name onto an Otto bus: a PageViewEvent,
 * then a ScreenNameAnalyticsEvent.
 */
package com.valdara.android.storm.analytics;

import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.weather.analyticslibrary.ScreenNameAnalyticsEvent;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class AnalyticsHelper {
    private static final String TAG = AnalyticsHelper.class.getSimpleName();

    /**
     * Every call is logged, even with a null or empty name, but nothing is posted in that case,
     * and utilityBus is only touched when the name is non-empty.
     */
    public static void sendScreenAnalytics(final Bus utilityBus, final String screenName) {
        LoggerProvider.getLogger().d(TAG, "sendScreenAnalytics :: " + screenName);
        if (!TextUtils.isEmpty(screenName)) {
            utilityBus.post(new PageViewEvent().setScreenName(screenName));
            utilityBus.post(new ScreenNameAnalyticsEvent(screenName));
        }
    }
}
