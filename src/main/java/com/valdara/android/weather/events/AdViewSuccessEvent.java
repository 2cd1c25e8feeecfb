/*
 * Immutable event pairing the ad criteria with the PublisherAdView built for them, so a receiver
 * can match the view to the request that produced it.
 */
package com.valdara.android.weather.events;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valdara.android.weather.criteria.AdCriteria;

/**
 * An ad view made for the criteria, ready to load.
 */
public class AdViewSuccessEvent {

    private final AdCriteria criteria;
    private final PublisherAdView adView;

    public AdViewSuccessEvent(AdCriteria criteria, PublisherAdView adView) {
        this.criteria = criteria;
        this.adView = adView;
    }

    public AdCriteria getCriteria() {
        return criteria;
    }

    public PublisherAdView getAdView() {
        return adView;
    }
}
