/*
 * Decides when one ad slot in a fragment should fetch a new ad view or reload the one it already
 * shows. Data-holder listeners and lifecycle calls such as resume and visibility changes go
 * through startAdTimer. When the fragment is visible, that starts a polling timer that waits for
 * the parent activity's targeting. Otherwise it marks a refresh as pending. When targeting is
 * ready or the timer finishes, triggerAdLoad either fetches a first ad view through the
 * AdsEventAdapter or asks the view to reload. Fetch results arrive on the UI event bus, and the
 * state flags survive recreation through the Bundle.
 */
package com.valdara.android.storm.ui.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.ui.ads.targeting.CustomCountDownTimer;
import com.valdara.android.weather.adapter.AdsEventAdapter;
import com.valdara.android.weather.adapter.AdsEventAdapterImpl;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.criteria.AdCriteria;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.events.AdViewConfigurationNotReadyEvent;
import com.valdara.android.weather.events.AdViewSuccessEvent;

import java.util.List;
import java.util.UUID;

/**
 * Implementation of the AdPresenter.
 */
public class AdPresenterImpl extends AbstractFragmentPresenter implements IAdsPresenter {

    /**
     * Also passed as the tag argument of every fetchAdView call.
     */
    private static final String TAG = AdPresenterImpl.class.getSimpleName();
    /**
     * Sentinel meaning no current location has been seen yet; it is also the fallback when the
     * saved Bundle lacks the key.
     */
    private static final int DEFAULT_CURRENT_LOCATION_ID = -100;
    /**
     * Handed to CustomCountDownTimer as its timeout, together with the tick interval below.
     */
    private static final int AD_TARGETING_TIMEOUT = 1000;
    private static final int AD_TARGETING_POLLING_INTERVAL = 100;
    /**
     * First delay in milliseconds for postDelayed when the ad configuration is not ready; adRetry
     * starts here and doubles after each retry is scheduled.
     */
    private static final int AD_CONFIGURATION_DEFAULT_WAIT_TIME = 1000;

    private final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder;
    private final IDataHolder<LocationInfo> currentLocationHolder;
    private final IDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder;

    /**
     * Size of the ad contained in this fragment.
     */
    private int currentAdType;
    private Context context;
    /**
     * Gates starting the timer, fetching a view, reloading and showing a fetched view; updated
     * only by onVisibilityChanged and by restoring state.
     */
    private boolean isFragmentVisible;
    /**
     * Set only by onAdSuccessfullyInitialized. It decides whether triggerAdLoad fetches a new view
     * or reloads the existing one.
     */
    private boolean isAdAlreadyInitialized;
    /**
     * Set while the targeting timer runs. triggerAdLoad clears it before calling reloadAd, so the
     * timer's own load is not blocked by it.
     */
    private boolean isAdWaitEnabled;
    /**
     * True between onPause and the next onResume(boolean); while set, weather data changes leave
     * the reload to resume.
     */
    private boolean isAdPaused;
    /**
     * Records that a load was wanted while the fragment was hidden; onVisibilityChanged retries it
     * through startAdTimer.
     */
    private boolean isAdRefreshPending;
    /**
     * Recreated in onStart for the current slotType; loadAd and initAdUnit use it.
     */
    AdsEventAdapter adsEventAdapter;
    private String slotType;
    /**
     * Random UUID kept across recreation; onAdViewSuccess compares it with the event's criteria to
     * ignore views fetched by other presenters on the same bus.
     */
    String id;

    /**
     * Becomes true on the first tick, not on start, and false on completion, timeout or cancel.
     * startAdTimer refuses to start while it is true, and cancelAdTargetingPolling only stops when
     * it is true.
     */
    private boolean isPollingTimerRunning;
    private CustomCountDownTimer pollingAdTargetingTimer;
    /**
     * True from issuing a fetch until success, failure or a configuration-not-ready retry; it
     * stops triggerAdLoad from fetching twice.
     */
    private boolean isAdInitializationPending;
    /**
     * One-shot flag. The next onResume that would start the timer clears it instead.
     */
    private boolean skipResumeAdReload;

    private int currentLocationId = DEFAULT_CURRENT_LOCATION_ID;

