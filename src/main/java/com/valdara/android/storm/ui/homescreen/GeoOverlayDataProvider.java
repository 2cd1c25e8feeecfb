/*
 * Keeps per-overlay on/off and download states for the map's GEO overlays, polls each enabled
 * overlay's data on a dedicated HandlerThread, and reports results to registered listeners.
 * startDataProcessing builds the overlay set from configuration and settings and posts an
 * immediate poll for each enabled overlay. Each poll message is handled on the polling thread: it
 * submits a pooled GeoDataRequest to the shared executor and reposts itself after the overlay's
 * polling period. The request fetches a collection through the bound collection provider, caches
 * it in a GeoDataCollectionHolder and notifies listeners, who also get the stored state replayed
 * when they register. The polling Handler is created asynchronously once the thread's looper is
 * ready, so scheduling waits on a lock condition until the Handler exists or release() tears the
 * thread down.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valdara.android.storm.app.IGeoOverlaySettings;
import com.valdara.android.storm.app.config.ExcludeOptionsConfig;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.OverlayDefinition;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.concurrent.SharedExecutorsService;
import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataCollectionProviderImpl;
import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataCollectionProvider;
import com.valdara.android.weather.maplibrary.dataprovider.IGeoDataProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.GeoOverlayFilter;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Provider of GEO overlays data.
 */
class GeoOverlayDataProvider
{
    private static final String TAG = GeoOverlayDataProvider.class.getSimpleName();

    private static final String GEO_DATA_REQUEST_INSTANCES_POOL_NAME = GeoDataRequest.class.getSimpleName() + "_INSTANCES_POOL";

    /**
     * Fallback region. It is given to requests whose data type does not depend on the visible map
     * area, and to visible-area-dependent ones while no usable camera region is known.
     */
    public static final GEOBounds GLOBAL_MAP_VISIBLE_AREA_REGION = GEOBounds.getInstance().init(-179.0, 79.0, -40.0, 0.0);

    /**
     * Guards mGeoDataPollingHandler, mGeoDataPollingHandlerCallback and mGeoDataPollingThread. The
     * polling thread writes them in onLooperPrepared, while caller threads read them to post or
     * remove messages.
     */
    private final Lock mGeoDataPollingHandlerStateLock = new ReentrantLock();
    /**
     * Signalled when the polling thread has created its Handler and again by release(). This wakes
     * callers blocked in waitForGeoDataPollingHandlerIfNecessary.
     */
    private final Condition mGeoDataPollingHandlerInitializedCondition = mGeoDataPollingHandlerStateLock.newCondition();
    /**
     * Maps overlay id to its enabled flag. Its key set is the set of overlays this provider
     * tracks; it is rebuilt on each startDataProcessing call and walked by every bulk update.
     */
    private final Map<String, Boolean> mGeoOverlaysOnOffStates = new HashMap<>();
    /**
     * Last reported state per overlay, kept so notifyCurrentGeoOverlaysState can replay it to a
     * listener that registers later. The notify methods write it while holding the listener set's
     * monitor.
     */
    private final Map<String, GeoDataPollingState> mGeoOverlaysDownloadStates = new HashMap<>();
    /**
     * Maps overlay id to the Message.what value used for its poll messages. The values are
     * assigned lazily by getGeoOverlayPollingId, so one overlay's pending poll can be removed
     * without touching the others.
     */
    private final Map<String, Integer> mGeoOverlayPollingMsgIds = new HashMap<>();
    /**
     * Holds at most one in-flight request per overlay. It is guarded by its own monitor, which
     * performUpdate, cancelGeoDataRequest, stopDataProcessing and a finishing request all take.
     */
    private final Map<String, GeoDataRequest> mActiveGeoDataRequests = new HashMap<>();
    /**
     * Insertion-ordered and duplicate-free, so listeners are called in registration order and a
     * listener registered twice is held once.
     */
    private final Set<GeoOverlayUpdateListener> mGeoOverlayUpdateListeners = new LinkedHashSet<>();

    /**
     * Last camera region. getMapVisibleAreaRegion falls back to the global region while this is
     * null or restored.
     */
    private GEOBounds mapVisibleAreaRegion = GLOBAL_MAP_VISIBLE_AREA_REGION;
    private float mapZoom = 0f;

    /**
     * Growable pool of reusable requests. performUpdate and clone take instances from it, and each
     * request hands itself back in the finally block of run.
     */
    private final InstancesPool<GeoDataRequest> geoDataRequestInstancesPool =
            InstancesPoolFactory.createGrowableInstancePool(new InstancesPool.Delegate<GeoDataRequest>()
            {
                @Override
                public GeoDataRequest create()
                {
                    return new GeoDataRequest();
                }

                @Override
                public String getName()
                {
                    return GEO_DATA_REQUEST_INSTANCES_POOL_NAME;
                }
            });

    private final IGeoDataCollectionProvider geoDataCollectionProvider;

    private final GeoOverlaysConfig geoOverlaysConfig;

    private final RasterLayersConfig rasterLayersConfig;

    private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    private final IGeoOverlaySettings geoOverlaySettings;

    /**
     * Caches the latest collection per overlay and category. performUpdate passes it to the next
     * request as the previous collection, and listener replay uses it for overlays in the UPDATED
     * state.
     */
    private final GeoDataCollectionHolder mGeoDataCollectionHolder;

    private GeoDataPollingHandlerThreadImpl mGeoDataPollingThread;

    /**
     * Counter behind getGeoOverlayPollingId. It starts at 0, so the first id handed out is 1, and
     * release() resets it.
     */
    private int mLastGeoOverlayPollingMsgId;

    /**
     * Created on the polling thread. It is null until the looper is prepared and again after
     * release(); while it is null, posting is skipped.
     */
    private Handler mGeoDataPollingHandler;

    private GeoDataPollingHandlerCallbackImpl mGeoDataPollingHandlerCallback;

