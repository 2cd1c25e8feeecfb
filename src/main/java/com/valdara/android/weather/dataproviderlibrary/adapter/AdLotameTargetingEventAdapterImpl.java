/*
 * Sends a GET to the trigger path of the shared targeting host for one advertising id. It posts
 * the parsed Lotame answer, or the error turned into an EventException, on the bus under the
 * caller's tag.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.net.Uri;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdLotameCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame.Lotame;

/**
 * Tells Lotame that the advertising id uses the app and posts AdLotameSuccess/FailedEventImpl on
 * the bus.
 */
public class AdLotameTargetingEventAdapterImpl extends AbstractEventAdapter {

    private final Bus bus;

    public AdLotameTargetingEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    /**
     * Differs from the audience adapter only in the path and the event types, so subscribers can
     * tell the two answers apart.
     */
    public void fetchLotameTrigger(final String tag, AdLotameCriteriaImpl criteria) {
        get(tag, criteria, AdWFXTargetingEventAdapterImpl.TARGETING_HOST + "lotame/trigger?id=" + Uri.encode(criteria.getAdsId()),
                gson(Lotame.class),
                lotame -> bus.post(new AdLotameSuccessEventImpl(tag, lotame)),
                error -> bus.post(new AdLotameFailedEventImpl(tag, toEventException(error))));
    }
}
