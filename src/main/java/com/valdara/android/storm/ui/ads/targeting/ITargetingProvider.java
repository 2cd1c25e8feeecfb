/*
 * Provider lifecycle: the implementations build their adapters in onCreate, so it precedes trigger
 * and cancelRequest.
 */
package com.valdara.android.storm.ui.ads.targeting;

import com.valdara.android.weather.targeting.AdTargeting;

public interface ITargetingProvider {
    void onCreate();
    void trigger(AdTargeting adTargeting, final boolean forceTrigger);
    void cancelRequest();
    void onDestroy();
}
