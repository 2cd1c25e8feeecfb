/*
 * Holds the allowed request-type strings, the bus tags for cancelling queued requests, and the
 * salt for hashing ids.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface TargetingConstants {

    /**
     * Source-only annotation that lets lint check callback arguments against the six request
     * strings.
     */
    @StringDef({WFX_REQUEST, LOTAME_REQUEST, FACTUAL_REQUEST, GPS_REQUEST,
                SYSTEM_TARGETING_UPDATE_REQUEST, CURRENT_CONDITIONS_REQUEST })
    @Retention(RetentionPolicy.SOURCE)
    @interface AdRequestType {}

    String WFX_REQUEST = "WFX_REQUEST";
    String LOTAME_REQUEST = "LOTAME_REQUEST";
    String FACTUAL_REQUEST = "FACTUAL_REQUEST";
    String GPS_REQUEST = "GPS_REQUEST";
    String SYSTEM_TARGETING_UPDATE_REQUEST = "SYSTEM_TARGETING_UPDATE_REQUEST";
    String CURRENT_CONDITIONS_REQUEST = "CURRENT_CONDITIONS_REQUEST";

    String TAG = "Targeting";
    /**
     * Tags are prefixed with TAG, so FACTUAL_TAG is "Targeting.FACTUAL_TAG"; adapters post and
     * cancel requests by these tags.
     */
    String WFX_TAG = TAG + ".WFX_TAG";
    String LOTAME_TAG = TAG + ".LOTAME_TAG";
    String FACTUAL_TAG = TAG + ".FACTUAL_TAG";
    /**
     * Appended to ids before SHA-1 hashing in FactualProviderImpl.
     */
    String FACTAUL_SALT = "TWC";
    String WFX_UNKNOWN_ZIP = "IP";
    String LOTAME_AUDIENCE_TAG = TAG + ".LOTAME_AUDIENCE_TAG";
}