    /**
     * Volatile because the size is written by the size-change callback and read on the polling
     * thread when performUpdate builds each request.
     */
    private volatile int mapVisibleAreaWidth;

    private volatile int mapVisibleAreaHeight;

    /**
     * Read without a null check when scheduling and when building requests.
     * onRangeCenterLocationChanged must therefore have supplied a location before any overlay is
     * polled.
     */
    private Location rangeCenterLocation;


    /**
     * Scratch list that the config getters fill in startDataProcessing. It is cleared after each
     * copy, so the next fill starts empty and no ids stay held between calls.
     */
    private final List<String> overlayIdsBuffer = new ArrayList<>();

    /**
     * NONE means enabled but not yet fetched, or polling paused because no listener was
     * registered. UPDATED and UPDATE_FAILED record the last request's outcome, and DISABLED means
     * switched off in settings.
     */
    private enum GeoDataPollingState
    {
        NONE,
        UPDATED,
        UPDATE_FAILED,
        DISABLED
    }

    /**
     * Binds the collection provider and starts the polling thread. The thread creates the Handler
     * later in onLooperPrepared, so the constructor may return before anything can be posted, and
     * schedulers wait for the Handler.
     */
    GeoOverlayDataProvider(Context context, IMapOverlaysConfig mapOverlaysConfig, GeoOverlaysConfig geoOverlaysConfig,
                           RasterLayersConfig rasterLayersConfig,
                           MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                           IGeoOverlaySettings geoOverlaySettings)
    {
        this.geoDataCollectionProvider = new GeoDataCollectionProviderImpl(context, mapOverlaysConfig);
        geoDataCollectionProvider.bind();
        this.geoOverlaysConfig = geoOverlaysConfig;
        this.rasterLayersConfig = rasterLayersConfig;
        this.mapLayersAndOverlaysDefinitionsConfig = mapLayersAndOverlaysDefinitionsConfig;
        this.geoOverlaySettings = geoOverlaySettings;
        this.mGeoDataCollectionHolder = new GeoDataCollectionHolder();
        this.mGeoDataPollingThread = new GeoDataPollingHandlerThreadImpl(this);
        this.mGeoDataPollingThread.start();
    }

    /**
     * Adds the listener and then, still holding the listener monitor, replays every overlay's
     * stored state to it. Because notifications take the same monitor, none can slip in between
     * adding and replaying.
     */
    public void registerGeoOverlayUpdateListener(GeoOverlayUpdateListener listener)
    {
        synchronized (mGeoOverlayUpdateListeners)
        {
            mGeoOverlayUpdateListeners.add(listener);
            notifyCurrentGeoOverlaysState(listener);
        }
    }

    /**
     * Later notifications skip this listener. Once the set is empty, handled poll messages stop
     * fetching and put their overlay back to NONE.
     */
    public void unregisterGeoOverlayUpdateListener(GeoOverlayUpdateListener listener)
    {
        synchronized (mGeoOverlayUpdateListeners)
        {
            mGeoOverlayUpdateListeners.remove(listener);
        }
    }

    /**
     * Rebuilds both state maps from the configured overlay ids and the settings, then schedules an
     * immediate poll for every enabled overlay.
     */
    public void startDataProcessing()
    {
        Set<String> allOverlayIdentifiers = new HashSet<>();

        // Non-GL overlay ids and the raster layers' additional overlay ids are merged into one
        // set, so an id listed in both is tracked once.
        geoOverlaysConfig.getNonGLOverlayIds(overlayIdsBuffer);
        allOverlayIdentifiers.addAll(overlayIdsBuffer);
        overlayIdsBuffer.clear();

        rasterLayersConfig.getAdditionalOverlayIds(overlayIdsBuffer);
        allOverlayIdentifiers.addAll(overlayIdsBuffer);
        overlayIdsBuffer.clear();

        Set<String> disabledOverlays = new HashSet<>();
        for (Map.Entry<String, Boolean> state : mGeoOverlaysOnOffStates.entrySet())
        {
            if (state.getValue() && !allOverlayIdentifiers.contains(state.getKey()))
            {
                disabledOverlays.add(state.getKey());
            }
        }
        // Both maps are cleared before refilling, so an overlay no longer in the configuration
        // loses its state and is not polled by later bulk updates.
        mGeoOverlaysOnOffStates.clear();
        mGeoOverlaysDownloadStates.clear();

        for (String overlayIdentifier : allOverlayIdentifiers)
        {
            // An overlay starts enabled only when settings enable it. Enabled overlays begin in
            // NONE and the others in DISABLED, which keeps both maps in step for listener replay.
            boolean isOverlayEnabled = geoOverlaySettings.isGeoOverlayEnabled(overlayIdentifier) &&
                    !disabledOverlays.contains(overlayIdentifier);
            mGeoOverlaysOnOffStates.put(overlayIdentifier, isOverlayEnabled ? Boolean.TRUE : Boolean.FALSE);
            mGeoOverlaysDownloadStates.put(overlayIdentifier, isOverlayEnabled ? GeoDataPollingState.NONE :
                                           GeoDataPollingState.DISABLED);
        }


        LoggerProvider.getLogger().d(TAG, "startDataProcessing :: GEO overlay on / off states = " +
                                   mGeoOverlaysOnOffStates + "; GEO overlay download states = " +
                                   mGeoOverlaysDownloadStates);
        // When any overlay is enabled, this needs rangeCenterLocation to be set already, since
        // scheduling builds a location from it.
        updateGeoOverlays();
    }

