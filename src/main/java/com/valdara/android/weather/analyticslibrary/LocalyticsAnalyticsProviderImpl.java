/*
 * Sends analytics to Localytics through the SDK's static calls: events go to tagEvent, screen
 * names to tagScreen, and string, date and number profile values are added to a profile set under
 * the attribute name. The constructor hooks Localytics into the application's activity lifecycle
 * only when both the application and a non-empty key are given, and records the outcome through
 * setInitialized.
 */
package com.valdara.android.weather.analyticslibrary;

import android.app.Application;
import android.text.TextUtils;

import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Date;
import java.util.Map;

/**
 * Concrete implementation of {@link AbstractAnalyticsProvider},
 * which define the logic for processing analytics events, through analytics provider.
 */
public class LocalyticsAnalyticsProviderImpl extends AbstractAnalyticsProvider {

    /**
     * Constructor for the Localytics Analytics provider.
     * @param app - application instance
     * @param localyticsAppKey - Localytics Organization App Key.
     */
    public LocalyticsAnalyticsProviderImpl(Application app, String localyticsAppKey) {
        // TextUtils.isEmpty is true for both null and "", so a missing or blank key skips
        // registration just as a null app does.
        if(null != app && !TextUtils.isEmpty(localyticsAppKey)) {
            LoggerProvider.getLogger().d(tag, "LocalyticsAnalyticsProviderImpl :: app = " + app + ", localyticsAppKey = " + localyticsAppKey);
            app.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(app, localyticsAppKey));
            setInitialized(true);
        } else {
            LoggerProvider.getLogger().w(tag, "LocalyticsAnalyticsProviderImpl :: skipping, app or key is not set; app = " + app + ", localyticsAppKey = " + localyticsAppKey);
            setInitialized(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doTriggerEvent(String eventName, Map<String, String> eventAttrs) {
        // A null or empty map uses the name-only tagEvent overload, so the SDK is never handed an
        // empty attribute map.
        if (null == eventAttrs || eventAttrs.isEmpty()) {
            Localytics.tagEvent(eventName);
        } else {
            Localytics.tagEvent(eventName, eventAttrs);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doProcessScreenName(String screenName) {
        Localytics.tagScreen(screenName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doProcessProfileAttribute(String attrName, String[] attrValue) {
        // The values go into a set-type profile attribute named attrName; the Date and long
        // overloads below do the same for their value types.
        Localytics.addProfileAttributesToSet(attrName, attrValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doProcessProfileAttribute(String attrName, Date[] attrValue) {
        Localytics.addProfileAttributesToSet(attrName, attrValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doProcessProfileAttribute(String attrName, long[] attrValue) {
        Localytics.addProfileAttributesToSet(attrName, attrValue);
    }

}
