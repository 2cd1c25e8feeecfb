package com.valdara.android.storm.ui.ads;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valdara.android.storm.ui.IFragmentView;

/**
 * Interface for describing common method for AdFragment
 */
interface IAdsView extends IFragmentView {

    void showAd(PublisherAdView adView);

    void reloadAd();

    /**
     * May be any activity; the presenter checks the type before asking it about targeting.
     */
    IAdTargetingActivityCallback getParentActivity();
}