    /**
     * Removes every pending poll message and cancels all in-flight requests. It leaves the on/off
     * and download states as they are, so updateGeoOverlays can resume polling later.
     */
    public void stopDataProcessing()
    {
        try
        {
            mGeoDataPollingHandlerStateLock.lock();
            if (mGeoDataPollingHandler != null)
            {
                for (String overlayIdentifier : mGeoOverlaysOnOffStates.keySet())
                {
                    // Each overlay has its own message id, so removal happens one overlay at a
                    // time; an overlay never polled gets a fresh id here.
                    mGeoDataPollingHandler.removeMessages(getGeoOverlayPollingId(overlayIdentifier));
                }
            }
        }
        finally
        {
            mGeoDataPollingHandlerStateLock.unlock();
        }

        // Cancelling only sets each request's flag. A request already fetching finishes its fetch
        // but skips the stages after its next flag check.
        synchronized (mActiveGeoDataRequests)
        {
            for (GeoDataRequest request : mActiveGeoDataRequests.values())
            {
                request.cancel();
            }
            mActiveGeoDataRequests.clear();
        }
    }

    /**
     * Clears message ids, unbinds the collection provider, quits the polling thread and detaches
     * the thread and callback from this provider. Callers waiting for the Handler are woken and
     * then post nothing.
     */
    public void release()
    {
        // After this reset, the next id handed out is 1 again.
        mGeoOverlayPollingMsgIds.clear();
        mLastGeoOverlayPollingMsgId = 0;
        geoDataCollectionProvider.unbind();
        GeoDataPollingHandlerCallbackImpl callbackToRelease = null;

        try
        {
            mGeoDataPollingHandlerStateLock.lock();

            if (mGeoDataPollingThread != null)
            {
                // Nulled first, so any caller that takes the lock after this point skips posting.
                mGeoDataPollingHandler = null;

                if (mGeoDataPollingHandlerCallback != null)
                {
                    // The callback is detached after the lock is released, so a message still
                    // being handled cannot reach this provider after release.
                    callbackToRelease = mGeoDataPollingHandlerCallback;
                    mGeoDataPollingHandlerCallback = null;
                }
                if (!mGeoDataPollingThread.quit())
                {
                    LoggerProvider.getLogger().e(TAG, "release :: failed to stop GEO data polling thread");
                }
                // Detaching the provider from the thread makes a late onLooperPrepared do nothing
                // instead of creating a new Handler.
                mGeoDataPollingThread.release();
                mGeoDataPollingThread = null;
                // Wakes threads blocked waiting for the Handler; they see a null thread and stop
                // waiting.
                mGeoDataPollingHandlerInitializedCondition.signalAll();
            }
        }
        finally
        {
            mGeoDataPollingHandlerStateLock.unlock();
        }

        if (callbackToRelease != null)
        {
            callbackToRelease.release();
        }
    }

    /**
     * Posts an immediate poll for each enabled overlay. Each poll then keeps rescheduling itself
     * from handleMessage.
     */
    public void updateGeoOverlays()
    {
        for (Map.Entry<String, Boolean> onOffState : mGeoOverlaysOnOffStates.entrySet())
        {
            Boolean enabled = onOffState.getValue();
            if (enabled != null && enabled)
            {
                String overlayIdentifier = onOffState.getKey();
                schedulePollingUpdatesNow(overlayIdentifier);
            }
        }
    }

    /**
     * Null or empty ids, ids this provider does not track and disabled overlays are all ignored.
     */
    public void updateGeoOverlay(String overlayId)
    {
        LoggerProvider.getLogger().d(TAG, "updateGeoOverlay :: overlayId = " + overlayId);
        if (!TextUtils.isEmpty(overlayId))
        {
            Boolean enabled = mGeoOverlaysOnOffStates.get(overlayId);
            if (enabled != null && enabled)
            {
                schedulePollingUpdatesNow(overlayId);
            }
        }
    }

    /**
     * Reconciles each tracked non-GL overlay with the current settings. Newly enabled or
     * category-based overlays are marked NONE, polled now and announced as enabled. Overlays
     * turned off lose their pending poll and in-flight request and are announced as disabled.
     */
    public void updateGeoOverlaysConfiguration()
    {
        for (Map.Entry<String, Boolean> onOffState : mGeoOverlaysOnOffStates.entrySet())
        {
            String overlayIdentifier = onOffState.getKey();
            GeoOverlayConfig geoOverlay =
                    geoOverlaysConfig.getOverlayById(overlayIdentifier);
            // GL overlays are left unchanged here.
            if (!geoOverlay.isGlOverlay())
            {
                GeoDataType overlayGeoDataType =
                        GeoDataType.getGeoDataTypeForId(geoOverlay.getGeoDataTypeID());
                if (geoOverlaySettings.isGeoOverlayEnabled(overlayIdentifier))
                {
                    // Category-based overlays are re-polled even when already on, because the
                    // enabled category may have changed, and with it the data source that
                    // performUpdate picks.
                    if (!onOffState.getValue() || geoOverlay.isCategoryBased())
                    {
                        // Set before scheduling because schedulePollingUpdatesNow reads this flag
                        // for its forbidden-region check. setValue changes no keys, so it is
                        // allowed during this iteration.
                        onOffState.setValue(Boolean.TRUE);
                        mGeoOverlaysDownloadStates.put(overlayIdentifier, GeoDataPollingState.NONE);
                        schedulePollingUpdatesNow(overlayIdentifier);
                        synchronized (mGeoOverlayUpdateListeners)
                        {
                            mGeoOverlaysDownloadStates.put(overlayIdentifier, GeoDataPollingState.NONE);
                            for (GeoOverlayUpdateListener listener : mGeoOverlayUpdateListeners)
                            {
                                listener.onGeoOverlayEnabled(overlayGeoDataType, overlayIdentifier);
                            }
                        }
                    }
                }
                else
                {
                    if (onOffState.getValue())
                    {
                        try
                        {
                            mGeoDataPollingHandlerStateLock.lock();
                            if (mGeoDataPollingHandler != null)
                            {
                                // Removes only this overlay's pending poll and leaves the others
                                // scheduled.
                                mGeoDataPollingHandler.removeMessages(getGeoOverlayPollingId(overlayIdentifier));
                            }
                        }
                        finally
                        {
                            mGeoDataPollingHandlerStateLock.unlock();
                        }
                        cancelGeoDataRequest(overlayIdentifier);
                        synchronized (mGeoOverlayUpdateListeners)
                        {
                            mGeoOverlaysDownloadStates.put(overlayIdentifier, GeoDataPollingState.DISABLED);
                            for (GeoOverlayUpdateListener listener : mGeoOverlayUpdateListeners)
                            {
                                listener.onGeoOverlayDisabled(overlayGeoDataType, overlayIdentifier);
                            }
                        }
                        onOffState.setValue(Boolean.FALSE);
                    }
                }
            }
        }
    }