    private final IDataHolder.IDataListener<List<LocationInfo>> recentLocationInfosDataListener =
            new IDataHolder.IDataListener<List<LocationInfo>>() {
                @Override
                public void onDataChanged(IDataHolder<List<LocationInfo>> iDataHolder,
                                          List<LocationInfo> locationInfoList) {
                }
            };

    /**
     * Any non-null weather details restart the ad timer, unless the presenter is paused.
     */
    private final IDataHolder.IDataListener<WeatherStationDetails> weatherDetailsDataListener =
            new IDataHolder.IDataListener<WeatherStationDetails>() {
                @Override
                public void onDataChanged(IDataHolder<WeatherStationDetails> iDataHolder,
                                          WeatherStationDetails weatherStationDetails) {
                    LoggerProvider.getLogger().d(TAG, "weatherDetailsDataListener::onDataChanged :: holder = " + iDataHolder +
                            ", data = " + weatherStationDetails);
                    if (weatherStationDetails != null) {
                        if (!isAdPaused) {
                            // location got changed, reload the ad.
                            LoggerProvider.getLogger().d(TAG, " weatherDetailsDataListener::onDataChanged:: start timer to load ad as location changed.");
                            startAdTimer();
                        } else {
                            // onResume will trigger load.
                            LoggerProvider.getLogger().d(TAG, " weatherDetailsDataListener::onDataChanged:: skipping " +
                                    "timer as ad is paused and onResume will handle refresh.");
                        }
                    }
                }
            };

