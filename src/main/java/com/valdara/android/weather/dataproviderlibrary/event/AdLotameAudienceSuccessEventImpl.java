/*
 * Success event carrying a Lotame model; it has the same payload type as AdLotameSuccessEventImpl
 * but is a distinct class.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame.Lotame;

public class AdLotameAudienceSuccessEventImpl extends AbstractEvent<Lotame> {

    public AdLotameAudienceSuccessEventImpl(String tag, Lotame object) {
        super(tag, object);
    }
}