    /**
     * Stores the camera's region and zoom, then re-polls at once every enabled overlay whose data
     * depends on the visible area.
     */
    public void onMapCameraPositionChanged(MapCameraPosition mapCameraPosition)
    {
        LoggerProvider.getLogger().d(TAG, "onMapCameraPositionChanged :: mapCameraPosition = " +
                mapCameraPosition);
        this.mapVisibleAreaRegion = mapCameraPosition.getVisibleRegion();
        this.mapZoom = mapCameraPosition.getZoom();
        updateMapVisibleAreaDependentGeoOverlays();
    }

    /**
     * Stores the visible area's pixel size and re-polls visible-area-dependent overlays, whose new
     * requests carry the width and height.
     */
    public void onMapVisibleAreaSizeChanged(int width, int height)
    {
        LoggerProvider.getLogger().d(TAG, "onMapVisibleAreaSizeChanged :: width = " + width +
                ", height = " + height);

        this.mapVisibleAreaWidth = width;
        this.mapVisibleAreaHeight = height;
        updateMapVisibleAreaDependentGeoOverlays();
    }

    /**
     * Stores the location and re-evaluates range-dependent overlays against it.
     */
    public void onRangeCenterLocationChanged(Location location)
    {
        LoggerProvider.getLogger().d(TAG, "onRangeCenterLocationChanged :: location = " + location);

        this.rangeCenterLocation = location;
        updateRangeDependentGeoOverlays();
    }

    /**
     * Runs on the polling thread for each poll message and holds the active-request monitor
     * throughout. It resolves the overlay's data type, provider, parameters and filter, cancels
     * the overlay's previous request, and submits a new pooled one to the shared executor. The
     * request is tracked only when the executor accepts it.
     */
    private void performUpdate(String overlayIdentifier)
    {
        LoggerProvider.getLogger().d(TAG, "performUpdate :: overlayIdentifier = " +
                overlayIdentifier);
        synchronized (mActiveGeoDataRequests)
        {
            GeoOverlayConfig geoOverlay = geoOverlaysConfig.getOverlayById(overlayIdentifier);
            GeoDataType geoDataType = GeoDataType.getGeoDataTypeForId(geoOverlay.getGeoDataTypeID());
            // A range-dependent overlay whose center has a NaN latitude or longitude is only
            // logged; no request is built.
            if (geoDataType.isRangeDependent() && (Double.isNaN(rangeCenterLocation.getLatitude()) ||
                    Double.isNaN(rangeCenterLocation.getLongitude())))
            {
                LoggerProvider.getLogger().e(TAG, "performUpdate :: " +
                                           "overlayIdentifier = " + overlayIdentifier +
                                           "; skipping, range center GEO point is not defined");
            }
            else
            {
                String enabledCategoryId = geoOverlaySettings.getEnabledCategory(overlayIdentifier);
                cancelGeoDataRequest(overlayIdentifier); // cancel active GEO data request only after checking that
                // range center point is defined and just before starting (scheduling) new GEO data request

                OverlayDefinition overlayDefinition =
                        mapLayersAndOverlaysDefinitionsConfig.getOverlayDefinition(overlayIdentifier);
                IGeoDataProvider dataProvider = overlayDefinition.getDataProvider();
                String geoFeatureId = overlayDefinition.getGeoFeatureId();
                Map<String, String> dataProviderParameters;

                // A category-based overlay with a selected category takes the feature id, provider
                // and parameters from that category's definition. For example, overlay ov1 with
                // category c2 uses c2's definition, while ov1 with no category uses its own.
                if (geoOverlay.isCategoryBased() && !TextUtils.isEmpty(enabledCategoryId))
                {
                    OverlayDefinition categoryOverlayDefinition =
                            mapLayersAndOverlaysDefinitionsConfig.getOverlayDefinition(enabledCategoryId);
                    geoFeatureId = categoryOverlayDefinition.getGeoFeatureId();
                    dataProvider = categoryOverlayDefinition.getDataProvider();
                    dataProviderParameters = categoryOverlayDefinition.getDataProviderParameters();
                }
                else
                {
                    dataProviderParameters = overlayDefinition.getDataProviderParameters();
                }

                // Looked up by overlay and category, so after a category switch one category's
                // data is never handed to another category's request.
                GeoDataCollection prevGeoDataCollection =
                        mGeoDataCollectionHolder.getGeoDataCollection(overlayIdentifier, enabledCategoryId);

                // The filter stays null when the overlay has no exclude options.
                GeoOverlayFilter filter = null;
                List<ExcludeOptionsConfig> excludeOptionsConfigs = new ArrayList<>();
                geoOverlay.getExcludeOptions(excludeOptionsConfigs);
                if (!excludeOptionsConfigs.isEmpty())
                {
                    // Only the first exclude option is used. Its range in miles is converted to
                    // meters and centered on the range center location.
                    ExcludeOptionsConfig excludeOptionsConfig = excludeOptionsConfigs.get(0);

                    if (excludeOptionsConfig != null)
                    {
                        filter = new GeoOverlayFilter();
                        filter.setRangeMeters(MeasurementUnitsConverter
                                                      .convertMilesToMeters(excludeOptionsConfig.getRange()));
                        filter.setRangeCenterLatitude(rangeCenterLocation.getLatitude());
                        filter.setRangeCenterLongitude(rangeCenterLocation.getLongitude());
                    }
                }
                // The polling period is also passed as the data expiration period. The region
                // falls back to the global one for types that do not depend on the visible area.
                GeoDataRequest geoDataRequest = geoDataRequestInstancesPool.get().init(overlayIdentifier,
                        enabledCategoryId, geoDataType, dataProvider, dataProviderParameters, geoFeatureId,
                        geoOverlay.isDecluttering(), filter, geoOverlay.getPollingMillis(),
                        getMapVisibleAreaRegion(geoDataType), getMapZoomLevel(), mapVisibleAreaWidth,
                        mapVisibleAreaHeight, prevGeoDataCollection);
                try
                {
                    SharedExecutorsService.executeRunnable(geoDataRequest);
                    // Put after submission, so a rejected request is never tracked. On rejection
                    // the overlay is marked UPDATE_FAILED and listeners are told.
                    mActiveGeoDataRequests.put(overlayIdentifier, geoDataRequest);
                }
                catch (RejectedExecutionException ree)
                {
                    LoggerProvider.getLogger().w(TAG, "performUpdate :: overlayIdentifier = " +
                            overlayIdentifier + "; GEO data request rejected", ree);
                    notifyOnGeoOverlayUpdateFailed(geoDataType, overlayIdentifier);
                }
            }
        }
    }



