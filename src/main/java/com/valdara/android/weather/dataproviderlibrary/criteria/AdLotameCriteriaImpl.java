/*
 * Holds the one id that both Lotame adapters encode into their query; requests are never cached
 * and run at normal priority.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Lotame request: the device's advertising id.
 */
public class AdLotameCriteriaImpl extends AbstractBaseCriteria {

    private final String adsId;

    public AdLotameCriteriaImpl(String adsId) {
        super(false, Request.Priority.NORMAL);
        this.adsId = adsId;
    }

    public String getAdsId() {
        return adsId;
    }
}
