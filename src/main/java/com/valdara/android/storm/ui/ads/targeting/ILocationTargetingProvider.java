/*
 * Location-based provider contract adding a trigger overload that takes a third
 * forceTriggerComplete flag.
 */
package com.valdara.android.storm.ui.ads.targeting;

import com.valdara.android.weather.targeting.AdTargeting;

public interface ILocationTargetingProvider extends ITargetingProvider {
    void trigger(final AdTargeting adTargeting,
                 final boolean forceTrigger,
                 final boolean forceTriggerComplete);
}