    /**
     * Sets the request's cancel flag and drops it from the map. The running task is not
     * interrupted, and when it finishes it leaves the map alone because the map no longer points
     * to it.
     */
    private void cancelGeoDataRequest(String geoOverlayIdentifier)
    {
        synchronized (mActiveGeoDataRequests)
        {
            GeoDataRequest request = mActiveGeoDataRequests.get(geoOverlayIdentifier);
            if (request != null)
            {
                request.cancel();
            }
            mActiveGeoDataRequests.remove(geoOverlayIdentifier);
        }
    }

    /**
     * Re-polls now only overlays that are enabled and whose data type depends on the visible map
     * area.
     */
    private void updateMapVisibleAreaDependentGeoOverlays()
    {
        for (Map.Entry<String, Boolean> overlayEntry : mGeoOverlaysOnOffStates.entrySet())
        {
            String overlayIdentifier = overlayEntry.getKey();
            GeoDataType geoDataType =
                    GeoDataType.getGeoDataTypeForId(geoOverlaysConfig.getOverlayById(overlayIdentifier).getGeoDataTypeID());
            if (geoDataType.isMapVisibleAreaDependent() && overlayEntry.getValue())
            {
                schedulePollingUpdatesNow(overlayIdentifier);
            }
        }
    }

    /**
     * For each configured overlay, re-polls range-dependent enabled overlays that are allowed at
     * the new location. Any overlay forbidden there is reported as disabled, whatever its type or
     * on/off state.
     */
    private void updateRangeDependentGeoOverlays()
    {
        // The forbidden-region check receives a fresh location carrying only latitude, longitude
        // and country.
        Location location = new Location.Builder()
                .setLongitude(rangeCenterLocation.getLongitude())
                .setLatitude(rangeCenterLocation.getLatitude())
                .setCountry(rangeCenterLocation.getCountry())
                .build();

        for (Map.Entry<String, Boolean> overlayEntry : mGeoOverlaysOnOffStates.entrySet())
        {
            String overlayIdentifier = overlayEntry.getKey();
            GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(overlayIdentifier);
            if (null != geoOverlayConfig)
            {
                GeoDataType geoDataType =
                        GeoDataType.getGeoDataTypeForId(geoOverlayConfig.getGeoDataTypeID());
                boolean isConUS = geoOverlayConfig.isConUS();
                if (geoDataType.isRangeDependent() && overlayEntry.getValue() &&
                        !OverlayUtils.isOverlayForbidden(geoOverlayConfig.getGeoBoundsConfig(), isConUS, location))
                {
                    schedulePollingUpdatesNow(overlayIdentifier);
                }
                else if (OverlayUtils.isOverlayForbidden(geoOverlayConfig.getGeoBoundsConfig(), isConUS, location))
                {
                    // Only listeners are told; the stored download state is left as it is, so a
                    // listener registered later gets that stored state replayed instead.
                    notifyListenersOverlayIsForbidden(geoDataType, overlayIdentifier);
                }
            }
        }
    }

    /**
     * Visible-area-dependent types get the camera region unless it is null or has been restored to
     * a pool. In that case, like every other type, they get the global region.
     */
    private GEOBounds getMapVisibleAreaRegion(GeoDataType geoDataType)
    {
        return geoDataType.isMapVisibleAreaDependent()
               ? (mapVisibleAreaRegion == null || mapVisibleAreaRegion.isRestored())
                 ? GLOBAL_MAP_VISIBLE_AREA_REGION
                 : mapVisibleAreaRegion
               : GLOBAL_MAP_VISIBLE_AREA_REGION;
    }

    private float getMapZoomLevel()
    {
        return mapZoom;
    }

    /**
     * Called with the listener monitor held, and replays each overlay's stored state. NONE
     * schedules a poll and reports enabled, UPDATED hands over the cached collection for the
     * current category, and UPDATE_FAILED and DISABLED are reported as they are.
     */
    private void notifyCurrentGeoOverlaysState(GeoOverlayUpdateListener listener)
    {
        for (Map.Entry<String, GeoDataPollingState> state : mGeoOverlaysDownloadStates.entrySet())
        {
            String overlayIdentifier = state.getKey();
            GeoOverlayConfig geoOverlay = geoOverlaysConfig.getOverlayById(overlayIdentifier);
            GeoDataType geoDataType = GeoDataType.getGeoDataTypeForId(geoOverlay.getGeoDataTypeID());
            String overlayCategoryId = geoOverlaySettings.getEnabledCategory(overlayIdentifier);
            switch (state.getValue())
            {
                case NONE:
                    schedulePollingUpdatesNow(overlayIdentifier);
                    listener.onGeoOverlayEnabled(geoDataType, overlayIdentifier);
                    break;
                case UPDATED:
                    GeoDataCollection collection =
                            mGeoDataCollectionHolder.getGeoDataCollection(overlayIdentifier, overlayCategoryId);
                    if (collection != null)
                    {
                        listener.onGeoOverlayUpdated(geoDataType, overlayIdentifier, collection);
                    }
                    else
                    {
                        // Nothing is cached for the currently enabled category, for example after
                        // a category switch, so fresh data is requested instead of reporting an
                        // update.
                        schedulePollingUpdatesNow(overlayIdentifier);
                    }
                    break;
                case UPDATE_FAILED:
                    listener.onGeoOverlayUpdateFailed(geoDataType, overlayIdentifier);
                    break;
                case DISABLED:
                    listener.onGeoOverlayDisabled(geoDataType, overlayIdentifier);
                    break;
            }
        }
    }

