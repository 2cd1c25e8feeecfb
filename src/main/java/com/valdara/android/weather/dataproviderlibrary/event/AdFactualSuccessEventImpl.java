/*
 * Success event whose payload is the parsed Factual model; the tag and object pass straight to
 * AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.factual.Factual;

public class AdFactualSuccessEventImpl extends AbstractEvent<Factual> {

    public AdFactualSuccessEventImpl(String tag, Factual object) {
        super(tag, object);
    }
}
