/*
 * Fetches weather-based ad targeting segments for a set of zip codes and caches them in the shared
 * ad targeting manager. onCreate must run first: it builds the event adapter and subscribes this
 * object to the UI bus. After that, trigger either reuses fresh cached data or sends an
 * asynchronous request, whose result arrives through onWfxSuccess or onWfxFailed. Completion is
 * reported to the callback under the "WFX_REQUEST" key, either directly from trigger or, once a
 * request is sent, from one of the two bus handlers. On success a new WeatherFXTargeting is built,
 * matched against the current and GPS zips by updateCurrentWeatherFXLocation, timestamped and
 * stored.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.valdara.android.storm.utils.GpsUtils;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.utils.DateUtils;
import com.valdara.android.weather.dataproviderlibrary.adapter.AdWFXTargetingEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdWfxCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdWfxFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdWfxSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.Hzc;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.Nzc;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.ScatterSeg;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.Wfx;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.wfx.Zc;
import com.valdara.android.weather.targeting.AdTargeting;
import com.valdara.android.weather.targeting.TargetingLocation;
import com.valdara.android.weather.targeting.WeatherFXTargeting;
import com.valdara.android.weather.utils.AdsUtils;

import java.util.List;

class WeatherFXProviderImpl implements ILocationTargetingProvider {

    private static final String TAG = WeatherFXProviderImpl.class.getSimpleName();

    private final Context context;
    private IAdTargetingServiceRequestCallback callback;
    /**
     * Null until register runs; trigger and cancelRequest dereference it, so onCreate or register
     * must be called before either.
     */
    private AdWFXTargetingEventAdapterImpl adWFXTargetingEventAdapter;

    public WeatherFXProviderImpl(final Context context, IAdTargetingServiceRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCreate() {
        register();
    }

    public void register() {
        adWFXTargetingEventAdapter = new AdWFXTargetingEventAdapterImpl(BusProvider
                .getUiBus());
        BusProvider.getUiBus().register(this);
    }

    /**
     * Only stops bus delivery; the adapter is kept, so cancelRequest still works afterwards.
     */
    public void unregister() {
        BusProvider.getUiBus().unregister(this);
    }

    @Override
    public void trigger(AdTargeting adTargeting, boolean renewTargetingData) {
        // Delegates with the location treated as unchanged.
        trigger(adTargeting,renewTargetingData,false);
    }

    /**
     * Reports a start to the callback before any work, and each path then reports a completion
     * once. Cached data is reused only when renewal is not forced, the location has not changed,
     * and lastUpdated is set and not expired according to DateUtils.isExpired with 60.
     */
    @Override
    public void trigger(AdTargeting adTargeting, boolean renewTargetingData, boolean isLocationChanged) {
        try {
            callback.triggerTargetingUpdateStarted("WFX_REQUEST");
            // The cached targeting is null before the first successful response; gpsLocation stays
            // null when no AdTargeting is given.
            WeatherFXTargeting weatherFXTargeting = AdsManager.getInstance().getAdTargetingManager().getWfxTargeting();
            TargetingLocation gpsLocation = null ;
            if(adTargeting!=null){
                 gpsLocation = adTargeting.getGpsLocation();
            }

            if(!renewTargetingData && !isLocationChanged
                    && weatherFXTargeting!=null
                    && weatherFXTargeting.getLastUpdated() != null &&
                    !DateUtils.isExpired(weatherFXTargeting.getLastUpdated(), 60)){
                // Recomputes the per-zip segment strings from the cached full segment list against
                // the current locations, with no network call, then falls through to the
                // completion call at the end.
                updateCurrentWeatherFXLocation(adTargeting,weatherFXTargeting);
            }else {
                // Only logs; this branch is also reached when renewal is forced or the location
                // changed while the data is still fresh.
                if (weatherFXTargeting!=null && DateUtils.isExpired(weatherFXTargeting.getLastUpdated(), 60)) {
                    LoggerProvider.getLogger().d(TAG," triggerWfx:: Weather FX data expired, trigger a new request.");
                }
                String zipWFX = null;
                String formattedZipWFX = null;
                // Make request to WFX
                StringBuffer contextualZips = new StringBuffer();

                // Add contextual zip codes
                if (adTargeting.getContextualZipCodeList() != null) {
                    // Only locations with a supported country and a non-empty zip are kept, joined
                    // by commas. For example, contextual 10001 and 94105 plus GPS 60601 give
                    // "10001,94105,60601".
                    for (TargetingLocation targetingLocation : adTargeting.getContextualZipCodeList()) {
                        if (isZipSupported(targetingLocation))
                            addZipCode(contextualZips, targetingLocation);
                    }
                }

                // add GPS zip, if available
                if (GpsUtils.isEnable(context) && isZipSupported(gpsLocation)) {
                    // The GPS zip is both appended to the contextual list and used as the primary
                    // zip, with a formatted form built from its country.
                    addZipCode(contextualZips, gpsLocation);
                    zipWFX = gpsLocation.getZip();
                    formattedZipWFX = AdsUtils.getFormattedZip(gpsLocation.getCountry(), gpsLocation.getZip());
                }

                // if there is no GPS zip, use IP

                if (TextUtils.isEmpty(zipWFX)) {
                    // Without a usable GPS zip, the literal "IP" is sent as the primary zip and no
                    // formatted zip is sent.
                    zipWFX = "IP";
                    formattedZipWFX =null;
                }
                // Clearing the Weather FX details!
                if(isLocationChanged && weatherFXTargeting!=null){
                    // Drops the segment strings matched for the old location but keeps the full
                    // segment list and lastUpdated, and saves the object back, so old per-zip
                    // segments are not served while the new request runs.
                    LoggerProvider.getLogger().d(TAG," trigger:: location changed for triggering the weather FX.");
                    weatherFXTargeting.setZcs(null);
                    weatherFXTargeting.setNzcs(null);
                    AdsManager.getInstance().getAdTargetingManager().setWeatherFXTargeting(weatherFXTargeting);
                }
                // if there is no contextual codes and invalid GPS zip the return from here avoiding any invalid request to WFX
                if (contextualZips.length() == 0 && (TextUtils.isEmpty(zipWFX) || zipWFX.equals("IP"))) {
                    // Reached when there are no contextual zips and no GPS zip. Completion is
                    // reported here and the method returns, so the final completion call does not
                    // run a second time.
                    LoggerProvider.getLogger().d(TAG," trigger:: no contextual and current location information available.");
                    callback.triggerTargetingUpdateComplete("WFX_REQUEST");
                    return;
                }
                // Req to WFX; completion is reported by the success/failure event handlers
                adWFXTargetingEventAdapter.fetchWfxTrigger("Targeting.WFX_TAG", new AdWfxCriteriaImpl
                        (AdsManager.getInstance().getAdTargetingManager().getWfxAccountId(),
                                zipWFX,formattedZipWFX, contextualZips.toString()));
                // Skips the completion call below; one of the event handlers reports completion
                // instead.
                return;
            }


        } catch (Exception e) {
            // The error is only logged; completion is still reported below so the callback is not
            // left waiting.
            LoggerProvider.getLogger().e(TAG, " triggerWfx:: exception while triggering weather FX.", e);
        }
        callback.triggerTargetingUpdateComplete("WFX_REQUEST");
    }

    /**
     * Needs both the scatter segments and the current tag in the response; otherwise it only logs
     * and leaves the cached targeting as it was. A valid response replaces the cached object with
     * a new one. Completion is reported in every case, including when an exception occurs.
     */
    @Subscribe
    public void onWfxSuccess(AdWfxSuccessEventImpl adWfxSuccessEvent) {
        try {
            Wfx wfx = adWfxSuccessEvent.getObject();
            if (wfx != null && wfx.getWfxtg() != null && wfx.getWfxtg().getScatterSegs()!=null && wfx.getWfxtg().getCurrent()!=null) {
                LoggerProvider.getLogger().d(TAG, " onWfxSuccess:: WFX\u00a0parsed: " + wfx.getWfxtg().getScatterSegs() .toString()
                        + ", on thread : " + Thread.currentThread());
                AdTargeting adTargeting= AdsManager.getInstance().getAdTargetingManager().getTargeting();
                WeatherFXTargeting weatherFXTargeting = new WeatherFXTargeting();
                weatherFXTargeting.setWfxtag(wfx.getWfxtg().getCurrent().toString());;
                weatherFXTargeting.setAllSegments(wfx.getWfxtg().getScatterSegs());
                // Matching uses the targeting manager's current AdTargeting, not the one passed to
                // trigger.
                updateCurrentWeatherFXLocation(adTargeting,weatherFXTargeting);
                // Stamped after matching, so the freshness check in trigger counts from the moment
                // this response is stored.
                weatherFXTargeting.setLastUpdated(System.currentTimeMillis());
                AdsManager.getInstance().getAdTargetingManager().setWeatherFXTargeting(weatherFXTargeting);
            } else {
                LoggerProvider.getLogger().e(TAG, " onWfxSuccess:: invalid response from WFX endpoint.");
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " onWfxSuccess:: exception while parsing the response from backend.", e);

        }
        callback.triggerTargetingUpdateComplete("WFX_REQUEST");
    }

    /**
     * Scans each segment group in order. For a valid location, a field is set only when that group
     * has a matching zip, so the last matching group wins, and a field keeps its earlier value
     * when no group matches. An invalid location nulls its fields.
     */
    private void updateCurrentWeatherFXLocation(AdTargeting adTargeting,WeatherFXTargeting weatherFXTargeting){
        LoggerProvider.getLogger().d(TAG," updateCurrentWeatherFXLocation:: updating the Weather FX information.");
        TargetingLocation currentLocation = adTargeting.getCurrentLocationInView();
        TargetingLocation gpsLocation = adTargeting.getGpsLocation() ;
        List<TargetingLocation> contextualLocations = adTargeting.getContextualZipCodeList();
        List<ScatterSeg> allSegments = weatherFXTargeting.getAllSegments();
        // Falls back to the GPS location only when there are no contextual zips and no location in
        // view. For example, with an empty contextual list, no view location and GPS zip 60601,
        // the zc and nzc fields are matched against 60601.
        if ((contextualLocations == null || contextualLocations.size() == 0) && currentLocation == null && gpsLocation != null) {
            currentLocation = gpsLocation;
        }
        for(ScatterSeg scatterSeg : allSegments){
            // The zip is compared case-insensitively, and only the first matching entry in each
            // list is used.
            if (currentLocation != null && AdsUtils.isCountrySupported(currentLocation.getCountry()) && !TextUtils.isEmpty(currentLocation.getZip())) {
                String zc = currentLocation.getZip();
                List<Zc> zcs = scatterSeg.getZcs();
                for (Zc currentZc : zcs) {
                    if (zc.equalsIgnoreCase(currentZc.getZip())) {
                        weatherFXTargeting.setZcs(currentZc.getSegments().toString());
                        break;
                    }
                }
                List<Nzc> nzcs = scatterSeg.getNzcs();
                for (Nzc currentNzc : nzcs) {
                    if (zc.equalsIgnoreCase(currentNzc.getZip())) {
                        weatherFXTargeting.setNzcs(currentNzc.getSegments().toString());
                        break;
                    }
                }
            } else {
                weatherFXTargeting.setNzcs(null);
                weatherFXTargeting.setZcs(null);
            }
            // hzcs always follows the device GPS zip, whatever location is in view.
            if (gpsLocation != null && AdsUtils.isCountrySupported(gpsLocation.getCountry()) && !TextUtils.isEmpty(gpsLocation.getZip())) {
                String zcDevice = gpsLocation.getZip();
                List<Hzc> hzcs = scatterSeg.getHzcs();
                for (Hzc currentHzcs : hzcs) {
                    if (zcDevice.equalsIgnoreCase(currentHzcs.getZip())) {
                        weatherFXTargeting.setHzcs(currentHzcs.getSegments().toString());
                        break;
                    }
                }
            } else {
                weatherFXTargeting.setHzcs(null);
            }
        }
    }
    /**
     * Leaves the cached targeting and its lastUpdated untouched, so the previous data stays in
     * use; it only reports completion.
     */
    @Subscribe
    public void onWfxFailed(AdWfxFailedEventImpl adWfxFailedEvent) {
        LoggerProvider.getLogger().d(TAG, " onWfxFailed:: WFX\u00a0failed, don't overwrite the response as we want to retry the next time.");
        callback.triggerTargetingUpdateComplete("WFX_REQUEST");
    }

    @Override
    public void cancelRequest() {
        // Uses the same tag string that trigger passes to fetchWfxTrigger.
        adWFXTargetingEventAdapter.cancel("Targeting.WFX_TAG");
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    /**
     * A null location returns false, so trigger can pass a null gpsLocation here before
     * dereferencing it.
     */
    private boolean isZipSupported(TargetingLocation location) {
        return location != null && !TextUtils.isEmpty(location.getCountry())
                && AdsUtils.isCountrySupported(location.getCountry())
                && !TextUtils.isEmpty(location.getZip());
    }

    /**
     * Adds a comma only between entries and does not remove duplicates, so a GPS zip that is also
     * a contextual zip appears twice.
     */
    private void addZipCode(StringBuffer contextualZips, TargetingLocation targetingLocation) {
        if (contextualZips.length() > 0) {
            contextualZips.append(',');
        }
        contextualZips.append(targetingLocation.getZip());
    }
}