    /**
     * Posts an immediate poll and replaces any pending one for the overlay. The overlay id must be
     * a key of the on/off map, since its Boolean is unboxed. A range-dependent enabled overlay
     * that is forbidden at the range center is reported disabled and not scheduled.
     */
    private void schedulePollingUpdatesNow(String overlayIdentifier)
    {
        Location location = new Location.Builder()
                .setLongitude(rangeCenterLocation.getLongitude())
                .setLatitude(rangeCenterLocation.getLatitude())
                .setCountry(rangeCenterLocation.getCountry())
                .build();

        boolean overlayEnable = mGeoOverlaysOnOffStates.get(overlayIdentifier);

        GeoOverlayConfig geoOverlayConfig = geoOverlaysConfig.getOverlayById(overlayIdentifier);
        if (null != geoOverlayConfig)
        {
            GeoDataType geoDataType =
                    GeoDataType.getGeoDataTypeForId(geoOverlayConfig.getGeoDataTypeID());

            if (geoDataType.isRangeDependent() && overlayEnable &&
                    OverlayUtils.isOverlayForbidden(geoOverlayConfig.getGeoBoundsConfig(),
                            geoOverlayConfig.isConUS(), location))
            {
                LoggerProvider.getLogger().d(TAG, "schedulePollingUpdatesNow :: skipping, overlay is forbidden, " +
                                           "overlayIdentifier = " + overlayIdentifier);
                notifyListenersOverlayIsForbidden(geoDataType, overlayIdentifier);
                return;
            }
        }

        LoggerProvider.getLogger().d(TAG, "schedulePollingUpdatesNow :: overlayIdentifier = " +
                overlayIdentifier);
        // Blocks until the polling thread has created its Handler, unless the thread has been
        // released or the wait is interrupted.
        waitForGeoDataPollingHandlerIfNecessary();

        try
        {
            mGeoDataPollingHandlerStateLock.lock();

            // A null Handler here means the provider was released or the wait gave up, and the
            // poll is dropped.
            if (mGeoDataPollingHandler != null)
            {
                int pollingId = getGeoOverlayPollingId(overlayIdentifier);
                // Removing the pending message first keeps at most one queued poll per overlay.
                mGeoDataPollingHandler.removeMessages(pollingId);

                Message msg = Message.obtain();
                msg.what = pollingId;
                msg.obj = overlayIdentifier;
                mGeoDataPollingHandler.sendMessage(msg);
            }
        }
        finally
        {
            mGeoDataPollingHandlerStateLock.unlock();
        }
    }

    /**
     * Reports the overlay as disabled to every listener without changing its stored state.
     */
    private void notifyListenersOverlayIsForbidden(GeoDataType geoDataType, String overlayIdentifier)
    {
        synchronized (mGeoOverlayUpdateListeners)
        {
            for (GeoOverlayUpdateListener listener : mGeoOverlayUpdateListeners)
            {
                listener.onGeoOverlayDisabled(geoDataType, overlayIdentifier);
            }
        }

    }

    /**
     * Works like schedulePollingUpdatesNow but with a delay and no forbidden check. handleMessage
     * calls it on the polling thread to queue the next poll, for example 60000 ms after the
     * current one when the overlay's polling period is 60000.
     */
    private void scheduleGeoDataPollingUpdates(String overlayIdentifier, long delay)
    {
        LoggerProvider.getLogger().d(TAG, "scheduleGeoDataPollingUpdates :: overlayIdentifie = " +
                overlayIdentifier);
        waitForGeoDataPollingHandlerIfNecessary();

        try
        {
            mGeoDataPollingHandlerStateLock.lock();
            if (mGeoDataPollingHandler != null)
            {
                int pollingId = getGeoOverlayPollingId(overlayIdentifier);
                mGeoDataPollingHandler.removeMessages(pollingId);

                Message msg = Message.obtain();
                msg.what = pollingId;
                msg.obj = overlayIdentifier;
                mGeoDataPollingHandler.sendMessageDelayed(msg, delay);
            }
        }
        finally
        {
            mGeoDataPollingHandlerStateLock.unlock();
        }
    }

    /**
     * Waiting on the condition releases the lock, so onLooperPrepared can take it and create the
     * Handler. The loop ends when the Handler exists, when the thread is gone or no longer alive,
     * or when the wait is interrupted; in the last case the Handler may still be null.
     */
    private void waitForGeoDataPollingHandlerIfNecessary()
    {
        try
        {
            mGeoDataPollingHandlerStateLock.lock();
            while (mGeoDataPollingHandler == null && mGeoDataPollingThread != null &&
                    mGeoDataPollingThread.isAlive())
            {
                try
                {
                    mGeoDataPollingHandlerInitializedCondition.await();
                }
                catch (InterruptedException ie)
                {
                    LoggerProvider.getLogger().e(TAG, "waitForGeoDataPollingHandlerIfNecessary :: " +
                                               "interrupted while waiting for GEO data polling handler", ie);
                    break;
                }
            }
        }
        finally
        {
            mGeoDataPollingHandlerStateLock.unlock();
        }
    }