    /**
     * Tracks the current location id. Example: the id is 5, 7 arrives while paused, so
     * skipResumeAdReload becomes true and the id becomes 7. On the first load from -100, only the
     * id is stored.
     */
    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> iDataHolder, LocationInfo locationInfo) {
            if (locationInfo != null && locationInfo.getLocation() != null) {
                if (currentLocationId != locationInfo.getLocation().getId()) { // Current location changed.
                    if (currentLocationId != DEFAULT_CURRENT_LOCATION_ID) {
                        if (isAdPaused) {
                            // Skip onResume handling as data change listener will handle it.
                            LoggerProvider.getLogger().d(TAG, " onDataChanged:: skip ad refresh onResume as it will be triggered by weather station data.");
                            skipResumeAdReload = true;
                        }
                    } else {
                        LoggerProvider.getLogger().d(TAG, " onDataChanged:: location loading for first time.");
                    }

                    currentLocationId = locationInfo.getLocation().getId();
                } else {
                    LoggerProvider.getLogger().d(TAG, " onDataChanged:: current location did not changed");
                }
            } else {
                LoggerProvider.getLogger().d(TAG, " onDataChanged:: invalid data received.");
            }
        }
    };
    private int adRetry = AD_CONFIGURATION_DEFAULT_WAIT_TIME;

    public AdPresenterImpl(Context context,
                           IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder,
                           IDataHolder<LocationInfo> currentLocationHolder,
                           IDataHolder<WeatherStationDetails> weatherStationDetailsDataHolder) {
        super(context);
        this.context = context;
        this.recentLocationInfosDataHolder = recentLocationInfosDataHolder;
        this.currentLocationHolder = currentLocationHolder;
        this.weatherStationDetailsDataHolder = weatherStationDetailsDataHolder;
    }

    /**
     * With a null bundle, all fields keep their defaults and no timer is created, so startAdTimer
     * and cancelAdTargetingPolling do nothing.
     */
    @Override
    public void onViewCreated(Bundle viewState) {
        super.onViewCreated(viewState);

        if (viewState != null) {
            //Get ad size
            currentAdType = viewState.getInt(AdFragment.EXTRA_AD_SIZE);

            //Get ad visibility
            isFragmentVisible = viewState.getBoolean(AdFragment.EXTRA_AD_VISIBILITY);

            //Get ad initialization state
            isAdAlreadyInitialized = viewState.getBoolean(AdFragment.EXTRA_AD_INITIALIZED);
            isAdInitializationPending = viewState.getBoolean(AdFragment.EXTRA_AD_INITIALIZATION_PENDING);

            //Get ad reload pending state.
            isAdRefreshPending = viewState.getBoolean(AdFragment.EXTRA_AD_REFRESH_PENDING);

            currentLocationId = viewState.getInt(AdFragment.EXTRA_AD_CURRENT_LOCATION_ID, DEFAULT_CURRENT_LOCATION_ID);

            //Retrieve ad id
            id = viewState.getString(AdFragment.EXTRA_AD_ID);
            slotType = viewState.getString(AdFragment.EXTRA_AD_SLOT);

            /* If not previously stored - create it */
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }

            //Set up the ad targeting polling timer.
            initAdTargetingPolling();
        }
    }

    /**
     * Each tick asks isTargetingUpdated. The first true answer stops the timer and loads. If no
     * tick succeeds, onFinished loads anyway, so an ad is never held back indefinitely.
     */
    private void initAdTargetingPolling() {
        pollingAdTargetingTimer = new CustomCountDownTimer(AD_TARGETING_TIMEOUT,
                AD_TARGETING_POLLING_INTERVAL, new CustomCountDownTimer.TimerCallback() {
            @Override
            public void onTick() {
                LoggerProvider.getLogger().d(TAG, " onTick:: checking ad targeting status : " + id);
                isPollingTimerRunning = true;
                if (isTargetingUpdated()) {
                    LoggerProvider.getLogger().d(TAG, " onTick:: ad targeting status completed : " + id);
                    isPollingTimerRunning = false;
                    // Clearing the running flag first lets later startAdTimer calls start the
                    // timer again.
                    pollingAdTargetingTimer.stop();
                    triggerAdLoad();
                }
            }

            @Override
            public void onFinished() {
                isPollingTimerRunning = false;
                LoggerProvider.getLogger().d(TAG, " onFinish:: ad targeting timed out. trigger ad load : " + id);
                triggerAdLoad();
            }
        });

    }

    /**
     * Example: not initialized and no fetch pending leads to initAdUnit. Not initialized with a
     * fetch pending does nothing. Initialized leads to reloadAd. The wait flag is cleared first,
     * so reloadAd's check passes.
     */
    private void triggerAdLoad() {
        if (isAdWaitEnabled) { // Reset the ad refresh wait.
            setAdWaitEnabled(false);
        }

        if (!isAdAlreadyInitialized) {
            if (!isAdInitializationPending) {
                LoggerProvider.getLogger().d(TAG, " triggerAdLoad:: trigger an ad load as it's not been initialized.");
                initAdUnit();
            } else {
                LoggerProvider.getLogger().d(TAG, " triggerAdLoad:: Ad initialization pending.");
            }
        } else {
            LoggerProvider.getLogger().d(TAG, " triggerAdLoad:: trigger an ad load.");
            reloadAd();
        }
    }

    /**
     * Clears the wait flag too, so a timer stopped by pause or destroy leaves no wait behind.
     */
    private void cancelAdTargetingPolling() {
        if (pollingAdTargetingTimer != null && isPollingTimerRunning) {
            LoggerProvider.getLogger().d(TAG, " cancelAdTargetingPolling:: cancelling the timer");
            setAdWaitEnabled(false);
            isPollingTimerRunning = false;
            pollingAdTargetingTimer.stop();

        }
    }

    /**
     * Does nothing without a timer or while one is running. A visible fragment clears the pending
     * flag and starts polling. A hidden fragment sets it, so onVisibilityChanged can retry later.
     */
    private void startAdTimer() {
        if (pollingAdTargetingTimer != null && !isPollingTimerRunning) {
            if (isFragmentVisible) {
                LoggerProvider.getLogger().d(TAG, " startAdTimer:: start the timer");
                setAdWaitEnabled(true);
                isAdRefreshPending = false;
                pollingAdTargetingTimer.start();
            } else {
                LoggerProvider.getLogger().d(TAG, " startAdTimer:: set ad refresh to pending.");
                isAdRefreshPending = true;
            }
        }
    }

    /**
     * Set to true while waiting for the ad targeting before loading an ad.
     *
     * @param isAdWaitEnabled (boolean)
     */
    public void setAdWaitEnabled(boolean isAdWaitEnabled) {
        this.isAdWaitEnabled = isAdWaitEnabled;
    }

    /**
     * Exceptions from the adapter are logged rather than thrown, including the
     * NullPointerException raised when onStart has not yet created it.
     */
    @Override
    public void loadAd(PublisherAdView adView, AdListener adListener) {
        try {
            adsEventAdapter.loadAd(adView, adListener);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " loadAd:: ads loading failed.", e);
        }
    }

    /**
     * Only runs when visible. Sizes 250, 60 and 90 are requested as they are; any other value,
     * including the default 0, requests 50. Example: currentAdType 120 requests size 50.
     * Exceptions are logged.
     */
    private void initAdUnit() {
        try {
            if (isFragmentVisible) {
                // Set before the fetch so that a second trigger arriving before the result does
                // not fetch again.
                isAdInitializationPending = true;
                LoggerProvider.getLogger().d(TAG, " initAdUnit:: as fragment is visible.");
                switch (currentAdType) {
                    case 250:
                        adsEventAdapter.fetchAdView(context,
                                TAG, new AdCriteria(slotType, 250, id));
                        break;
                    case 60:
                        adsEventAdapter.fetchAdView(context,
                                TAG, new AdCriteria(slotType, 60, id));
                        break;
                    case 90:
                        adsEventAdapter.fetchAdView(context,
                                TAG, new AdCriteria(slotType, 90, id));
                        break;
                    default:
                        adsEventAdapter.fetchAdView(context,
                                TAG, new AdCriteria(slotType, 50, id));
                        break;
                }
            } else {
                LoggerProvider.getLogger().d(TAG, " initAdUnit:: not initializing as fragment not visible.");
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " initAdUnit:: Unable to fetching AdView", e);
        }

    }

    /**
     * Writes the same keys that onViewCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(AdFragment.EXTRA_AD_SIZE, currentAdType);
        outState.putString(AdFragment.EXTRA_AD_ID, id);
        outState.putBoolean(AdFragment.EXTRA_AD_VISIBILITY, isFragmentVisible);
        outState.putBoolean(AdFragment.EXTRA_AD_INITIALIZED, isAdAlreadyInitialized);
        outState.putString(AdFragment.EXTRA_AD_SLOT, slotType);
        outState.putBoolean(AdFragment.EXTRA_AD_REFRESH_PENDING, isAdRefreshPending);
        outState.putBoolean(AdFragment.EXTRA_AD_INITIALIZATION_PENDING, isAdInitializationPending);
        outState.putInt(AdFragment.EXTRA_AD_CURRENT_LOCATION_ID, currentLocationId);
    }


    @Override
    public void onStart() {
        BusProvider.getUiBus().register(this);
        adsEventAdapter = new AdsEventAdapterImpl(BusProvider.getUiBus(), slotType);

        recentLocationInfosDataHolder.addDataListener(recentLocationInfosDataListener);
        currentLocationHolder.addDataListener(currentLocationInfoListener);
        weatherStationDetailsDataHolder.addDataListener(weatherDetailsDataListener);

    }

    @Override
    public void onResume() {
        //nothing to do here for now
    }

    /**
     * Resumes ads; no reload is started when resuming after a configuration change.
     */
    @Override
    public void onResume(boolean configurationChange) {
        // Only an initialized ad restarts the timer, and only when the resume is not caused by a
        // configuration change. isAdPaused is cleared in every case.
        if (isAdAlreadyInitialized) {
            if (!configurationChange) {
                if (!skipResumeAdReload) {
                    LoggerProvider.getLogger().d(TAG, " onResume:: starting the ad timer.");
                    startAdTimer();
                } else {
                    LoggerProvider.getLogger().d(TAG, " onResume:: skipping the ad timer.");
                    skipResumeAdReload = false;
                }
            }
        }

        isAdPaused = false;
    }

    /**
     * Stops any running poll before marking paused.
     */
    @Override
    public void onPause() {
        cancelAdTargetingPolling();
        isAdPaused = true;
    }

    @Override
    public void onStop() {
        BusProvider.getUiBus().unregister(this);
        recentLocationInfosDataHolder.removeDataListener(recentLocationInfosDataListener);
        currentLocationHolder.removeDataListener(currentLocationInfoListener);
        weatherStationDetailsDataHolder.removeDataListener(weatherDetailsDataListener);
    }

    @Override
    public void onDestroy() {
        cancelAdTargetingPolling();
    }


    /**
     * Shows the view only when visible and when both the id and the size match. Example: with id
     * "a" and type 90, an event for "a" at 250 is ignored. Note that criteria is dereferenced
     * without a null check, and any resulting exception is logged.
     */
    @Subscribe
    public void onAdViewSuccess(AdViewSuccessEvent event) {
        try {
            if (isFragmentVisible && event != null) {
                LoggerProvider.getLogger().d(TAG, " onAdViewSuccess:: Initialize the ad.");
                AdCriteria criteria = event.getCriteria();
                //double check if the Ad unit id matches, this handles potential race conditions
                if (criteria.getId() != null &&
                        criteria.getId().equals(id) &&
                        currentAdType == criteria.getSize()) {
                    getView().showAd(event.getAdView());
                }
            } else {
                LoggerProvider.getLogger().d(TAG, " onAdViewSuccess:: unable to initialize the AdView as fragment is not visible.");
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " onAdViewSuccess:: Exception while adding AdView in fragment", e);
        }
    }

    /**
     * Retry if the configuration was not ready, also set up incremental retry timer.
     *
     * @param event event
     */
    @Subscribe
    public void onAdConfigurationNotReady(AdViewConfigurationNotReadyEvent event) {

        // The no-argument Handler posts to the current thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Clearing the pending flag lets the restarted timer's triggerAdLoad issue a new
                // fetch.
                isAdInitializationPending = false;
                if (!isAdAlreadyInitialized) {
                    startAdTimer();
                }
            }
        }, adRetry);
        // Delays grow 1000, 2000, 4000 ms and so on. The log line shows the already doubled value,
        // which is the next delay.
        adRetry *= 2;
        LoggerProvider.getLogger().d(TAG, "onAdConfigurationNotReady: " +
                "Configuration not ready, retry after " + adRetry + " ms");
    }


    /**
     * Reloads the ad if it is initialized and no wait is in progress.
     */
    private void reloadAd() {
        // Called only from triggerAdLoad. When hidden, it defers the reload by marking a refresh
        // as pending.
        LoggerProvider.getLogger().d(TAG, " reloadAd:: " +
                "isAdAlreadyInitialized: " + isAdAlreadyInitialized +
                ", isFragmentVisible" + isFragmentVisible + ", isAdWaitEnabled: " + isAdWaitEnabled);

        if (isAdAlreadyInitialized && !isAdWaitEnabled) {
            if (isFragmentVisible) {
                LoggerProvider.getLogger().d(TAG, "reloadAd:: Trigger reload ad, id: " + id);
                getView().reloadAd();
            } else {
                LoggerProvider.getLogger().d(TAG, "reloadAd:: Ad refresh pending, id: " + id);
                isAdRefreshPending = true;
            }
        }

    }

    @Override
    public void onAdSuccessfullyInitialized() {
        isAdAlreadyInitialized = true;
        isAdInitializationPending = false;
    }

    /**
     * Becoming hidden with a refresh pending calls startAdTimer, which only sets the flag again.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        LoggerProvider.getLogger().d(TAG, " onVisibilityChanged:: visible : " + visible);
        isFragmentVisible = visible;
        if (isAdRefreshPending) {
            startAdTimer();
        }
    }

    @Override
    public void onTriggerAdReload() {
        triggerAdLoad();
    }

    @Override
    public void onAdFailedToLoad() {
        if (isAdInitializationPending) {
            isAdInitializationPending = false;
        }
    }

    @Override
    protected IAdsView getView() {
        return (IAdsView) super.getView();
    }

    /**
     * Reports true when there is no view, or when the parent does not implement the callback, so
     * the first tick loads at once.
     */
    public boolean isTargetingUpdated() {
        if (getView() != null && getView().getParentActivity() instanceof IAdTargetingActivityCallback) {
            return getView().getParentActivity().isTargetingUpdated();
        }
        return true;
    }

}
