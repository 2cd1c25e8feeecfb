/*
 * Stores the map's raster layer choices in shared preferences (the active layer, a clamped
 * transparency per layer and the radar layer type) and tells registered listeners whenever one is
 * written or a listener first registers. The constructor runs init, which compares the layer
 * configuration saved as JSON at the last init with the current one, drops keys of removed layers,
 * seeds transparency for new layers, picks the active layer and saves the current configuration.
 * Changing the active layer also switches the old layer's additional geo overlays off and the new
 * layer's on.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdara.android.storm.app.config.GeoOverlayConfig;
import com.valdara.android.storm.app.config.RasterLayerConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MapLayerSettingsImpl extends AbstractSettings
        implements IMapLayerSettings {

    /**
     * Returned by getTransparency for an empty layer ID or for a layer with no stored value.
     */
    private static final float DEFAULT_TRANSPARENCY_VALUE = 0.2f;

    private static final String KEY_ACTIVE_LAYER_ID = "active_layer_id";
    private static final String KEY_NO_LAYER_PREFERRED = "no_layer_preferred";
    private static final String KEY_RASTER_LAYERS_CONFIG = "raster_layers_config";
    /**
     * Per-layer keys are the layer ID followed by this suffix, so layer "X" is stored under
     * "X_transparency".
     */
    private static final String KEY_TRANSPARENCY_SUFFIX = "_transparency";
    /**
     * Used here only by init, to remove this key for a layer that has left the configuration.
     */
    private static final String KEY_TIME_DISPLAY_MODE_SUFFIX = "_time_display_mode";
    private static final String KEY_RADAR_LAYER_TYPE = "radar_layer_type";

    /**
     * The current layer configuration; init compares it with the saved one and then serialises it
     * for the next comparison.
     */
    private final RasterLayersConfig rasterLayersConfig;
    private final IGeoOverlaySettings geoOverlaySettings;

    /**
     * Insertion-ordered sets, so each listener is held once and notified in registration order;
     * each set also serves as its own lock.
     */
    private final Set<IActiveRasterLayerListener> activeRasterLayerListeners = new LinkedHashSet<>();
    private final Set<IRasterLayerTransparencyListener> rasterLayerTransparencyListeners = new LinkedHashSet<>();
    private final Set<IRadarLayerTypeListener> radarLayerTypeListeners = new LinkedHashSet<>();

    private final Gson gson = new Gson();
    /**
     * Scratch list reused by setRasterLayerAdditionalOverlaysEnabled and emptied after each use.
     */
    private final List<GeoOverlayConfig> rasterLayerAdditionalOverlaysBuffer = new ArrayList<>();

    public MapLayerSettingsImpl(Context context, String fileName, RasterLayersConfig rasterLayersConfig,
                         IGeoOverlaySettings geoOverlaySettings) {
        super(context, fileName);
        this.rasterLayersConfig = rasterLayersConfig;
        this.geoOverlaySettings = geoOverlaySettings;
        // init runs only after both fields are assigned because it reads rasterLayersConfig and,
        // through setActiveRasterLayerId, geoOverlaySettings. The listener sets are still empty
        // here, so the setters called inside init notify nobody.
        init();
    }

    @Override
    public void setActiveRasterLayerId(String layerId) {
        LoggerProvider.getLogger().d(tag, "setActiveRasterLayerId :: layerId = " + layerId);
        // The previous ID must be read before the new one is written, so the overlays switched off
        // belong to the layer being left. Because disabling comes before enabling, an overlay
        // listed for both layers ends up enabled.
        setRasterLayerAdditionalOverlaysEnabled(getActiveRasterLayerId(), false);
        getPrefs().edit().putString(KEY_ACTIVE_LAYER_ID, layerId).apply();
        setRasterLayerAdditionalOverlaysEnabled(layerId, true);
        notifyActiveRasterLayerChanged(layerId);
        // An empty or null ID records that no layer is wanted, which stops init from picking a
        // show-after-install layer on later runs.
        if (TextUtils.isEmpty(layerId)) {
            setNoLayerPreferred(true);
        }
    }

    @Override
    public String getActiveRasterLayerId() {
        // Null when no active layer has been stored yet.
        return getPrefs().getString(KEY_ACTIVE_LAYER_ID, null);
    }

    @Override
    public void setTransparency(String layerId, float transparency) {
        // An empty ID would yield a key made of the suffix alone, so the call is ignored.
        if (TextUtils.isEmpty(layerId)) {
            LoggerProvider.getLogger().w(tag, "setTransparency :: layer ID is null or empty string, skipping");
        } else {
            float transparencyToSave = transparency;

            // Clamps into [0, 1]: for example 1.5 is saved as 1.0 and -0.3 as 0.0, and listeners
            // receive the clamped value.
            if (0.0f > transparency) {
                LoggerProvider.getLogger().w(tag, "setTransparency :: layerId = " + layerId
                        + ", given transparency [" + transparency + "] is less than minimum permitted value ["
                        + 0.0f + "], setting transparency to min value");
                transparencyToSave = 0.0f;
            } else if (1.0f < transparency) {
                LoggerProvider.getLogger().w(tag, "setTransparency :: layerId = " + layerId
                        + ", given transparency [" + transparency + "] is greater than maximum permitted value ["
                        + 1.0f + "], setting transparency to max value");
                transparencyToSave = 1.0f;
            }

            LoggerProvider.getLogger().d(tag, "setTransparency :: layerId = " + layerId
                    + ", transparency = " + transparencyToSave);

            getPrefs().edit().putFloat(getLayerTransparencyKey(layerId), transparencyToSave).apply();
            notifyTransparencyChanged(layerId, transparencyToSave);
        }
    }

    @Override
    public void setRadarLayerType(String radarLayerType) {
        // Any non-empty string is stored and passed to listeners as given; only getRadarLayerType
        // narrows it to the two known types.
        if (TextUtils.isEmpty(radarLayerType)) {
            LoggerProvider.getLogger().w(tag, "setRadarLayerType :: radar layer type is null "
                    + "or empty string, skipping");
        } else {
            getPrefs().edit().putString(KEY_RADAR_LAYER_TYPE, radarLayerType).apply();
            notifyRadarLayerTypeChanged(radarLayerType);
        }
    }

    @Override
    public String getRadarLayerType() {
        String radarLayerType;

        // Only "RadarTypeTiledFuture" passes through; a missing key or any other stored string,
        // such as "Other", yields "RadarTypeTiled".
        switch (getPrefs().getString(KEY_RADAR_LAYER_TYPE, "RadarTypeTiled")) {
            case "RadarTypeTiledFuture":
                radarLayerType = "RadarTypeTiledFuture";
                break;
            default:
                radarLayerType = "RadarTypeTiled";
        }

        return radarLayerType;
    }

    @Override
    public float getTransparency(@NonNull String layerId) {
        // Both an empty ID and an unknown layer give 0.2.
        return TextUtils.isEmpty(layerId)
                ? DEFAULT_TRANSPARENCY_VALUE
                : getPrefs().getFloat(getLayerTransparencyKey(layerId), DEFAULT_TRANSPARENCY_VALUE);
    }

    @Override
    public void addActiveRasterLayerListener(@NonNull IActiveRasterLayerListener listener) {
        LoggerProvider.getLogger().d(tag, "addActiveRasterLayerListener :: listener = " + listener);
        boolean notifyListener;

        // Set.add returns false for a listener already present, so a repeated add neither
        // duplicates it nor sends a second initial callback.
        synchronized (activeRasterLayerListeners) {
            notifyListener = activeRasterLayerListeners.add(listener);
        }

        if (notifyListener) {
            LoggerProvider.getLogger().d(tag, "addActiveRasterLayerListener :: listener = " + listener
                    + ", added for a first time, going to notify listener");
            // The initial callback runs after the lock is released, so listener code never runs
            // while this set is locked.
            listener.onActiveRasterLayerChanged(getActiveRasterLayerId());
        }
    }

    @Override
    public void removeActiveRasterLayerListener(@NonNull IActiveRasterLayerListener listener) {
        LoggerProvider.getLogger().d(tag, "removeActiveRasterLayerListener :: listener = "
                + listener);

        synchronized (activeRasterLayerListeners) {
            activeRasterLayerListeners.remove(listener);
        }
    }

    @Override
    public void addRasterLayerTransparencyListener(@NonNull IRasterLayerTransparencyListener
                                                           listener) {
        LoggerProvider.getLogger().d(tag, "addRasterLayerTransparencyListener :: listener = "
                + listener);
        boolean notifyListener;

        synchronized (rasterLayerTransparencyListeners) {
            notifyListener = rasterLayerTransparencyListeners.add(listener);
        }

        if (notifyListener) {
            LoggerProvider.getLogger().d(tag, "addRasterLayerTransparencyListener :: listener = "
                    + listener + ", added for a first time, going to notify listener");
            String activeRasterLayerId = getActiveRasterLayerId();
            // With no active layer the listener receives the null or empty ID and 0.0, not the 0.2
            // default that getTransparency would return.
            listener.onTransparencyChanged(activeRasterLayerId,
                    TextUtils.isEmpty(activeRasterLayerId)
                            ? 0.0f
                            : getTransparency(activeRasterLayerId));
        }
    }

    @Override
    public void removeRasterLayerTransparencyListener(@NonNull IRasterLayerTransparencyListener
                                                              listener) {
        LoggerProvider.getLogger().d(tag, "removeRasterLayerTransparencyListener :: listener = "
                + listener);

        synchronized (rasterLayerTransparencyListeners) {
            rasterLayerTransparencyListeners.remove(listener);
        }
    }

    @Override
    public void addRadarLayerTypeListener(@NonNull IRadarLayerTypeListener listener) {
        LoggerProvider.getLogger().d(tag, "addRadarLayerTypeListener :: listener = "
                + listener);
        boolean notifyListener;

        synchronized (radarLayerTypeListeners) {
            notifyListener = radarLayerTypeListeners.add(listener);
        }

        if (notifyListener) {
            LoggerProvider.getLogger().d(tag, "addRadarLayerTypeListener :: listener = "
                    + listener + ", added for a first time, going to notify listener");
            // Sends the normalised type, which can differ from the raw stored string.
            listener.onRadarLayerTypeChanged(getRadarLayerType());
        }
    }

    @Override
    public void removeRadarLayerTypeListener(@NonNull IRadarLayerTypeListener listener) {
        LoggerProvider.getLogger().d(tag, "removeRadarLayerTypeListener :: listener = "
                + listener);

        synchronized (radarLayerTypeListeners) {
            radarLayerTypeListeners.remove(listener);
        }
    }

    /**
     * Iterates a copy, so a listener may add or remove listeners during its callback without
     * disturbing this loop.
     */
    private void notifyActiveRasterLayerChanged(String activeLayerId) {
        for (IActiveRasterLayerListener listener : getActiveRasterLayerListenersSnapshot()) {
            listener.onActiveRasterLayerChanged(activeLayerId);
        }
    }

    private void notifyTransparencyChanged(String layerId, float transparency) {
        for (IRasterLayerTransparencyListener listener :
                getRasterLayerTransparencyListenersSnapshot()) {
            listener.onTransparencyChanged(layerId, transparency);
        }
    }

    private void notifyRadarLayerTypeChanged(String radarLayerType) {
        for (IRadarLayerTypeListener listener : getRadarLayerTypeListenersSnapshot()) {
            listener.onRadarLayerTypeChanged(radarLayerType);
        }
    }

    private void init() {
        SharedPreferences prefs = getPrefs();

        String lastSavedRasterLayersConfigJsonStr = prefs.getString(KEY_RASTER_LAYERS_CONFIG,
                null);

        // With no saved configuration JSON, every configured layer gets its configured
        // transparency and the first layer marked show-after-install becomes active.
        if (TextUtils.isEmpty(lastSavedRasterLayersConfigJsonStr)) {
            LoggerProvider.getLogger().d(tag, "init :: no saved preferences available, using "
                    + "configured values");
            List<RasterLayerConfig> rasterLayers = new ArrayList<>();
            rasterLayersConfig.getRasterLayers(rasterLayers);
            String showAfterInstallLayerID = null;

            for (RasterLayerConfig rasterLayerConfig : rasterLayers) {
                String layerId = rasterLayerConfig.getLayerDefinitionId();

                // Only the first show-after-install layer in list order is kept; later marked
                // layers do not replace it.
                if ( TextUtils.isEmpty(showAfterInstallLayerID)
                        && rasterLayerConfig.isShowAfterInstall()) {
                    showAfterInstallLayerID = layerId;
                }

                LoggerProvider.getLogger().d(tag, "init :: initializing raster layer [" + layerId
                        + "] opacity");
                setTransparency(layerId, rasterLayerConfig.getTransparency());
            }

            // If no layer is marked this passes null, which also sets the no-layer-preferred flag.
            setActiveRasterLayerId(showAfterInstallLayerID);
        } else {
            LoggerProvider.getLogger().d(tag, "init :: processing previously saved raster layers "
                    + "config");
            // Rebuilds the configuration that the last init saved at its end.
            RasterLayersConfig lastSavedRasterLayersConfig = gson.fromJson(
                    lastSavedRasterLayersConfigJsonStr, RasterLayersConfig.class);

            List<RasterLayerConfig> currentConfigRasterLayers = new ArrayList<>();
            rasterLayersConfig.getRasterLayers(currentConfigRasterLayers);

            List<RasterLayerConfig> lastSavedConfigRasterLayers = new ArrayList<>();
            lastSavedRasterLayersConfig.getRasterLayers(lastSavedConfigRasterLayers);

            // first remove saved preferences for raster layers that were removed from configuration
            for (RasterLayerConfig rasterLayerConfig : lastSavedConfigRasterLayers) {
                String rasterLayerID = rasterLayerConfig.getLayerDefinitionId();

                if (null == rasterLayersConfig.getRasterLayerById(rasterLayerID)) {
                    LoggerProvider.getLogger().d(tag, "init :: removing preferences for layer ["
                            + rasterLayerID + "]");
                    // Both per-layer keys go for a layer absent from the current configuration:
                    // with saved layers A, B and current layers B, C, A's keys are removed while B
                    // keeps its stored transparency.
                    prefs.edit().remove(getLayerTransparencyKey(rasterLayerID))
                            .remove(getLayerTimeDisplayModeKey(rasterLayerID)).apply();
                }
            }

            String activeRasterLayerID = getActiveRasterLayerId();
            String showAfterInstallLayerID = null;

            // A saved active layer is kept only if it still exists in the current configuration;
            // otherwise the loop below may choose a show-after-install layer instead.
            if (!TextUtils.isEmpty(activeRasterLayerID)) {
                RasterLayerConfig rasterLayerConfig = rasterLayersConfig.getRasterLayerById(
                        activeRasterLayerID);

                if (null != rasterLayerConfig) {
                    showAfterInstallLayerID = activeRasterLayerID;
                } else {
                    LoggerProvider.getLogger().d(tag, "init :: active raster layer ["
                            + activeRasterLayerID + "] is not present in current app "
                            + "configuration");
                }
            }

            for (RasterLayerConfig rasterLayerConfig : currentConfigRasterLayers) {
                String rasterLayerID = rasterLayerConfig.getLayerDefinitionId();

                // Only layers missing from the saved configuration get their configured
                // transparency, so stored values for layers already known are left as they are.
                if (null == lastSavedRasterLayersConfig.getRasterLayerById(rasterLayerID)) {
                    // initialise raster layer transparency
                    LoggerProvider.getLogger().d(tag, "init :: initializing raster layer ["
                            + rasterLayerID + "] opacity");
                    setTransparency(rasterLayerID, rasterLayerConfig.getTransparency());
                }

                // A replacement is chosen only when no active layer was kept and an empty active
                // ID has never been stored.
                if (TextUtils.isEmpty(showAfterInstallLayerID)
                        && !isNoLayerPreferred()
                        && rasterLayerConfig.isShowAfterInstall()) {
                    showAfterInstallLayerID = rasterLayerID;
                }
            }

            // Re-applies the choice even when it is unchanged, which disables and then re-enables
            // the same layer's additional overlays. If the previous layer has left the
            // configuration, its overlays are skipped.
            setActiveRasterLayerId(showAfterInstallLayerID);
        }

        // Written last, after every comparison against the old JSON, so the next init compares
        // against this configuration.
        prefs.edit().putString(
                KEY_RASTER_LAYERS_CONFIG,
                gson.toJson(rasterLayersConfig, RasterLayersConfig.class)
        ).apply();
    }

    private String getLayerTransparencyKey(@NonNull String layerId) {
        return layerId + KEY_TRANSPARENCY_SUFFIX;
    }

    private String getLayerTimeDisplayModeKey(@NonNull String layerId) {
        return layerId + KEY_TIME_DISPLAY_MODE_SUFFIX;
    }

    /**
     * Copies under the set's lock so that callers can iterate without holding it.
     */
    private List<IActiveRasterLayerListener> getActiveRasterLayerListenersSnapshot() {
        synchronized (activeRasterLayerListeners) {
            return new ArrayList<>(activeRasterLayerListeners);
        }
    }

    private List<IRasterLayerTransparencyListener> getRasterLayerTransparencyListenersSnapshot() {
        synchronized (rasterLayerTransparencyListeners) {
            return new ArrayList<>(rasterLayerTransparencyListeners);
        }
    }

    private List<IRadarLayerTypeListener> getRadarLayerTypeListenersSnapshot() {
        synchronized (radarLayerTypeListeners) {
            return new ArrayList<>(radarLayerTypeListeners);
        }
    }

    private void setRasterLayerAdditionalOverlaysEnabled(String layerId,
                                                         boolean enabled) {
        // A null or empty ID means no layer, so nothing is toggled.
        if (!TextUtils.isEmpty(layerId)) {
            RasterLayerConfig rasterLayerConfig = rasterLayersConfig.getRasterLayerById(layerId);
            // layer may no longer be present in the current configuration
            if (null == rasterLayerConfig) {
                return;
            }
            // Each additional overlay listed for the layer is set to the same enabled state.
            rasterLayerConfig.getAdditionalOverlays(rasterLayerAdditionalOverlaysBuffer);
            for (GeoOverlayConfig additionalOverlayConfig : rasterLayerAdditionalOverlaysBuffer) {
                geoOverlaySettings.setGeoOverlayEnabled(
                        additionalOverlayConfig.getOverlayDefinitionId(),
                        null,
                        enabled
                );
            }
            // Emptied so the next call starts from an empty buffer.
            rasterLayerAdditionalOverlaysBuffer.clear();
        }
    }

    private boolean isNoLayerPreferred() {
        // Only setActiveRasterLayerId writes this flag, and only with true, when it receives an
        // empty ID.
        return getPrefs().getBoolean(KEY_NO_LAYER_PREFERRED, false);
    }

    private void setNoLayerPreferred(boolean value) {
        getPrefs().edit().putBoolean(KEY_NO_LAYER_PREFERRED, value).apply();
    }
}
