/*
 * Hands out settings objects for the status bar notification and for individual widgets. Each
 * object is backed by its own preference file, whose name is a shared prefix, an optional widget
 * id and a kind suffix. Each kind has a map from file name to instance, and lookup and creation
 * happen under that map's lock, so repeated requests for the same file return the same object
 * along with its listeners. Removing a widget's UI settings clears its file and drops the cached
 * instance.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class ExternalsSettingsProviderImpl implements IExternalsSettingsProvider {

    /**
     * The suffixes already start with an underscore and are appended after another "_". Widget 7's
     * UI file is therefore prefs_widget_7__widget_ui. These names identify files on disk, so
     * changing the format leaves existing files unreachable.
     */
    private static final String STATUS_BAR_SETTINGS_PREF_FILE_NAME_SUFFIX = "_status_bar_ui";
    private static final String WIDGET_UI_SETTINGS_PREF_FILE_NAME_SUFFIX = "_widget_ui";
    private static final String TEMPERATURE_UNITS_SETTINGS_PREF_FILE_NAME_SUFFIX = "_temperature_units";
    private static final String WIDGET_SETTINGS_FILE_PREFIX = "prefs_widget";

    private final Context context;

    /**
     * Caches are keyed by preference file name. In this class, status bar and temperature entries
     * are only ever added.
     */
    private final Map<String, IStatusBarNotificationViewSettings> STATUS_BAR_NOTIFICATION_VIEW_SETTINGS_CACHE = new HashMap<>(2);

    private final Map<String, IWidgetUiSettings> WIDGET_UI_SETTINGS_CACHE = new HashMap<>(2);

    private final Map<String, ITemperatureUnitsSettings> TEMPERATURE_UNITS_SETTINGS_CACHE = new HashMap<>(2);

    ExternalsSettingsProviderImpl(Context context) {
        this.context = context;
    }

    /**
     * The check and the creation happen together inside the lock, so two threads cannot build two
     * instances for the same file.
     */
    private IStatusBarNotificationViewSettings getStatusBarNotificationViewSettings(String prefFileName) {
        synchronized (STATUS_BAR_NOTIFICATION_VIEW_SETTINGS_CACHE) {
            IStatusBarNotificationViewSettings settings = STATUS_BAR_NOTIFICATION_VIEW_SETTINGS_CACHE.get(prefFileName);
            if (settings == null) {
                settings = new StatusBarNotificationSettingsImpl(context, prefFileName);
                STATUS_BAR_NOTIFICATION_VIEW_SETTINGS_CACHE.put(prefFileName, settings);
            }
            return settings;
        }
    }

    @Override
    public IStatusBarNotificationViewSettings getStatusBarNotificationViewSettings() {
        // There is no widget id here, so every caller shares one file:
        // prefs_widget__status_bar_ui.
        return getStatusBarNotificationViewSettings(WIDGET_SETTINGS_FILE_PREFIX + "_" + STATUS_BAR_SETTINGS_PREF_FILE_NAME_SUFFIX);
    }

    private IWidgetUiSettings getWidgetUiSettings(String prefFileName) {
        IWidgetUiSettings settings;
        synchronized (WIDGET_UI_SETTINGS_CACHE) {
            settings = WIDGET_UI_SETTINGS_CACHE.get(prefFileName);
            if (settings == null) {
                settings = new WidgetUISettingsImpl(context, prefFileName);
                WIDGET_UI_SETTINGS_CACHE.put(prefFileName, settings);
            }
        }
        return settings;
    }

    @Override
    public IWidgetUiSettings getWidgetUiSettings(int widgetId) {
        return getWidgetUiSettings(WIDGET_SETTINGS_FILE_PREFIX + "_" + widgetId + "_" + WIDGET_UI_SETTINGS_PREF_FILE_NAME_SUFFIX);
    }

    @Override
    public void removeWidgetUiSettings(int widgetId) {
        final String prefFileName = WIDGET_SETTINGS_FILE_PREFIX + "_" + widgetId + "_" + WIDGET_UI_SETTINGS_PREF_FILE_NAME_SUFFIX;
        // Looking the instance up first, creating it if needed, lets clear() empty the file even
        // when this process never cached it. The entry is then dropped, so a later request for a
        // reused widget id builds a fresh object.
        final IWidgetUiSettings settings = getWidgetUiSettings(prefFileName);
        settings.clear();
        synchronized (WIDGET_UI_SETTINGS_CACHE) {
            WIDGET_UI_SETTINGS_CACHE.remove(prefFileName);
        }
    }

    /**
     * Unlike the other lookups this one is public, and any file name passed in gets its own cached
     * instance.
     */
    public ITemperatureUnitsSettings getTemperatureUnitsSettings(String prefFileName) {
        synchronized (TEMPERATURE_UNITS_SETTINGS_CACHE) {
            ITemperatureUnitsSettings settings = TEMPERATURE_UNITS_SETTINGS_CACHE.get(prefFileName);
            if (settings == null) {
                settings = new TemperatureUnitsSettingsImpl(context, prefFileName);
                TEMPERATURE_UNITS_SETTINGS_CACHE.put(prefFileName, settings);
            }
            return settings;
        }
    }

    @Override
    public ITemperatureUnitsSettings getWidgetTemperatureUnitsSettings(int widgetId) {
        // For example, widget 7 maps to the file prefs_widget_7__temperature_units.
        return getTemperatureUnitsSettings(WIDGET_SETTINGS_FILE_PREFIX + "_" + widgetId + "_"
                + TEMPERATURE_UNITS_SETTINGS_PREF_FILE_NAME_SUFFIX);
    }
}