    /**
     * Returns a stable what value per overlay and assigns the next counter value on first use. For
     * example, the first overlay asked about gets 1, the second gets 2, and asking again for the
     * first returns 1.
     */
    private Integer getGeoOverlayPollingId(String overlayIdentifier)
    {
        Integer pollingMsgId = mGeoOverlayPollingMsgIds.get(overlayIdentifier);
        if (pollingMsgId == null)
        {
            pollingMsgId = ++mLastGeoOverlayPollingMsgId;
            mGeoOverlayPollingMsgIds.put(overlayIdentifier, pollingMsgId);
            LoggerProvider.getLogger().d(TAG, "getGeoOverlayPollingId :: generated new polling message ID; " +
                                       "overlayIdentifier = " + overlayIdentifier + "; pollingMsgId = " + pollingMsgId);
        }

        return pollingMsgId;
    }

    /**
     * Records UPDATE_FAILED and tells every listener under the listener monitor, so a registering
     * listener's replay sees either the old state or the new one, never half of this update.
     */
    private void notifyOnGeoOverlayUpdateFailed(GeoDataType dataType, String overlayIdentifier)
    {
        synchronized (mGeoOverlayUpdateListeners)
        {
            mGeoOverlaysDownloadStates.put(overlayIdentifier, GeoDataPollingState.UPDATE_FAILED);
            for (GeoOverlayUpdateListener listener : mGeoOverlayUpdateListeners)
            {
                listener.onGeoOverlayUpdateFailed(dataType, overlayIdentifier);
            }
        }
    }

    /**
     * Records UPDATED and passes the collection to every listener under the listener monitor,
     * keeping the stored state consistent with listener replay.
     */
    private void notifyOnGeoOverlayUpdated(GeoDataType dataType, String overlayIdentifier,
                                           GeoDataCollection collection)
    {
        synchronized (mGeoOverlayUpdateListeners)
        {
            mGeoOverlaysDownloadStates.put(overlayIdentifier, GeoDataPollingState.UPDATED);
            for (GeoOverlayUpdateListener listener : mGeoOverlayUpdateListeners)
            {
                listener.onGeoOverlayUpdated(dataType, overlayIdentifier, collection);
            }
        }
    }

    /**
     * Handles poll messages on the polling thread. handleMessage and release share this object's
     * monitor, so a message being handled finishes before the provider reference is dropped.
     */
    private static class GeoDataPollingHandlerCallbackImpl implements Handler.Callback
    {
        private GeoOverlayDataProvider mAssociatedProvider;

        private GeoDataPollingHandlerCallbackImpl(GeoOverlayDataProvider associatedProvider)
        {
            this.mAssociatedProvider = associatedProvider;
        }

        @Override
        public synchronized boolean handleMessage(Message msg)
        {
            String overlayIdentifier = (String) msg.obj;
            LoggerProvider.getLogger().i(TAG, "handleMessage :: going to update the geo data for overlay "
                    + overlayIdentifier);

            if (mAssociatedProvider != null)
            {
                // With no listeners, nothing is fetched and no next poll is queued. The overlay
                // goes back to NONE, so replay for a later registration schedules it again.
                if (!mAssociatedProvider.mGeoOverlayUpdateListeners.isEmpty())
                {
                    // The next poll is queued right after the request is submitted, using the
                    // overlay's polling period; this keeps each enabled overlay polling while
                    // listeners exist.
                    mAssociatedProvider.performUpdate(overlayIdentifier);
                    mAssociatedProvider.scheduleGeoDataPollingUpdates(overlayIdentifier,
                            mAssociatedProvider.geoOverlaysConfig.getOverlayById(overlayIdentifier).getPollingMillis());
                }
                else
                {
                    mAssociatedProvider.mGeoOverlaysDownloadStates.put(overlayIdentifier,
                            GeoDataPollingState.NONE);
                    LoggerProvider.getLogger().w(TAG, "handleMessage :: skip update as there are no interested listeners; " +
                                               "overlayIdentifier = " + overlayIdentifier);
                }
            }
            // Returning true marks the message as consumed.
            return true;
        }

        private synchronized void release()
        {
            mAssociatedProvider = null;
        }
    }

    /**
     * Polling thread whose looper hosts the Handler. onLooperPrepared and release share the thread
     * object's monitor, so no Handler is created for a provider that release() has already
     * detached.
     */
    private static class GeoDataPollingHandlerThreadImpl extends HandlerThread
    {
        private GeoOverlayDataProvider mAssociatedProvider;

        private GeoDataPollingHandlerThreadImpl(GeoOverlayDataProvider associatedProvider)
        {
            super(GeoDataPollingHandlerThreadImpl.class.getSimpleName());
            this.mAssociatedProvider = associatedProvider;
        }

        @Override
        protected synchronized void onLooperPrepared()
        {
            if (mAssociatedProvider != null)
            {
                try
                {
                    mAssociatedProvider.mGeoDataPollingHandlerStateLock.lock();
                    mAssociatedProvider.mGeoDataPollingHandlerCallback =
                            new GeoDataPollingHandlerCallbackImpl(mAssociatedProvider);
                    // A Handler built with only a callback binds to the current thread's looper,
                    // here the polling thread, so poll messages are handled off the caller's
                    // thread.
                    mAssociatedProvider.mGeoDataPollingHandler = new Handler(mAssociatedProvider.mGeoDataPollingHandlerCallback);
                    // Wakes callers waiting for the Handler to exist.
                    mAssociatedProvider.mGeoDataPollingHandlerInitializedCondition.signalAll();
                }
                finally
                {
                    mAssociatedProvider.mGeoDataPollingHandlerStateLock.unlock();
                }
            }
        }

        private synchronized void release()
        {
            mAssociatedProvider = null;
        }
    }

    /**
     * Pooled task that fetches one overlay's collection on the shared executor. init must be
     * called on each instance taken from the pool. run checks the cancel flag before each stage,
     * caches and reports the result, and hands the instance back to the pool at the end.
     */
    private class GeoDataRequest extends AbstractRestorableObject implements Runnable
    {
        private final String tag = GeoOverlayDataProvider.class.getSimpleName() + ":" + GeoDataRequest.class.getSimpleName();

