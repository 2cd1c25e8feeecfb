package com.valdara.android.weather.analyticslibrary;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * Google Analytics provider. An event becomes one GA event per attribute (category = event name,
 * action = attribute name, label = value), or one with the event name as action when it has no
 * attributes. Profile attributes go to the custom dimensions named in the given map (attribute
 * name to dimension index); without a map they are not sent.
 */
public class GoogleAnalyticsProviderImpl extends AbstractAnalyticsProvider {

    private Tracker tracker;
    private final Map<String, Integer> customDimensions;

    public GoogleAnalyticsProviderImpl(Application app, String trackingId, Map<String, Integer> customDimensions) {
        this.customDimensions = customDimensions;
        // Without an application or tracking id no tracker is made. The provider then stays
        // uninitialized, so the do* methods, which use the tracker unchecked, are never reached.
        if (app != null && !TextUtils.isEmpty(trackingId)) {
            tracker = GoogleAnalytics.getInstance(app).newTracker(trackingId);
        }
        setInitialized(tracker != null);
    }

    @Override
    protected void doTriggerEvent(String eventName, Map<String, String> eventAttrs) {
        if (eventAttrs == null || eventAttrs.isEmpty()) {
            // An event without attributes still sends one hit, with its name as both category and
            // action.
            tracker.send(new HitBuilders.EventBuilder().setCategory(eventName).setAction(eventName).build());
            return;
        }
        // Each attribute is a separate hit, so three attributes send three events.
        for (Map.Entry<String, String> attr : eventAttrs.entrySet()) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(eventName)
                    .setAction(attr.getKey()).setLabel(attr.getValue()).build());
        }
    }

    @Override
    protected void doProcessScreenName(String screenName) {
        // The screen name stays set on the tracker, so later hits also carry it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setDimension(String attrName, String value) {
        if (customDimensions != null && customDimensions.containsKey(attrName)) {
            // The "&cd" plus index parameter names the custom dimension, e.g. index 3 sets "&cd3".
            // Attributes without a mapping are dropped.
            tracker.set("&cd" + customDimensions.get(attrName), value);
        }
    }

    @Override
    protected void doProcessProfileAttribute(String attrName, String[] attrValue) {
        setDimension(attrName, TextUtils.join(",", attrValue));
    }

    @Override
    protected void doProcessProfileAttribute(String attrName, Date[] attrValue) {
        setDimension(attrName, TextUtils.join(",", attrValue));
    }

    @Override
    protected void doProcessProfileAttribute(String attrName, long[] attrValue) {
        // Arrays.toString wraps the numbers in brackets, e.g. "[1, 2]", unlike the comma-joined
        // text and date forms.
        setDimension(attrName, Arrays.toString(attrValue));
    }
}
