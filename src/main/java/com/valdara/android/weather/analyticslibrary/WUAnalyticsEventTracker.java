package com.valdara.android.weather.analyticslibrary;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Listens on the bus for analytics events and hands each to every provider: named events and
 * screen names to the analytics providers, profile attributes to their processing, and AppsFlyer
 * events to the AppsFlyer provider.
 */
public class WUAnalyticsEventTracker {

    private final AppsFlyerProvider appsFlyerProvider;
    private final IAnalyticsProvider[] providers;

    public WUAnalyticsEventTracker(Bus bus, AppsFlyerProvider appsFlyerProvider, IAnalyticsProvider... providers) {
        this.appsFlyerProvider = appsFlyerProvider;
        this.providers = providers;
        // Registering comes last so both fields are set before any event is delivered.
        bus.register(this);
    }

    @Subscribe
    public void onAnalyticsEvent(AbstractAnalyticsEvent event) {
        // Providers are called in the order they were given.
        for (IAnalyticsProvider provider : providers) {
            provider.triggerEvent(event.getName(), event.getAttrs());
        }
    }

    @Subscribe
    public void onScreenNameEvent(ScreenNameAnalyticsEvent event) {
        for (IAnalyticsProvider provider : providers) {
            provider.processScreenName(event.getScreenName());
        }
    }

    @Subscribe
    public void onProfileAttributeEvent(AbstractProfileAttributeAnalyticsEvent event) {
        for (IAnalyticsProvider provider : providers) {
            // Dispatch is left to the event, which calls the provider itself.
            event.initiateProcessing(provider);
        }
    }

    @Subscribe
    public void onAppsFlyerEvent(AppsFlyerEvent event) {
        // AppsFlyer events go only to the AppsFlyer provider, never to the others.
        appsFlyerProvider.trackEvent(event.key, event.eventObject);
    }
}
