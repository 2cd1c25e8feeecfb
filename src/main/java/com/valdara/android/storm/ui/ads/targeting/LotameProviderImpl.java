/*
 * Fetches Lotame audience targeting for the device's advertising id and stores it with the ad
 * targeting manager. onCreate builds two request adapters and subscribes to the UI bus; onDestroy
 * unsubscribes. trigger sends an audience request every time and a second Lotame request only when
 * its third flag is true. A pending flag blocks overlapping triggers until an audience success, an
 * audience failure, or cancelRequest clears it. Only the audience answers report completion.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.AdLotameAudienceTargetingEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.AdLotameTargetingEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdLotameCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameAudienceFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameAudienceSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdLotameSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame.Lotame;
import com.valdara.android.weather.targeting.AdTargeting;
import com.valdara.android.weather.targeting.LotameTargeting;

import static com.valdara.android.storm.ui.ads.targeting.TargetingConstants.LOTAME_AUDIENCE_TAG;
import static com.valdara.android.storm.ui.ads.targeting.TargetingConstants.LOTAME_REQUEST;
import static com.valdara.android.storm.ui.ads.targeting.TargetingConstants.LOTAME_TAG;
import static com.valdara.android.weather.commons.eventbus.BusProvider.getUiBus;
import static com.valdara.android.weather.commons.logging.LoggerProvider.getLogger;

class LotameProviderImpl implements ITargetingLotameProvider {

    private static final String TAG = LotameProviderImpl.class.getSimpleName();

    private final Context context;
    private IAdTargetingServiceRequestCallback callback;

    /**
     * Guards against overlapping requests; while true, trigger returns without sending a start
     * notice.
     */
    private boolean isRequestPending;
    private AdLotameAudienceTargetingEventAdapterImpl adLotameAudienceTargetingEventAdapter;
    private AdLotameTargetingEventAdapterImpl adLotameTargetingEventAdapter;

    public LotameProviderImpl(Context context, IAdTargetingServiceRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        register();
    }

    @Override
    public void trigger(final AdTargeting adTargeting, final boolean forceTrigger) {
        trigger(adTargeting, forceTrigger, false);
    }

    public void register() {
        adLotameTargetingEventAdapter = new AdLotameTargetingEventAdapterImpl(getUiBus());
        adLotameAudienceTargetingEventAdapter = new AdLotameAudienceTargetingEventAdapterImpl(getUiBus());
        // Subscribes the @Subscribe handlers, so audience answers clear the pending flag and
        // report completion.
        BusProvider.getUiBus().register(this);
    }

    public void unregister() {
        BusProvider.getUiBus().unregister(this);
    }

    @Override
    public void trigger(final AdTargeting adTargeting, final boolean forceTrigger,
                        final boolean isAppCreated) {
        getLogger().d(TAG, " trigger:: trigger lotame request.");

        // A second trigger during a pending request is dropped silently, with no start or
        // completion notice.
        if(isRequestPending) {
            getLogger().d(TAG, " trigger:: lotame request is pending.");
            return;
        }

        try {
            // Set before any work so a re-entrant trigger is blocked; every path that posts
            // nothing clears it below.
            isRequestPending = true;
            callback.triggerTargetingUpdateStarted(LOTAME_REQUEST);

            // With no targeting or no device info, nothing is stored or sent, and the call
            // completes immediately.
            if(adTargeting != null && adTargeting.getDeviceInfo() != null) {
                if(!TextUtils.isEmpty(adTargeting.getDeviceInfo().getAndroidAdsId())) {
                    getLogger().d(TAG, " trigger:: adding android ID");
                    String adsId = adTargeting.getDeviceInfo().getAndroidAdsId();

                    // The LOTAME_TAG request goes out only when isAppCreated is true, and its
                    // answers change no state here.
                    if(isAppCreated) {
                        adLotameTargetingEventAdapter.fetchLotameTrigger(LOTAME_TAG,
                                new AdLotameCriteriaImpl(adsId));
                    }

                    // The audience request is sent on every valid trigger, and its answer is what
                    // clears the pending flag.
                    adLotameAudienceTargetingEventAdapter.fetchLotameTrigger(LOTAME_AUDIENCE_TAG,
                            new AdLotameCriteriaImpl(adsId));

                    // Returns with the flag still set; onLotameAudienceSuccess or
                    // onLotameAudienceFailed finishes the cycle.
                    return;
                } else {
                    getLogger().d(TAG, " trigger:: removing android ID");
                    // With no advertising id, a LotameTargeting wrapping null is handed to the
                    // manager in place of audience data.
                    saveLotameInformation(null);
                }
            }

        } catch (Exception e) {
            getLogger().e(TAG, " trigger:: exception while triggering lotame request..", e);
        }

        // Reached only when nothing was posted, including after an exception, so the start notice
        // still gets its completion.
        isRequestPending = false;
        callback.triggerTargetingUpdateComplete(LOTAME_REQUEST);
    }

    @Subscribe
    public void onLotameSuccess(AdLotameSuccessEventImpl lotameSuccessEvent) {

    }

    @Subscribe
    public void onLotameFailed(AdLotameFailedEventImpl lotameFailedEvent) {

    }

    @Subscribe
    public void onLotameAudienceSuccess(AdLotameAudienceSuccessEventImpl lotameSuccessEvent) {
        try {
            // Completion below runs even if saving throws.
            saveLotameInformation(lotameSuccessEvent.getObject());
        } catch (Exception e) {
            getLogger().e(TAG, " onLotameSuccess:: exception while parsing the lotame response.", e);
        }

        isRequestPending = false;
        callback.triggerTargetingUpdateComplete(LOTAME_REQUEST);
    }

    private void saveLotameInformation(Lotame lotame) {
        // Stamps the save time; the null-data case in trigger stores a timestamp too.
        LotameTargeting lotameTargeting = new LotameTargeting(lotame, System.currentTimeMillis());

        AdsManager.getInstance()
                .getAdTargetingManager()
                .setLotameTargeting(lotameTargeting);
    }

    @Subscribe
    public void onLotameAudienceFailed(AdLotameAudienceFailedEventImpl lotameFailedEvent) {
        getLogger().e(TAG, " onLotameFailed:: lotame response failed.");
        // Clearing the flag lets the next trigger send a new request.
        isRequestPending = false;
        callback.triggerTargetingUpdateComplete(LOTAME_REQUEST);
    }

    @Override
    public void cancelRequest() {
        // Clears the flag without a completion notice and cancels both queued requests by tag.
        isRequestPending = false;
        adLotameAudienceTargetingEventAdapter.cancel(LOTAME_AUDIENCE_TAG);
        adLotameTargetingEventAdapter.cancel(LOTAME_TAG);
    }

    @Override
    public void onDestroy() {
        unregister();
    }
}
