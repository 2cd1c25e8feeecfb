/*
 * Runs as a bound Android service that gathers ad targeting data and passes it to three targeting
 * providers, using a two-thread executor for the work. On creation it injects the location
 * presenter, gives itself to that presenter, creates the providers and registers on the UI event
 * bus. Callers then reach it through TargetingBinder and start the work with onApplicationCreated.
 * Location events from the presenter merge contextual, GPS and in-view locations into the shared
 * AdTargeting held by AdsManager. The two location providers fire only once no GPS fix is awaited.
 * A synchronized map of request-type keys tracks outstanding work, and isTargetingUpdated reports
 * done only when that map is empty.
 */
package com.valdara.android.storm.ui.ads.targeting;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.GpsUtils;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.utils.DateUtils;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.targeting.AdTargeting;
import com.valdara.android.weather.targeting.DeviceInfo;
import com.valdara.android.weather.targeting.GenericAdTargetingModel;
import com.valdara.android.weather.targeting.TargetingLocation;
import com.valdara.android.weather.utils.AdsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Implements both the provider callback interface (request started, completed, data loaded) and
 * the presenter's service interface (location change events), so providers and presenter both
 * report into the same pendingRequests map.
 */
public class AdTargetingService extends Service implements IAdTargetingServiceRequestCallback,
        IAdTargetLocationPresenter.IAdsService {

    private static final String TAG = AdTargetingService.class.getSimpleName();
    /**
     * Sent to handler each time a completion leaves pendingRequests empty.
     */
    private static final int MESSAGE_SEND_CALLBACK = 1;

    /**
     * Filled by the injector at the start of onCreate. Every later lifecycle step dereferences it.
     */
    @Inject IAdTargetLocationPresenter adTargetLocationPresenter;

    private ExecutorService executor;
    /**
     * Keys are request types and the value is always true; only presence matters. Repeated starts
     * of one type collapse into a single entry, so a single completion clears them all.
     */
    private Map<String, Boolean> pendingRequests;

    /**
     * Created in initTargetingProviders with this service as their callback, so their start and
     * complete reports land in pendingRequests.
     */
    private ILocationTargetingProvider weatherFXProvider;
    private ILocationTargetingProvider factualProvider;
    private ITargetingLotameProvider lotameProvider;

    private final IBinder mBinder = new TargetingBinder();

    private Handler handler;

    public AdTargetingService() {
        // Two worker threads run the submitted targeting jobs. pendingRequests is a synchronized map
        // that is touched from these workers and from the callers of the public methods.
        executor = Executors.newFixedThreadPool(2);
        pendingRequests = Collections.synchronizedMap(new HashMap<String, Boolean>());

        // Bound to the main looper, so messages sent from worker threads in
        // triggerTargetingUpdateComplete are handled on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come first: the next step and adTargetLocationPresenter.onCreate both
        // use the injected presenter and would hit a null reference without it.
        onInjectComponents((StormApp) getApplication());
        onInjectSelfIntoPresenter();
        initTargetingProviders();
        adTargetLocationPresenter.onCreate();
        // Paired with the unregister call in onDestroy.
        BusProvider.getUiBus().register(this);
        LoggerProvider.getLogger().d(TAG, " onCreate:: service is created");
    }

    private void initTargetingProviders() {
        Context context = getApplicationContext();
        weatherFXProvider = new WeatherFXProviderImpl(context, this);
        lotameProvider = new LotameProviderImpl(context, this);
        factualProvider = new FactualProviderImpl(context, this);
        weatherFXProvider.onCreate();
        factualProvider.onCreate();
        lotameProvider.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class TargetingBinder extends Binder {
        public AdTargetingService getService() {
            return AdTargetingService.this;
        }
    }

    public void onApplicationCreated(final boolean isForceRefresh) {
        // Marked pending before the jobs are queued, so isTargetingUpdated does not report done
        // while they are still waiting to run.
        triggerTargetingUpdateStarted("SYSTEM_TARGETING_UPDATE_REQUEST");
        triggerTargetingUpdateStarted(TargetingConstants.LOTAME_REQUEST);
        try {
            // Runs on a worker thread. initTargeting must finish before the location job so that
            // updatedTargetingLocation finds DeviceInfo already set. The two follow-up jobs are
            // submitted onto the same two-thread pool, so they may run in parallel with each
            // other. Nothing in this class removes LOTAME_REQUEST, so it stays pending until a
            // triggerTargetingUpdateComplete call with that key arrives through the callback
            // interface.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoggerProvider.getLogger().d(TAG, " onApplicationCreated:: application created, trigger targeting.");
                        initTargeting();

                        //triggers the WFX + Factual targeting request
                        updateLocationTargetingInformation(isForceRefresh, false);

                        //trigger Lotame targeting call
                        updateNonLocationBasedTargeting(isForceRefresh, true);

                        adTargetLocationPresenter.onApplicationCreated();

                    } catch (Exception e) {
                        LoggerProvider.getLogger().e(TAG, " onApplicationCreated:: error while initializing the targeting.", e);
                    }
                }
            });
        } catch (Exception e) {
            // If submit is rejected, for example after shutdown, the two keys put above stay in
            // pendingRequests and isTargetingUpdated keeps returning false.
            LoggerProvider.getLogger().e(TAG, " onApplicationCreated:: exception while accessing the executor when it was occupied or shutdown.", e);
        }
    }

    /**
     * Hands the whole current AdTargeting from AdsManager to the non-location provider.
     * isAppCreated is true only when called from onApplicationCreated.
     */
    private void updateNonLocationBasedTargeting(final boolean isForceRefresh, final boolean isAppCreated) {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        lotameProvider.trigger(AdsManager.getInstance().getAdTargetingManager().getTargeting(), isForceRefresh, isAppCreated);
                    } catch (Exception e) {
                        LoggerProvider.getLogger().e(TAG, " updateNonLocationBasedTargeting:: error while adding non targeting based information.", e);
                    }
                }
            });
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " updateNonLocationBasedTargeting:: exception while accessing the executor when it was occupied or shutdown.", e);
        }
    }

    /**
     * isGpsSkip is true only from the GPS completed and failed callbacks, which lets the location
     * providers fire even while a fix is still considered pending. For example, at app start with
     * the presenter still updating GPS, this job only logs and the system key stays pending.
     * Later, onGpsLocationChangeCompleted submits the job again with isGpsSkip true; the providers
     * fire and the key is removed.
     */
    private void updateLocationTargetingInformation(final boolean isForceRefresh, final boolean isGpsSkip) {
        try {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Put again on every run, so runs started by onSavedLocationChanged also
                        // keep isTargetingUpdated false until the providers have been triggered.
                        triggerTargetingUpdateStarted("SYSTEM_TARGETING_UPDATE_REQUEST");
                        AdTargeting targeting = updatedTargetingLocation();

                        if (isGPSUpdateRequired(targeting) && !isGpsSkip) {
                            //waiting for GPS.
                            LoggerProvider.getLogger().d(TAG, " updateLocationTargetingInformation:: waiting for GPS to update.");
                        } else {
                            LoggerProvider.getLogger().d(TAG, " updateLocationTargetingInformation:: GPS updated.. triggering WFX and FACTUAL");
                            // Passes the flag computed by updatedTargetingLocation, which is true
                            // only if a location actually changed in this run.
                            weatherFXProvider.trigger(targeting, isForceRefresh, targeting.isLocationUpdated());
                            factualProvider.trigger(targeting, isForceRefresh);
                            triggerTargetingUpdateComplete("SYSTEM_TARGETING_UPDATE_REQUEST");
                        }
                    } catch (Exception e) {
                        LoggerProvider.getLogger().e(TAG, " updateLocationTargetingInformation::run:: exception while setting targeting information.", e);
                        //clear all the pending requests
                        clearPendingRequests();
                    }
                }
            });
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " updateLocationTargetingInformation:: exception while accessing the executor when it was occupied or shutdown.", e);
        }
    }

    /**
     * Makes sure the shared AdTargeting exists and carries DeviceInfo. Device type is 2 for a
     * tablet and 1 otherwise. When DeviceInfo already exists, only the ads id is refreshed, and
     * the device type and id are kept. The object is always written back to AdsManager.
     */
    private void initTargeting() {
        Context context = getApplicationContext();
        AdTargeting targeting = AdsManager.getInstance().getAdTargetingManager().getTargeting();
        if(targeting == null) {
            targeting = new AdTargeting();
        }

        DeviceInfo deviceInfo = targeting.getDeviceInfo();
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(DeviceUtils.isTablet() ? 2 : 1
                    , DeviceUtils.getDeviceID(context)
                    , AdsUtils.getGoogleAdsId(context));
        } else {
            deviceInfo.setAndroidAdsId(AdsUtils.getGoogleAdsId(context));
        }

        targeting.setDeviceInfo(deviceInfo);
        AdsManager.getInstance().getAdTargetingManager().setTargeting(targeting);
    }

    /**
     * This merges the presenter's locations into the shared targeting object and stores it again.
     * The locationUpdated flag ends up true only if the contextual list or the GPS zip or country
     * changed.
     */
    public AdTargeting updatedTargetingLocation() {
        // getContextualLocations must not return null, because size() is called on it below.
        List<TargetingLocation> contextLocations = adTargetLocationPresenter.getContextualLocations();
        TargetingLocation gpsLocation = adTargetLocationPresenter.getGPSLocation();
        TargetingLocation savedLocation = adTargetLocationPresenter.getCurrentLocationInView();

        AdTargeting targeting = AdsManager.getInstance().getAdTargetingManager().getTargeting();
        if (targeting == null) {
            initTargeting();
            targeting = AdsManager.getInstance().getAdTargetingManager().getTargeting();
        }

        // Reset first so the flag reflects only changes found in this call.
        targeting.setLocationUpdated(false);

        //set the contextual locations
        if (contextLocations.size() > 0) {

            // The lists are compared place by place (country and zip), so other places in a list
            // of the same or a smaller size replace the old ones too.
            if (isLocationListSame(targeting.getContextualZipCodeList(), contextLocations)) {
                LoggerProvider.getLogger().d(TAG, " run:: ContextualZipCodeList same: " + contextLocations.size() + ", no update required.");
            } else {
                if (targeting.getContextualZipCodeList() == null) {
                    LoggerProvider.getLogger().d(TAG, " run:: old ContextualZipCodeList: null, update true");
                } else {
                    LoggerProvider.getLogger().d(TAG, " run:: old ContextualZipCodeList size: " + targeting.getContextualZipCodeList().size() + ", new size: " + contextLocations.size() + " , update true");
                }

                targeting.setLocationUpdated(true);
                targeting.setContextualZipCodeList(contextLocations);
            }
        } else {
            // An empty list clears the stored one without setting locationUpdated, so dropping
            // from some places to none does not count as an update.
            targeting.setContextualZipCodeList(null);
        }

        //set the GPS location
        if (gpsLocation != null
                && !TextUtils.isEmpty(gpsLocation.getCountry())
                && !TextUtils.isEmpty(gpsLocation.getZip())) {
            if (!isLocationSame(targeting.getGpsLocation(), gpsLocation)) {
                //if GPS is a different value then location updated is true
                targeting.setLocationUpdated(true);
            }
            targeting.setGpsLocation(gpsLocation);
        }

        //set the saved location if available
        if (savedLocation != null
                && !TextUtils.isEmpty(savedLocation.getCountry())
                && !TextUtils.isEmpty(savedLocation.getZip())) {
            targeting.setCurrentLocationInView(savedLocation);
        } else {
            targeting.setCurrentLocationInView(null);
        }

        // Written back even when nothing changed.
        AdsManager.getInstance().getAdTargetingManager().setTargeting(targeting);
        return targeting;
    }

    /**
     * Runs without a forced refresh and still honours the GPS wait.
     */
    public void onSavedLocationChanged() {
        updateLocationTargetingInformation(false, false);
    }

    @Override
    public void onCurrentLocationChangeTriggered() {
        triggerTargetingUpdateStarted("CURRENT_CONDITIONS_REQUEST");
        clearCurrentWeatherTargeting();
    }

    @Override
    public void onCurrentLocationChangeFailed() {
        // Completes the key without adding weather, so the details removed on trigger stay
        // removed.
        triggerTargetingUpdateComplete("CURRENT_CONDITIONS_REQUEST");
    }

    @Override
    public void onCurrentLocationChangeCompleted() {
        LoggerProvider.getLogger().d(TAG, " onCurrentLocationChanged:: on current location changed.");
        // Does not remove CURRENT_CONDITIONS_REQUEST; that happens in onDataLoaded.
        onSavedLocationChanged();
    }

    @Override
    public void onGpsLocationChangeTriggered() {
        LoggerProvider.getLogger().d(TAG, " onGpsLocationChangeTriggered:: GPS triggered.");
        triggerTargetingUpdateStarted("GPS_REQUEST");
    }

    @Override
    public void onGpsLocationChangeCompleted() {
        LoggerProvider.getLogger().d(TAG, " onGpsLocationChangeCompleted:: GPS location change completed.");
        // GPS_REQUEST is removed before the job is submitted. If that empties the map, the
        // main-thread message goes out before the job puts the system key back.
        triggerTargetingUpdateComplete("GPS_REQUEST");
        updateLocationTargetingInformation(true, true);
    }

    @Override
    public void onGpsLocationFailed() {
        LoggerProvider.getLogger().d(TAG, " onGpsLocationFailed:: GPS location change failed.");
        // Failure takes the same path as success, so the providers fire with whatever GPS location
        // is already stored.
        triggerTargetingUpdateComplete("GPS_REQUEST");
        updateLocationTargetingInformation(true, true);
    }

    /**
     * Returns true only when the presenter reports that GPS is updating. The other branches only
     * log and leave the result false. A null adTargeting is treated as having no GPS location.
     */
    public boolean isGPSUpdateRequired(AdTargeting adTargeting) {
        boolean isGpsUpdatePending = false;

        if (adTargetLocationPresenter.isGpsUpdating()) {
            //GPS is updating
            isGpsUpdatePending = true;
        } else {
            Context context = getApplicationContext();
            TargetingLocation gpsLocation = null;
            if(adTargeting != null) {
                gpsLocation = adTargeting.getGpsLocation();
            }
            if (GpsUtils.isEnable(context)) {
                if (isGpsValid(context, gpsLocation)) {
                    LoggerProvider.getLogger().d(TAG, " trigger:: No update required for GPS.");
                    if (isZipSupported(gpsLocation)) {
                        LoggerProvider.getLogger().d(TAG, " isGPSUpdateRequired:: zip supported.");
                    } else {
                        LoggerProvider.getLogger().d(TAG, " isGPSUpdateRequired:: zip not supported.");
                    }
                } else {
                    LoggerProvider.getLogger().d(TAG, " trigger:: update required for GPS");
                }
            }
        }
        return isGpsUpdatePending;
    }

    /**
     * Returns true whenever GPS is disabled. When GPS is enabled, the location must exist and have
     * a last-updated time that DateUtils.isExpired does not report as expired at a limit of 60.
     */
    private boolean isGpsValid(Context context, TargetingLocation targetingLocation) {
        if (GpsUtils.isEnable(context)) {
            if (targetingLocation == null) {
                LoggerProvider.getLogger().d(TAG, " isGpsValid:: gps location is null.");
                return false;
            }
            if (targetingLocation.getLastUpdated() == null
                    || DateUtils.isExpired(targetingLocation.getLastUpdated(), 60)) {
                LoggerProvider.getLogger().d(TAG, " isGpsValid:: gps is expired.");
                return false;
            }
        }
        return true;
    }

    //check is location supported
    private boolean isZipSupported(TargetingLocation gpsLocation) {
        return (gpsLocation != null &&
                !TextUtils.isEmpty(gpsLocation.getCountry()) &&
                AdsUtils.isCountrySupported(gpsLocation.getCountry()) &&
                !TextUtils.isEmpty(gpsLocation.getZip()));
    }

    /**
     * Cancels a request only on the first location provider; the other two providers are not
     * touched here.
     */
    private void clearPendingRequests() {
        weatherFXProvider.cancelRequest();
        pendingRequests.clear();
    }

    /**
     * A null on either side or a missing country or zip gives false, so any first GPS location
     * counts as a change. Country and zip are compared ignoring case.
     */
    private boolean isLocationSame(TargetingLocation existingLocation, TargetingLocation newLocation) {
        return (existingLocation != null
                && newLocation != null
                && existingLocation.getCountry() != null
                && newLocation.getCountry() != null
                && existingLocation.getCountry().equalsIgnoreCase(newLocation.getCountry())
                && existingLocation.getZip() != null
                && newLocation.getZip() != null
                && existingLocation.getZip().equalsIgnoreCase(newLocation.getZip()));
    }

    /**
     * Compares by position, so the same places in a different order count as different. A null
     * existing list is never the same. TextUtils.equals treats two null fields as equal.
     * newLocations must be non-null.
     */
    private boolean isLocationListSame(List<TargetingLocation> existingLocations, List<TargetingLocation> newLocations) {
        if (existingLocations == null || existingLocations.size() != newLocations.size()) {
            return false;
        }
        for (int i = 0; i < newLocations.size(); i++) {
            if (!TextUtils.equals(existingLocations.get(i).getCountry(), newLocations.get(i).getCountry())
                    || !TextUtils.equals(existingLocations.get(i).getZip(), newLocations.get(i).getZip())) {
                return false;
            }
        }
        return true;
    }

    private void clearCurrentWeatherTargeting() {
        // Does nothing when no model exists yet.
        if (AdsManager.getInstance().getAdTargetingManager().getGenericAdTargetingModel() != null) {
            AdsManager.getInstance().getAdTargetingManager().getGenericAdTargetingModel().removeWeatherDetails();
        }
    }

    /**
     * Creates the model when AdsManager has none, adds the details, and always stores the model
     * back.
     */
    private void setCurrentWeatherTargeting(WeatherStationDetails weatherStationDetails) {
        GenericAdTargetingModel adTargetingInfo = AdsManager.getInstance().getAdTargetingManager().getGenericAdTargetingModel();
        if (adTargetingInfo == null) {
            adTargetingInfo = new GenericAdTargetingModel(getApplicationContext());
        }
        adTargetingInfo.addWeatherDetails(weatherStationDetails);
        AdsManager.getInstance().getAdTargetingManager().setGenericAdTargetingModel(adTargetingInfo);
    }

    @Override
    public void onDataLoaded(WeatherStationDetails details) {
        LoggerProvider.getLogger().d(TAG, "onDataLoaded :: details = " + details);
        // Details are stored before the key is removed, so a completion that empties the map
        // already sees the new weather.
        setCurrentWeatherTargeting(details);
        triggerTargetingUpdateComplete("CURRENT_CONDITIONS_REQUEST");
        LoggerProvider.getLogger().d(TAG, " onDataLoaded:: details completed.");
    }

    @Override
    public void triggerTargetingUpdateStarted(@TargetingConstants.AdRequestType String requestType) {
        pendingRequests.put(requestType, true);
    }

    public boolean isRequestPending(@TargetingConstants.AdRequestType String requestType) {
        // Checks presence only, because every value is true.
        return pendingRequests.containsKey(requestType);
    }

    @Override
    public void triggerTargetingUpdateComplete(@TargetingConstants.AdRequestType String requestType) {
        // Removing a key that is absent has no effect, but the size check still runs, so such a
        // call can still send the message.
        pendingRequests.remove(requestType);

        //send the message
        if (pendingRequests.size() == 0) {
            LoggerProvider.getLogger().d(TAG, " triggerTargetingUpdateComplete:: triggering targeting update");
            handler.sendEmptyMessage(MESSAGE_SEND_CALLBACK);
        } else {
            LoggerProvider.getLogger().d(TAG, " triggerTargetingUpdateComplete:: targeting from others are still pending.");
        }
    }

    /**
     * Also true before any request has started, because an empty map counts as done.
     */
    public boolean isTargetingUpdated() {
        boolean isDone = false;
        if (pendingRequests.size() > 0) {
            LoggerProvider.getLogger().d(TAG, " isTargetingUpdated:: pending");
        } else {
            LoggerProvider.getLogger().d(TAG, " isTargetingUpdated:: udpated.");
            isDone = true;
        }
        return isDone;
    }

    @Override
    public void onDestroy() {
        LoggerProvider.getLogger().d(TAG, " onDestroy:: destroying the service and shutting down all thread executors.");
        adTargetLocationPresenter.onDestroy();
        weatherFXProvider.onDestroy();
        factualProvider.onDestroy();
        lotameProvider.onDestroy();
        try {
            // shutdown() refuses new submissions, but jobs already queued still run.
            executor.shutdown();
        } catch(Exception e) {
            LoggerProvider.getLogger().e(TAG, " onDestroy:: exception while shutting down executor.", e);
        }
        BusProvider.getUiBus().unregister(this);
        super.onDestroy();
    }

    public void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    /**
     * When the presenter is null, it never receives this service.
     */
    protected void onInjectSelfIntoPresenter() {
        if (adTargetLocationPresenter == null) {
            LoggerProvider.getLogger().w(TAG, "onInjectSelfIntoPresenter :: skipping, presenter is null");
        } else {
            LoggerProvider.getLogger().d(TAG, "onInjectSelfIntoPresenter :: presenter = "
                    + adTargetLocationPresenter);
            adTargetLocationPresenter.setService(this);
        }
    }
}
