/*
 * Builds the WeatherFX query from the criteria with Uri.Builder and posts the parsed Wfx answer or
 * the failure on the bus under the caller's tag. The host constant defined here is also read by
 * the Factual and Lotame adapters.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.net.Uri;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdWfxCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdWfxFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdWfxSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.Wfx;

/**
 * Fetches the WeatherFX segments of the device's and the user's zips and posts
 * AdWfxSuccess/FailedEventImpl on the bus.
 */
public class AdWFXTargetingEventAdapterImpl extends AbstractEventAdapter {

    /**
     * Package-private so the other targeting adapters in this package build their URLs on the same
     * host; each one appends its own path.
     */
    static final String TARGETING_HOST = "https://ads.valdara.com/";

    private final Bus bus;

    public AdWFXTargetingEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    public void fetchWfxTrigger(final String tag, AdWfxCriteriaImpl criteria) {
        Uri.Builder url = Uri.parse(TARGETING_HOST + "wfx").buildUpon()
                .appendQueryParameter("account", criteria.getAccountId())
                .appendQueryParameter("zip", criteria.getZip())
                .appendQueryParameter("zips", criteria.getContextualZips());
        // The fzip parameter is left out entirely when there is no formatted zip, rather than
        // being sent with an empty value.
        if (criteria.getFormattedZip() != null) {
            url.appendQueryParameter("fzip", criteria.getFormattedZip());
        }
        get(tag, criteria, url.build().toString(), gson(Wfx.class),
                wfx -> bus.post(new AdWfxSuccessEventImpl(tag, wfx)),
                error -> bus.post(new AdWfxFailedEventImpl(tag, toEventException(error))));
    }
}
