/*
 * Lotame provider contract adding a trigger whose third flag the implementation uses to send an
 * extra request.
 */
package com.valdara.android.storm.ui.ads.targeting;

import com.valdara.android.weather.targeting.AdTargeting;

public interface ITargetingLotameProvider extends ITargetingProvider {
    void trigger(final AdTargeting adTargeting,
                 final boolean forceTrigger,
                 final boolean firstTimeTrigger);
}
