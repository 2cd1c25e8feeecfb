/*
 * Success event carrying the parsed Lotame model; the tag and object go unchanged to
 * AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame.Lotame;

public class AdLotameSuccessEventImpl extends AbstractEvent<Lotame> {

    public AdLotameSuccessEventImpl(String tag, Lotame object) {
        super(tag, object);
    }
}
