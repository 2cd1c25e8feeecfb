/*
 * Success event carrying the parsed Wfx model; the tag and object go straight to AbstractEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.Wfx;

public class AdWfxSuccessEventImpl extends AbstractEvent<Wfx> {

    public AdWfxSuccessEventImpl(String tag, Wfx object) {
        super(tag, object);
    }
}
