/*
 * Asks the shared targeting host for the audiences of one advertising id through a GET. It reads
 * the answer into the same Lotame model the trigger adapter uses and posts a success or failure
 * event carrying the caller's tag.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.net.Uri;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdLotameCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameAudienceFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameAudienceSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame.Lotame;

/**
 * Fetches the Lotame audiences of the advertising id and posts AdLotameAudienceSuccess/FailedEventImpl
 * on the bus.
 */
public class AdLotameAudienceTargetingEventAdapterImpl extends AbstractEventAdapter {

    private final Bus bus;

    public AdLotameAudienceTargetingEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    /**
     * The id is percent-encoded, so characters such as '&' or '=' stay inside the id value rather
     * than starting a new query parameter.
     */
    public void fetchLotameTrigger(final String tag, AdLotameCriteriaImpl criteria) {
        get(tag, criteria, AdWFXTargetingEventAdapterImpl.TARGETING_HOST + "lotame/audience?id=" + Uri.encode(criteria.getAdsId()),
                gson(Lotame.class),
                lotame -> bus.post(new AdLotameAudienceSuccessEventImpl(tag, lotame)),
                error -> bus.post(new AdLotameAudienceFailedEventImpl(tag, toEventException(error))));
    }
}
