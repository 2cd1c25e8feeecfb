/*
 * Stores the widget's look and refresh settings in a shared preferences file and reads them back
 * with fixed defaults. Each setter writes one key with apply() and then tells every registered
 * listener that the widget UI changed. Notification copies the listener set under its lock and
 * calls the listeners after the lock is released. clear() wipes the stored values and does not
 * notify anyone.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementation of {@link IWidgetUiSettings}
 */
class WidgetUISettingsImpl extends AbstractSettings implements IWidgetUiSettings{

    private static final String REFRESH_INTERVAL_PREF_KEY = "refresh_interval";

    private static final String BACKGROUND_TYPE_PREF_KEY = "background_type";

    private static final String FONT_COLOR_PREF_KEY = "font_color";

    private static final String IS_CONFIGURED_PREF_KEY = "is_configured";

    private static final String ZOOM_LEVEL_PREF_KEY = "zoom_level";

    private static final int DEFAULT_ZOOM_LEVEL = 8;

    private final Set<IWidgetUISettingsListener> listeners =
            new LinkedHashSet<IWidgetUISettingsListener>(2);

    WidgetUISettingsImpl(Context appContext, String sharedPrefFileName) {
        super(appContext, sharedPrefFileName);
    }

    @Override
    public void setBackgroundType(int backgroundType) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // listener that calls a getter during the notification below already sees the new value.
        getPrefs().edit().putInt(BACKGROUND_TYPE_PREF_KEY, backgroundType).apply();


        notifyListenersWidgetUIChanged();
    }

    @Override
    public void setFontColor(int color) {
        getPrefs().edit().putInt(FONT_COLOR_PREF_KEY, color).apply();


        notifyListenersWidgetUIChanged();
    }

    @Override
    public void setRefreshInterval(int refreshInterval) {
        getPrefs().edit().putInt(REFRESH_INTERVAL_PREF_KEY, refreshInterval).apply();


        notifyListenersWidgetUIChanged();
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        getPrefs().edit().putInt(ZOOM_LEVEL_PREF_KEY, zoomLevel).apply();


        notifyListenersWidgetUIChanged();
    }

    @Override
    public void setConfigured(boolean isConfigured) {
        getPrefs().edit().putBoolean(IS_CONFIGURED_PREF_KEY, isConfigured).apply();


        notifyListenersWidgetUIChanged();
    }

    @Override
    public int getBackgroundType() {
        // Falls back to DEFAULT_BACKGROUND_TYPE when the key was never written or has been
        // cleared.
        int savedValue = getPrefs().getInt(BACKGROUND_TYPE_PREF_KEY, DEFAULT_BACKGROUND_TYPE);


        return savedValue;
    }

    @Override
    public int getFontColor() {
        int fontColor = getPrefs().getInt(FONT_COLOR_PREF_KEY, DEFAULT_TEXT_COLOR);


        return fontColor;
    }

    @Override
    public WidgetRefreshInterval getRefreshInterval() {
        // The stored int is a WidgetRefreshInterval id; when the key is absent, the id of
        // RI_1_HOUR is passed to valueOf.
        WidgetRefreshInterval refreshInterval = WidgetRefreshInterval.valueOf(
                getPrefs().getInt(REFRESH_INTERVAL_PREF_KEY,
                        WidgetRefreshInterval.RI_1_HOUR.id));


        return refreshInterval;
    }

    @Override
    public int getZoomLevel() {
        // Returns 8 until a zoom level has been saved.
        int zoomLevel = getPrefs().getInt(ZOOM_LEVEL_PREF_KEY, DEFAULT_ZOOM_LEVEL);


        return zoomLevel;
    }

    @Override
    public void clear() {
        // Each key is removed with its own editor, and then the last call clears every key in the
        // preferences file, including keys this class does not define.
        getPrefs().edit().remove(BACKGROUND_TYPE_PREF_KEY).apply();
        getPrefs().edit().remove(REFRESH_INTERVAL_PREF_KEY).apply();
        getPrefs().edit().remove(FONT_COLOR_PREF_KEY).apply();
        getPrefs().edit().remove(IS_CONFIGURED_PREF_KEY).apply();
        getPrefs().edit().remove(ZOOM_LEVEL_PREF_KEY).apply();
        getPrefs().edit().clear().apply();
    }

    @Override
    public boolean isConfigured() {
        // A widget counts as unconfigured until setConfigured(true) has been saved.
        boolean isConfigured = getPrefs().getBoolean(IS_CONFIGURED_PREF_KEY, false);


        return isConfigured;
    }

    private void notifyListenersWidgetUIChanged() {
        // The listeners are copied under the lock so callbacks run without holding it, and a
        // listener can add or remove listeners while it is being called.
        Set<IWidgetUISettingsListener> listenersSnapshot =
                new LinkedHashSet<IWidgetUISettingsListener>();

        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }

        for (IWidgetUISettingsListener l : listenersSnapshot) {
            l.onNavigationSettingsChanged(this);
        }
    }
}
