package com.valdara.android.weather.targeting;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame.Lotame;

/**
 * Lotame audiences of the device (null when it has no advertising id) and when they were fetched.
 */
public class LotameTargeting {

    /**
     * When lotame is null, AdTargetingManager sends no aud.
     */
    private final Lotame lotame;
    private final long lastUpdated;

    public LotameTargeting(Lotame lotame, long lastUpdated) {
        this.lotame = lotame;
        this.lastUpdated = lastUpdated;
    }

    public Lotame getLotame() {
        return lotame;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }
}
