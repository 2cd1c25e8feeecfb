/*
 * Sets how a chosen location is saved, limited to the two strategy constants below.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface ILocationSavingManager {

    int SEND_LOCATION_BACK_STRATEGY = 1;
    int SAVE_LOCATION_IN_SCREEN_STRATEGY = 2;

    /**
     * Source retention: the allowed values are checked by tooling only, not at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {SEND_LOCATION_BACK_STRATEGY, SAVE_LOCATION_IN_SCREEN_STRATEGY})
    @interface LocationSavingStrategy {
    }

    void setLocationSavingStrategy(@LocationSavingStrategy int locationSavingStrategy);
}
