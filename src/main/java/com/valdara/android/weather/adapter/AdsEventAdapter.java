package com.valdara.android.weather.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valdara.android.weather.criteria.AdCriteria;

/**
 * Makes ad views for ad requests (answered on the bus) and loads them with the current targeting.
 */
public interface AdsEventAdapter {

    /**
     * The view is delivered by an event on the bus, not returned.
     */
    void fetchAdView(Context context, String tag, AdCriteria criteria);

    /**
     * Sets the listener on the view, then starts loading.
     */
    void loadAd(PublisherAdView adView, AdListener adListener);
}
