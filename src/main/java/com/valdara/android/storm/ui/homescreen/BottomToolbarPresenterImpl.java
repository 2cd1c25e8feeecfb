/*
 * Drives the bottom toolbar from the active raster layer and from loop events on the home-screen
 * map bus. While started, it listens for active-layer changes and rebuilds the view through
 * updateToolbar: it shows the radar selector for radar layers, loop controls for layers configured
 * to loop, and otherwise a label with the layer name. Start and stop requests are posted to the
 * map bus, and progress, frame count and play state come back as bus events that are pushed into
 * the view. A radar type change is delayed through a Handler created in onViewCreated, then
 * written to the layer settings, the progress bar is reset and an analytics event is posted on
 * uiEventBus.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.MapToolbarAnalyticsEventImpl;
import com.valdara.android.storm.app.IMapLayerSettings;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.weather.commons.ResourceUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class BottomToolbarPresenterImpl extends AbstractFragmentPresenter implements IBottomToolbarPresenter {

    private final IMapLayerSettings mapLayerSettings;

    private final RasterLayersConfig rasterLayersConfig;

    /**
     * Updated only by the looping-state event; onPause reads it to decide whether to stop the
     * loop.
     */
    private boolean isLoopPlaying;

    /**
     * Last layer id applied to the toolbar, compared against each change notice so the same layer
     * is not rebuilt twice.
     */
    private String activeRasterLayerId;

    /**
     * May be null, as updateToolbar checks. Its values are the layer ids that count as radar
     * layers.
     */
    private final Map<String, String> radarLayerDefinitionIds;

    /**
     * Index of the last frame, used as the seek bar maximum and as the reset position for past
     * loops.
     */
    private int maxLoopProgress;
    /**
     * True once the future radar type has been applied, so a reset moves the bar to 0 instead of
     * to the end.
     */
    private boolean isFutureLooper;
    private final Bus uiEventBus;

    private final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig;

    /**
     * A repeat of the stored non-null id is ignored. Any other value, including null, replaces the
     * stored id and rebuilds the toolbar.
     */
    private final IMapLayerSettings.IActiveRasterLayerListener activeRasterLayerListener =
            new IMapLayerSettings.IActiveRasterLayerListener() {
                @Override
                public void onActiveRasterLayerChanged(@Nullable String activeLayerId) {
                    LoggerProvider.getLogger()
                            .d(tag, "onActiveRasterLayerChanged :: activeLayerId = " + activeLayerId);
                    if (activeRasterLayerId != null &&
                            activeRasterLayerId.equals(activeLayerId)) {
                        LoggerProvider.getLogger()
                                .d(tag, "onActiveRasterLayerChanged :: activeLayerId = " +
                                        activeLayerId + "; skipping, already enabled");
                    } else {
                        activeRasterLayerId = activeLayerId;
                        updateToolbar();
                    }
                }
            };

    /**
     * These are the bundle key and message code for the delayed radar type change, and its delay
     * in milliseconds.
     */
    private static final String KEY_RADAR_TYPE = "BottomToolbarPresenterImpl.KEY_RADAR_TYPE";
    private static final int MESSAGE_RADAR_TYPE_CHANGED = 1;
    private static final int CHANGE_LAYER_TYPE_DELAY = 100;

    private Handler uiHandler;

    /**
     * A missing key falls back to the past type. isFutureLooper is set before
     * resetLoopingProgressBar, which depends on it. Returning false lets the Handler's own
     * handleMessage also run.
     */
    private final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_RADAR_TYPE_CHANGED:
                    Bundle data = msg.getData();
                    String radarLayerType = data.getString(
                            KEY_RADAR_TYPE,
                            "RadarTypeTiled");
                    LoggerProvider.getLogger()
                            .d(tag, "handlerCallback :: radar type changed :: radarLayerType = " +
                                    radarLayerType);
                    mapLayerSettings.setRadarLayerType(radarLayerType);
                    isFutureLooper = "RadarTypeTiledFuture".equals(radarLayerType);
                    resetLoopingProgressBar();
                    postRadarTypeAnalyticsEvent(radarLayerType);
                    break;
            }
            return false;
        }
    };

    public BottomToolbarPresenterImpl(Context appContext,
                                      IMapLayerSettings mapLayerSettings,
                                      RasterLayersConfig rasterLayersConfig,
                                      Map<String, String> radarLayerDefinitionIds,
                                      MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                                      Bus uiEventBus) {
        super(appContext);
        this.mapLayerSettings = mapLayerSettings;
        this.rasterLayersConfig = rasterLayersConfig;
        this.radarLayerDefinitionIds = radarLayerDefinitionIds;
        this.mapLayersAndOverlaysDefinitionsConfig = mapLayersAndOverlaysDefinitionsConfig;
        this.uiEventBus = uiEventBus;
    }

    /**
     * The Handler must exist before onRadarLayerTypeChanged runs, because that method uses it
     * without a null check.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        uiHandler = new Handler(handlerCallback);
    }

    /**
     * Bus registration and the layer listener are paired with the removals in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        HomeScreenBusProvider
                .getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                .register(this);
        mapLayerSettings.addActiveRasterLayerListener(activeRasterLayerListener);
    }

    /**
     * Stops a playing loop when the screen pauses and moves the bar to its reset position at once.
     * isLoopPlaying itself changes only when the state event arrives.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (isLoopPlaying) {
            HomeScreenBusProvider
                    .getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                    .post(new StopRasterLayerLoopingEvent());
            resetLoopingProgressBar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HomeScreenBusProvider
                .getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                .unregister(this);
        mapLayerSettings.removeActiveRasterLayerListener(activeRasterLayerListener);
    }

    /**
     * With no active id, or an id unknown to the config, the loop is hidden and the label is
     * formatted with an empty name. For loop layers, the maximum and progress start at 1, so the
     * bar shows as full until the frame count arrives. The timestamp is always reset to the
     * no-data text.
     */
    private void updateToolbar() {
        RasterLayerConfig activeLayerConfig;
        boolean isLoopShown = false;
        String layerName = "";
        if (!TextUtils.isEmpty(activeRasterLayerId)) {
            activeLayerConfig = rasterLayersConfig.getRasterLayerById(activeRasterLayerId);
            if (activeLayerConfig != null) {
                isLoopShown = activeLayerConfig.isShowLoop();
                layerName = ResourceUtils.getString(activeLayerConfig.getNameStrResName(),
                        getContext());
            }
        }

        if (radarLayerDefinitionIds != null &&
                radarLayerDefinitionIds.containsValue(activeRasterLayerId)) {
            getView().showRadarLayerTypeSelector(mapLayerSettings.getRadarLayerType());
        } else {
            getView().hideRadarLayerSelector();
        }

        if (isLoopShown) {
            getView().showLoop();
            maxLoopProgress = 1;
            getView().setMaxLoopProgress(maxLoopProgress);
            getView().setLoopProgress(maxLoopProgress);
            getView().setPlaySpeed(2);
        } else {
            getView().hideLoop();
            getView().setNonLoopLabelText(String.format(
                    getContext().getString(R.string.toolbar_bottom_layer_no_looping_label_format),
                    layerName));
        }
        getView().setTimeStamp(getContext().getString(R.string.no_data_double_dash));
    }

    @Override
    protected IBottomToolbarView getView() {
        return (IBottomToolbarView) super.getView();
    }

    /**
     * Example: with 10 frames, maxLoopProgress is 9, so a past loop resets to 9 and a future loop
     * resets to 0.
     */
    private void resetLoopingProgressBar() {
        if (isFutureLooper) {
            getView().setLoopProgress(0);
        } else {
            getView().setLoopProgress(maxLoopProgress);
        }
    }

    /**
     * Offline, the view is switched back to the stored type and an error is shown. Online, any
     * pending change is dropped first, so only the last choice within the delay counts. For
     * example, switching past, then future, then past cancels the future message and schedules
     * nothing, because past already matches the settings.
     */
    @Override
    public void onRadarLayerTypeChanged(String radarLayerType) {
        if (!DeviceUtils.isNetworkConnected(getContext())) {
            getView().showRadarLayerType(mapLayerSettings.getRadarLayerType());
            getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
        } else {
            uiHandler.removeMessages(MESSAGE_RADAR_TYPE_CHANGED);
            if (!radarLayerType.equals(mapLayerSettings.getRadarLayerType())) {
                LoggerProvider.getLogger()
                        .d(tag, "onRadarLayerTypeChanged :: radarLayerType = " + radarLayerType);
                Bundle data = new Bundle();
                data.putString(KEY_RADAR_TYPE, radarLayerType);
                Message msg = uiHandler.obtainMessage(MESSAGE_RADAR_TYPE_CHANGED);
                msg.setData(data);
                uiHandler.sendMessageDelayed(msg, CHANGE_LAYER_TYPE_DELAY);
            }
        }
    }

    @Override
    public void onPlayLoopSeekBarProgressChanged(int progress) {
        LoggerProvider.getLogger()
                .d(tag, "onPlayLoopSeekBarProgressChanged :: progress = " + progress);
        //TODO: not implemented
    }

    @Override
    public void onPlayLoopSpeedClicked() {
        LoggerProvider.getLogger().d(tag, "onPlayLoopSpeedClicked");
        //TODO: not implemented
    }

    /**
     * Only the start request is checked for a network connection; stopping never is.
     */
    @Override
    public void onStartRasterLayerLoopingClicked() {
        if (!DeviceUtils.isNetworkConnected(getContext())) {
            getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
        } else {
            LoggerProvider.getLogger().d(tag, "onStartRasterLayerLoopingClicked");

            HomeScreenBusProvider
                    .getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                    .post(new StartRasterLayerLoopingEvent());
        }
    }

    /**
     * Posts the stop request with no network check, so the loop can be stopped while offline.
     */
    @Override
    public void onStopRasterLayerLoopingClicked() {
        LoggerProvider.getLogger().d(tag, "onStopRasterLayerLoopingClicked");

        HomeScreenBusProvider
                .getBus("HomeScreenBusProvider.HOME_SCREEN_MAP_BUS_TAG")
                .post(new StopRasterLayerLoopingEvent());
    }

    /**
     * This presenter is registered on the same map bus, so the start events it posts also arrive
     * here and are counted for analytics.
     */
    @Subscribe
    public void onStartRasterLayerLoopingEvent(StartRasterLayerLoopingEvent event) {
        postRasterLayerLoopingAnalyticsEvent();
    }

    @Subscribe
    public void onStopRasterLayerLoopingEvent(StopRasterLayerLoopingEvent event) {
        resetLoopingProgressBar();
    }

    /**
     * A null time gives an empty string; otherwise the time is formatted with the pattern that
     * DateUtils.chooseFormat returns for the two format resources.
     */
    private String getStringTimeStampFromLong(Long timeStamp) {
        return timeStamp == null ? "" :  new SimpleDateFormat(DateUtils.chooseFormat(
                R.string.toolbar_raster_layer_looping_timestamp_format_12,
                R.string.toolbar_raster_layer_looping_timestamp_format_24,
                getContext())).format(new Date(timeStamp));
    }

    @Subscribe
    public void onUpdateRasterLayerLoopingProgressEvent(UpdateRasterLayerLoopingProgressEvent event) {
        LoggerProvider.getLogger().d(tag, "onUpdateRasterLayerLoopingProgressEvent :: event = " + event);
        getView().setLoopProgress(event.getProgress());
        getView().setTimeStamp(getStringTimeStampFromLong(event.getTimeStamp()));
    }

    /**
     * Converts a frame count to a zero-based last index. For example, 12 frames gives 11, and a
     * count of 0 or less gives 0.
     */
    @Subscribe
    public void onUpdateRasterLayerLoopingFramesCountEvent(UpdateRasterLayerLoopingFramesCountEvent event) {
        LoggerProvider.getLogger()
                .d(tag, "onUpdateRasterLayerLoopingMaxProgressEvent :: event = " + event);
        maxLoopProgress = 0;
        if (event.getFramesCount() > 0) {
            maxLoopProgress = event.getFramesCount() - 1;
        }
        getView().setMaxLoopProgress(maxLoopProgress);
    }

    /**
     * Forwarding the state lets the view swap its icon and accept play/pause touches again.
     */
    @Subscribe
    public void onUpdateRasterLayerLoopingStateEvent(UpdateRasterLayerLoopingStateEvent event) {
        isLoopPlaying = event.isPlaying();
        getView().onLoopingStateChanged(isLoopPlaying);
    }

    private void postRasterLayerLoopingAnalyticsEvent() {
        uiEventBus.post(new MapToolbarAnalyticsEventImpl().setLooping("play"));
    }

    /**
     * Any type other than "RadarTypeTiledFuture" is reported as "past".
     */
    private void postRadarTypeAnalyticsEvent(String radarLayerType) {
        String s = "RadarTypeTiledFuture".equals(radarLayerType) ? "future" : "past";
        uiEventBus.post(new MapToolbarAnalyticsEventImpl().setRadarType(s));
    }
}
