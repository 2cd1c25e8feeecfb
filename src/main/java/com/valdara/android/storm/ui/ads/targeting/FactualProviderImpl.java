/*
 * Requests location-based ad targeting data and stores the answer with the ad targeting manager.
 * The host calls onCreate first, which builds the request adapter and subscribes to the UI bus,
 * and onDestroy to unsubscribe. trigger checks GPS, hashes an advertising or device id, validates
 * the GPS location and posts a request. The result comes back as a success or failure bus event,
 * and those handlers report completion. Every path that reports a start also reports a completion,
 * either directly in trigger or later in a handler.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.GpsUtils;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.utils.DateUtils;
import com.valdara.android.weather.dataproviderlibrary.adapter.AdFactualTargetingEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdFactualCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdFactualFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdFactualSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.factual.Factual;
import com.valdara.android.weather.targeting.AdTargeting;
import com.valdara.android.weather.targeting.FactualTargeting;
import com.valdara.android.weather.targeting.TargetingLocation;
import com.valdara.android.weather.utils.AdsUtils;

import java.math.BigDecimal;

import static com.valdara.android.storm.ui.ads.targeting.TargetingConstants.FACTAUL_SALT;
import static com.valdara.android.storm.ui.ads.targeting.TargetingConstants.FACTUAL_REQUEST;
import static com.valdara.android.storm.ui.ads.targeting.TargetingConstants.FACTUAL_TAG;
import static com.valdara.android.weather.commons.eventbus.BusProvider.getUiBus;
import static com.valdara.android.weather.commons.logging.LoggerProvider.getLogger;

class FactualProviderImpl implements ILocationTargetingProvider {

    private static final String TAG = FactualProviderImpl.class.getSimpleName();

    private final Context context;
    /**
     * Receives a matching FACTUAL_REQUEST start and completion notice for each trigger that gets
     * past the GPS check.
     */
    private IAdTargetingServiceRequestCallback callback;

    /**
     * Set only in onFactualSuccess and never cleared here, so until the first success every valid
     * trigger sends a request.
     */
    private boolean isFactualUpdated;
    private AdFactualTargetingEventAdapterImpl adFactualTargetingEventAdapter;

    public FactualProviderImpl(Context context, IAdTargetingServiceRequestCallback callback) {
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
        // A new adapter is built on each register; trigger and cancelRequest use this field, so
        // onCreate must run before them.
        adFactualTargetingEventAdapter = new AdFactualTargetingEventAdapterImpl(getUiBus());
        // Subscribes this object's @Subscribe handlers so success and failure answers reach
        // onFactualSuccess and onFactualFailed.
        BusProvider.getUiBus().register(this);
    }

    public void unregister() {
        BusProvider.getUiBus().unregister(this);
    }

    @Override
    public void trigger(final AdTargeting adTargeting, final boolean forceTrigger,
                        final boolean forceTriggerComplete) {
        getLogger().d(TAG, " trigger:: trigger factual request.");

        try {
            // Returns before the start notice, so with GPS off the callback hears neither a start
            // nor a completion.
            if(!GpsUtils.isEnable(context)) {
                getLogger().d(TAG, " trigger:: GPS is not enabled, thus not making a call.");
                return;
            }

            callback.triggerTargetingUpdateStarted(FACTUAL_REQUEST);

            String adId = AdsUtils.getGoogleAdsId(context);
            String deviceId = DeviceUtils.getDeviceID(context);

            // Falls back to the device id when no advertising id is available; if both are empty,
            // the exception below ends in the catch and an immediate completion.
            adId = TextUtils.isEmpty(adId) ? deviceId : adId;
            if (TextUtils.isEmpty(adId)) {
                throw new IllegalStateException("Unable to get adId");
            }

            // Both ids are hashed with the salt appended; when adId came from deviceId the two
            // hashes are identical.
            adId = com.valdara.android.weather.commons.utils.DeviceUtils.getSHA1Str(adId + FACTAUL_SALT);
            deviceId = com.valdara.android.weather.commons.utils.DeviceUtils.getSHA1Str(deviceId + FACTAUL_SALT);

            TargetingLocation targetingLocation = adTargeting.getGpsLocation();
            if(isZipSupported(targetingLocation)) {
                if(TextUtils.isEmpty(targetingLocation.getLat())
                        || TextUtils.isEmpty(targetingLocation.getLng())) {
                    getLogger().d(TAG, " trigger:: lat or lng missing. lat: " + targetingLocation.getLat()
                            + ", lng: " + targetingLocation.getLng());
                } else {
                    FactualTargeting factualTargeting = AdsManager.getInstance()
                            .getAdTargetingManager().getFactualTargeting();

                    // Requests when there has been no success yet, when forced, or when stored
                    // targeting exists and is expired per DateUtils with 60. With no stored
                    // targeting after a success, only a forced trigger sends a request.
                    if(!isFactualUpdated || forceTrigger
                            || (factualTargeting != null
                                && DateUtils.isExpired(factualTargeting.getLastUpdated(), 60))) {
                        AdFactualCriteriaImpl criteria = new AdFactualCriteriaImpl(adId, deviceId,
                                getPrecisionDoubleString(targetingLocation.getLat()),
                                getPrecisionDoubleString(targetingLocation.getLng()));
                        // Posted under FACTUAL_TAG so cancelRequest can find it.
                        adFactualTargetingEventAdapter.post(FACTUAL_TAG, criteria);
                        // The answer's success or failure handler reports completion.
                        return;
                    }
                }
            } else {
                getLogger().d(TAG, " trigger:: GPS data is not valid.");
            }

        } catch (Exception e) {
            // Any failure, such as a lat or lng that BigDecimal cannot parse, falls through to the
            // completion below.
            getLogger().e(TAG, " trigger:: exception while triggering Factual request..", e);
        }

        // Reached on every path that did not post a request, keeping the start notice paired with
        // a completion.
        callback.triggerTargetingUpdateComplete(FACTUAL_REQUEST);
    }

    // Values with fewer than 5 significant digits are padded to 5 decimal places.
    private String getPrecisionDoubleString(String numString) {
        // Throws NumberFormatException for non-numeric text, which the caller's catch handles.
        BigDecimal numBigDecimal = new BigDecimal(numString);

        int precision = numBigDecimal.precision();
        getLogger().d(TAG, " getPrecisionDoubleString:: numString precision : " + precision);

        // Example: "40.7" has precision 3, so it becomes "40.70000"; "40.71234" has precision 7
        // and is returned as given. "0.000001" has precision 1 and scale 6, so setScale(5) would
        // need rounding and throws ArithmeticException.
        if(precision < 5) {
            numString = numBigDecimal.setScale(5).toString();
        }

        return numString;
    }

    @Subscribe
    public void onFactualSuccess(final AdFactualSuccessEventImpl adFactualSuccessEvent) {
        try {
            getLogger().d(TAG, " onFactualSuccess:: success.");
            // Set before saving, so the flag stays true even if saving throws.
            isFactualUpdated = true;
            saveFactualInformation(adFactualSuccessEvent.getObject());
        } catch (Exception e) {
            getLogger().e(TAG, " onFactualSuccess:: exception while parsing the factual response.", e);
        }

        // Runs whether or not saving succeeded, ending the pair begun in trigger.
        callback.triggerTargetingUpdateComplete(FACTUAL_REQUEST);
    }

    private void saveFactualInformation(Factual factual) {
        // The current time stored here is what the expiry check in trigger reads back through
        // getLastUpdated.
        FactualTargeting factualTargeting = new FactualTargeting(factual, System.currentTimeMillis());

        AdsManager.getInstance()
                .getAdTargetingManager()
                .setFactualTargeting(factualTargeting);
    }

    @Subscribe
    public void onFactualFailed(final AdFactualFailedEventImpl adFactualFailedEvent) {
        getLogger().e(TAG, " onFactualFailed:: factual response failed.");
        callback.triggerTargetingUpdateComplete(FACTUAL_REQUEST);
    }

    @Override
    public void cancelRequest() {
        // Only cancels the queued request; no completion notice is sent from here.
        adFactualTargetingEventAdapter.cancel(FACTUAL_TAG);
    }

    private boolean isZipSupported(TargetingLocation targetingLocation) {
        // Requires a non-null location with a non-empty, supported country and a non-empty zip;
        // lat and lng are checked separately in trigger.
        return targetingLocation != null
                && !TextUtils.isEmpty(targetingLocation.getCountry())
                && AdsUtils.isCountrySupported(targetingLocation.getCountry())
                && !TextUtils.isEmpty(targetingLocation.getZip());
    }

    @Override
    public void onDestroy() {
        unregister();
    }
}