        private String geoOverlayIdentifier;

        private String geoOverlayCategoryIdentifier;

        private GeoDataType geoDataType;

        private IGeoDataCollectionProvider.GeoDataCollectionRequest geoDataCollectionRequest;

        private boolean mCanceled;

        /**
         * Fills a pooled instance for one fetch. The identifiers, data type and nested collection
         * request are all replaced, and the nested request carries every provider, filter and map
         * parameter.
         */
        public GeoDataRequest init(@NonNull String geoOverlayIdentifier, String geoOverlayCategoryIdentifier,
                                   @NonNull GeoDataType geoDataType, @NonNull IGeoDataProvider geoDataProvider,
                                   @Nullable Map<String, String> dataProviderParameters, @NonNull String geoFeatureId,
                                   boolean declutteringEnabled, @Nullable GeoOverlayFilter geoOverlayFilter,
                                   long dataExpirationPeriod, @Nullable GEOBounds mapVisibleAreaBounds, float mapZoom,
                                   int mapVisibleAreaWidth, int mapVisibleAreaHeight,
                                   @Nullable GeoDataCollection prevDataCollection)
        {
            // Clears fields left by an earlier use and returns the previous nested request to its
            // pool before a new one is taken.
            restoreInstanceState();
            this.geoOverlayIdentifier = geoOverlayIdentifier;
            this.geoOverlayCategoryIdentifier = geoOverlayCategoryIdentifier;
            this.geoDataType = geoDataType;
            // The cache key joins overlay and category with an underscore and uses NONE when there
            // is no category: ov1 with no category gives ov1_NONE, and ov1 with c2 gives ov1_c2.
            this.geoDataCollectionRequest =
                    IGeoDataCollectionProvider.GeoDataCollectionRequest.getInstance().init(geoDataProvider,
                            dataProviderParameters,
                            geoOverlayIdentifier + "_" + (TextUtils.isEmpty(geoOverlayCategoryIdentifier) ? "NONE" :
                                    geoOverlayCategoryIdentifier),
                            geoFeatureId, geoDataType, declutteringEnabled, geoOverlayFilter, dataExpirationPeriod,
                            mapVisibleAreaBounds, mapZoom, mapVisibleAreaWidth, mapVisibleAreaHeight,
                            prevDataCollection);
            return this;
        }

        @Override
        public void run()
        {
            try
            {
                if (!isCanceled())
                {
                    // Cancellation does not interrupt the fetch itself; the flag is checked before
                    // and after it.
                    GeoDataCollection geoData =
                            geoDataCollectionProvider.getGeoDataCollection(geoDataCollectionRequest);
                    if (!isCanceled())
                    {
                        LoggerProvider.getLogger().d(tag, "run :: geoData = " + geoData);
                        if (!isCanceled())
                        {
                            if (geoData != null)
                            {
                                // A cancellation arriving after the previous check still lets the
                                // collection be cached, but listeners are notified only while the
                                // flag is still clear.
                                mGeoDataCollectionHolder.putGeoDataCollection(geoOverlayIdentifier,
                                        geoOverlayCategoryIdentifier, geoData);
                                if (!isCanceled())
                                {
                                    notifyOnGeoOverlayUpdated(geoDataType, geoOverlayIdentifier, geoData);
                                }
                            }
                            else
                            {
                                if (!isCanceled())
                                {
                                    // A null result counts as a failure, while a thrown exception
                                    // is only logged and leaves the stored state unchanged.
                                    notifyOnGeoOverlayUpdateFailed(geoDataType, geoOverlayIdentifier);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                LoggerProvider.getLogger().e(tag, "run :: failed to get GEO data; " +
                        "GEO overlay identifier [" + geoOverlayIdentifier + "]; " +
                        "GEO overlay category identifier [" + geoOverlayCategoryIdentifier + "]", e);
            }
            finally
            {
                synchronized (mActiveGeoDataRequests)
                {
                    // Removes the entry only when it still points to this instance, because a
                    // newer request for the same overlay may have replaced it and must stay
                    // tracked.
                    GeoDataRequest request = mActiveGeoDataRequests.get(geoOverlayIdentifier);
                    if (this == request)
                    {
                        mActiveGeoDataRequests.remove(geoOverlayIdentifier);
                    }
                }
                // Hands the instance back to the pool on every path, including cancellation and
                // failure.
                restore();
            }
        }

        private synchronized void cancel()
        {
            mCanceled = true;
        }

        private synchronized boolean isCanceled()
        {
            // An interrupted executor thread also counts as cancelled.
            return mCanceled || Thread.currentThread().isInterrupted();
        }

        /**
         * Takes a fresh pooled instance and copies the identifiers and data type. The nested
         * collection request is cloned only while it is set and not restored; otherwise the clone
         * gets null.
         */
        @Override
        public GeoDataRequest clone()
        {
            GeoDataRequest clone = geoDataRequestInstancesPool.get();
            clone.geoOverlayIdentifier = this.geoOverlayIdentifier;
            clone.geoOverlayCategoryIdentifier = this.geoOverlayCategoryIdentifier;
            clone.geoDataType = this.geoDataType;
            clone.geoDataCollectionRequest =
                    this.geoDataCollectionRequest != null && !this.geoDataCollectionRequest.isRestored() ?
                            this.geoDataCollectionRequest.clone() : null;
            return clone;
        }

        /**
         * Resets every field, including the cancel flag, and restores the nested request so its
         * own pool can reuse it.
         */
        @Override
        public void restoreInstanceState()
        {
            geoOverlayIdentifier = null;
            geoOverlayCategoryIdentifier = null;
            geoDataType = null;
            if (geoDataCollectionRequest != null)
            {
                geoDataCollectionRequest.restore();
                geoDataCollectionRequest = null;
            }
            mCanceled = false;
        }

        /**
         * Returns this instance to the request pool.
         */
        @Override
        public void restore()
        {
            geoDataRequestInstancesPool.restore(this);
        }
    }
}
