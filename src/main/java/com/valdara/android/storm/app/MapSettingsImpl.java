/*
 * Keeps four map display options in shared preferences (map type, range rings, legend visibility
 * and bottom toolbar expansion) and pushes each new value to that option's listeners. Each setter
 * writes the value and then notifies a copy of the listener set taken under the set's lock, and
 * each add method sends the current value once to a newly registered listener. The constructor's
 * init writes defaults for the legend, range rings and map type when their keys are absent; the
 * toolbar key is not seeded and reads as expanded until it is set.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valdara.android.storm.app.config.GeoOverlaysConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MapSettingsImpl extends AbstractSettings implements IMapSettings {
    /**
     * Used both when init seeds the key and as the read fallback, so the two always agree.
     */
    private static final boolean RANGE_RINGS_DEFAULT_VALUE = false;
    private static final String KEY_RANGE_RINGS = "range_rings";
    private static final String KEY_MAP_TYPE    = "map_type";
    private static final String KEY_SHOW_LEGEND = "show_legend";
    private static final String KEY_BOTTOM_TOOLBAR_EXPANDED = "bottom_toolbar_expanded";

    /**
     * Small insertion-ordered sets; each also serves as its own lock.
     */
    private final Set<IMapTypeListener> mapTypeListeners = new LinkedHashSet<>(2);
    private final Set<IRangeRingsListener> rangeRingsListeners = new LinkedHashSet<>(2);
    private final Set<IShowLegendListener> showLegendListeners = new LinkedHashSet<>(2);
    private final Set<IShowBottomToolbarExpandStateListener> bottomToolbarExpandStateListeners =
            new LinkedHashSet<>(2);

    private IMapLayerSettings mapLayerSettings;
    private IGeoOverlaySettings geoOverlaySettings;
    private RasterLayersConfig rasterLayersConfig;
    private GeoOverlaysConfig geoOverlaysConfig;

    public MapSettingsImpl(Context context, String prefsFileName,
                           RasterLayersConfig rasterLayersConfig,
                           GeoOverlaysConfig geoOverlaysConfig,
                           IMapLayerSettings mapLayerSettings,
                           IGeoOverlaySettings geoOverlaySettings) {
        super(context, prefsFileName);

        this.rasterLayersConfig = rasterLayersConfig;
        this.geoOverlaysConfig = geoOverlaysConfig;
        this.mapLayerSettings = mapLayerSettings;
        this.geoOverlaySettings = geoOverlaySettings;

        init();
    }

    @Override
    public int getMapType() {
        // Falls back to MAP_TYPE_STANDARD when the key is missing, which init also writes when the
        // key is absent.
        return getPrefs().getInt(KEY_MAP_TYPE, MAP_TYPE_STANDARD);
    }

    @Override
    public void setMapType(int mapType) {
        // Any int is stored and passed on without range checks.
        getPrefs().edit().putInt(KEY_MAP_TYPE, mapType).apply();
        notifyListenerMapTypeChanged(mapType);
    }

    @Override
    public void addMapTypeListener(@NonNull IMapTypeListener listener) {
        boolean addedForAFirstTime;
        synchronized (mapTypeListeners) {
            // add returns false for a listener already registered, so only a new listener receives
            // the current value, and it does so after the lock is released.
            addedForAFirstTime = mapTypeListeners.add(listener);
        }
        if (addedForAFirstTime) {
            listener.onMapTypeChanged(getMapType());
        }
    }

    @Override
    public void removeMapTypeListener(@NonNull IMapTypeListener listener) {
        synchronized (mapTypeListeners) {
            mapTypeListeners.remove(listener);
        }
    }

    @Override
    public void addRangeRingsListener(@NonNull IRangeRingsListener listener) {
        boolean addedForAFirstTime;

        synchronized (rangeRingsListeners) {
            addedForAFirstTime = rangeRingsListeners.add(listener);
        }

        if (addedForAFirstTime) {
            listener.onRangeRingsChanged(isRangeRingsEnabled());
        }
    }

    @Override
    public void removeRangeRingsListener(@NonNull IRangeRingsListener listener) {
        synchronized (rangeRingsListeners) {
            rangeRingsListeners.remove(listener);
        }
    }

    @Override
    public void addShowLegendListener(@NonNull IShowLegendListener listener) {
        boolean addedForAFirstTime;

        synchronized (showLegendListeners) {
            addedForAFirstTime = showLegendListeners.add(listener);
        }

        if (addedForAFirstTime) {
            listener.onShowLegendChanged(isShowLegend());
        }
    }

    @Override
    public void removeShowLegendListener(@NonNull IShowLegendListener listener) {
        synchronized (showLegendListeners) {
            showLegendListeners.remove(listener);
        }
    }

    @Override
    public void addBottomToolbarExpandStateListener(
            @NonNull IShowBottomToolbarExpandStateListener listener) {
        boolean addedForAFirstTime;

        synchronized (bottomToolbarExpandStateListeners) {
            addedForAFirstTime = bottomToolbarExpandStateListeners.add(listener);
        }

        if (addedForAFirstTime) {
            listener.onBottomToolbarExpandStateChanged(isBottomToolbarExpanded());
        }
    }

    @Override
    public void removeBottomToolbarExpandStateListener(
            @NonNull IShowBottomToolbarExpandStateListener listener) {
        synchronized (bottomToolbarExpandStateListeners) {
            bottomToolbarExpandStateListeners.remove(listener);
        }
    }

    @Override
    public boolean isShowLegend() {
        // The fallback matches isShowLegendByDefault, which init writes when the key is absent.
        return getPrefs().getBoolean(KEY_SHOW_LEGEND, false);
    }

    @Override
    public void setShowLegend(boolean showLegend) {
        getPrefs().edit().putBoolean(KEY_SHOW_LEGEND, showLegend).apply();
        notifyShowLegendChanged(showLegend);
    }

    @Override
    public boolean isBottomToolbarExpanded() {
        // init does not seed this key, so the true fallback applies until setBottomToolbarExpanded
        // runs.
        return getPrefs().getBoolean(KEY_BOTTOM_TOOLBAR_EXPANDED, true);
    }

    @Override
    public void setBottomToolbarExpanded(boolean isExpanded) {
        getPrefs().edit().putBoolean(KEY_BOTTOM_TOOLBAR_EXPANDED, isExpanded).apply();
        notifyBottomToolbarExpandStatusChanged(isExpanded);
    }

    @Override
    public boolean isRangeRingsEnabled() {
        return getPrefs().getBoolean(KEY_RANGE_RINGS, RANGE_RINGS_DEFAULT_VALUE);
    }

    @Override
    public void setRangeRingsEnabled(boolean enabled) {
        getPrefs().edit().putBoolean(KEY_RANGE_RINGS, enabled).apply();
        notifyRangeRingsOptionChanged(enabled);
    }

    private void notifyListenerMapTypeChanged(int mapType) {
        // Iterates a snapshot so listeners can add or remove listeners from their callback without
        // affecting this loop.
        for (IMapTypeListener mapTypeListener : getMapTypeListenersSnapshot()) {
            mapTypeListener.onMapTypeChanged(mapType);
        }
    }

    private void notifyShowLegendChanged(boolean showLegend) {
        for (IShowLegendListener showLegendListener : getShowLegendListenersSnapshot()) {
            showLegendListener.onShowLegendChanged(showLegend);
        }
    }

    private void notifyBottomToolbarExpandStatusChanged(boolean isExpanded) {
        for (IShowBottomToolbarExpandStateListener bottomToolbarExpandStateListener
                : getBottomToolbarExpandStateListenersSnapshot()) {
            bottomToolbarExpandStateListener.onBottomToolbarExpandStateChanged(isExpanded);
        }
    }

    private void notifyRangeRingsOptionChanged(boolean enabled) {
        for (IRangeRingsListener rangeRingsListener : getRangeRingsListenersSnapshot()) {
            rangeRingsListener.onRangeRingsChanged(enabled);
        }
    }

    /**
     * Copies under the set's lock so that callers iterate without holding it.
     */
    private List<IMapTypeListener> getMapTypeListenersSnapshot() {
        synchronized (mapTypeListeners) {
            return new ArrayList<>(mapTypeListeners);
        }
    }

    private List<IRangeRingsListener> getRangeRingsListenersSnapshot() {
        synchronized (rangeRingsListeners) {
            return new ArrayList<>(rangeRingsListeners);
        }
    }

    private List<IShowLegendListener> getShowLegendListenersSnapshot() {
        synchronized (showLegendListeners) {
            return new ArrayList<>(showLegendListeners);
        }
    }

    private List<IShowBottomToolbarExpandStateListener>
                                getBottomToolbarExpandStateListenersSnapshot() {
        synchronized (bottomToolbarExpandStateListeners) {
            return new ArrayList<>(bottomToolbarExpandStateListeners);
        }
    }

    private void init() {
        // Presence is tested rather than value, so a stored false is never overwritten and only
        // absent keys get defaults. The setters also notify listeners, but the sets are still
        // empty during construction.
        if (!getPrefs().contains(KEY_SHOW_LEGEND)) {
            setShowLegend(isShowLegendByDefault());
        }

        if (!getPrefs().contains(KEY_RANGE_RINGS)) {
            setRangeRingsEnabled(RANGE_RINGS_DEFAULT_VALUE);
        }

        if (!getPrefs().contains(KEY_MAP_TYPE)) {
            setMapType(MAP_TYPE_STANDARD);
        }
    }

    /**
     * Always false; this is the legend default that init writes.
     */
    private boolean isShowLegendByDefault() {
        return false;
    }
}
