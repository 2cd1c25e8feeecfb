/*
 * Presenter contract for an ad fragment. On top of the base fragment presenter, it adds ad
 * loading, initialization and failure results, visibility changes, reload requests and a resume
 * aware of configuration changes.
 */
package com.valdara.android.storm.ui.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Interface for describing methods of {@link AdPresenterImpl}
 */
public interface IAdsPresenter extends IFragmentPresenter {

    void loadAd(PublisherAdView adView, AdListener adListener);

    void onAdSuccessfullyInitialized();

    void onResume(boolean configurationChange);

    void onVisibilityChanged(boolean visible);

    void onTriggerAdReload();

    void onAdFailedToLoad();
}
