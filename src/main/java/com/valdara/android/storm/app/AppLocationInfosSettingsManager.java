/*
 * Creates and caches one ILocationInfoSettings per preferences file name, for the app, push
 * notifications and each widget, in a static map shared by all instances. Names follow
 * prefs_<part>_location_info, as in prefs_app_location_info, and widget names insert the id, as in
 * prefs_widget_12_location_info. The getters go through getLocationInfoSettings, which creates
 * missing entries and hands them the listeners registered so far, while
 * addAllLocationInfoSettingsListener attaches a listener to every cached entry. The two usage
 * checks scan all cached entries for a location id.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The goal of this class is to encapsulate creation and initialization logic for application location settings
 */
class AppLocationInfosSettingsManager implements IWidgetsLocationInfoSettingsProvider
{
    static final String LOCATION_SETTINGS_FILE_PREFIX = "prefs_";

    static final String LOCATION_SETTINGS_FILE_SUFFIX = "location_info";

    static final String DEFAULT_APP_LOCATION_INFO_SETTINGS_PREF_FILE_NAME = LOCATION_SETTINGS_FILE_PREFIX + "app_" + LOCATION_SETTINGS_FILE_SUFFIX;

    static final String DEFAULT_PUSH_NOTIFICATIONS_LOCATION_INFO_SETTINGS_PREF_FILE_NAME = LOCATION_SETTINGS_FILE_PREFIX + "push_notifications_" + LOCATION_SETTINGS_FILE_SUFFIX;

    static final String APP_LOCATION_INFO_SETTINGS_PREF_FILE_NAME = "app_";

    static final String PUSH_NOTIFICATIONS_LOCATION_INFO_SETTINGS_PREF_FILE_NAME = "push_notifications_";

    /**
     * Middle part of per-widget names, placed with the widget id between the prefix and the
     * suffix.
     */
    static final String WIDGET_LOCATION_INFO_SETTINGS_PREF_FILE_NAME = "widget_";

    /**
     * Static, so entries outlive a manager instance and a later constructor replaces entries of
     * the same name; getLocationInfoSettings and getSettingsKeySet synchronize on the map itself.
     */
    private static final Map<String, ILocationInfoSettings> LOCATION_SETTINGS_CACHE = new HashMap<>(2);

    private final Context context;

    /**
     * Listeners to attach to every settings entry, including ones created later; the LinkedHashSet
     * drops duplicates, keeps registration order and is used as its own lock.
     */
    private final Set<ILocationInfoSettings.ILocationInfoSettingsListener> locationInfoSettingsListeners = new LinkedHashSet<>(2);

    AppLocationInfosSettingsManager(final Context context)
    {
        this.context = context;
        // The app and push entries are created eagerly, replacing any left in the static cache by
        // an earlier instance.
        final LocationInfoSettingsImpl appLocationInfoSettings = new LocationInfoSettingsImpl(context, DEFAULT_APP_LOCATION_INFO_SETTINGS_PREF_FILE_NAME);
        LOCATION_SETTINGS_CACHE.put(DEFAULT_APP_LOCATION_INFO_SETTINGS_PREF_FILE_NAME, appLocationInfoSettings);

        final LocationInfoSettingsImpl pushNotificationsLocationInfoSettings = new LocationInfoSettingsImpl(context, DEFAULT_PUSH_NOTIFICATIONS_LOCATION_INFO_SETTINGS_PREF_FILE_NAME);
        LOCATION_SETTINGS_CACHE.put(DEFAULT_PUSH_NOTIFICATIONS_LOCATION_INFO_SETTINGS_PREF_FILE_NAME, pushNotificationsLocationInfoSettings);

        // Pre-creates an entry for every widget id each widget type reports now, so usage checks
        // and listener registration see those widgets without a lookup first.
        for (final WidgetType widgetType : WidgetType.values())
        {
            final int[] widgetIds = widgetType.getWidgetIds(context);
            for (int widgetId : widgetIds)
            {
                String widgetLocationSettingsName = LOCATION_SETTINGS_FILE_PREFIX + WIDGET_LOCATION_INFO_SETTINGS_PREF_FILE_NAME + widgetId + "_" + LOCATION_SETTINGS_FILE_SUFFIX;
                LOCATION_SETTINGS_CACHE.put(widgetLocationSettingsName, new LocationInfoSettingsImpl(context, widgetLocationSettingsName));
            }
        }
    }

    ILocationInfoSettings getLocationInfoSettings(final String locationInfoSettingsFileName)
    {
        ILocationInfoSettings locationInfoSettings = null;

        // Lookup and creation share one lock, so two callers cannot create two objects for the
        // same name.
        synchronized (LOCATION_SETTINGS_CACHE)
        {
            locationInfoSettings = LOCATION_SETTINGS_CACHE.get(locationInfoSettingsFileName);

            if (locationInfoSettings == null)
            {
                locationInfoSettings = new LocationInfoSettingsImpl(context, locationInfoSettingsFileName);
                LOCATION_SETTINGS_CACHE.put(locationInfoSettingsFileName, locationInfoSettings);

                // A newly created entry gets every listener registered so far, so settings created
                // late notify the same listeners as the rest.
                if (locationInfoSettingsListeners != null && !locationInfoSettingsListeners.isEmpty())
                {
                    addLocationInfoSettingsListenersToSettings(locationInfoSettings);
                }
            }
        }
        return locationInfoSettings;
    }

    @Override
    public ILocationInfoSettings getDefaultWidgetLocationInfoSettings(int widgetId)
    {
        String widgetLocationSettingsName = LOCATION_SETTINGS_FILE_PREFIX + WIDGET_LOCATION_INFO_SETTINGS_PREF_FILE_NAME + widgetId + "_" + LOCATION_SETTINGS_FILE_SUFFIX;
        return getLocationInfoSettings(widgetLocationSettingsName);
    }

    @Override
    public void removeDefaultWidgetLocationInfoSettings(final int widgetId)
    {
        // Intentionally left empty.
    }

    ILocationInfoSettings getAppLocationInfoSettings()
    {
        return getLocationInfoSettings(DEFAULT_APP_LOCATION_INFO_SETTINGS_PREF_FILE_NAME);
    }

    ILocationInfoSettings getPushNotificationsLocationInfoSettings()
    {
        return getLocationInfoSettings(DEFAULT_PUSH_NOTIFICATIONS_LOCATION_INFO_SETTINGS_PREF_FILE_NAME);
    }

    Set<String> getSettingsKeySet()
    {
        // Returns a copy of the shared map's keys taken under the cache lock.
        synchronized (LOCATION_SETTINGS_CACHE)
        {
            return new LinkedHashSet<>(LOCATION_SETTINGS_CACHE.keySet());
        }
    }

    /**
     * The listener is stored first for entries created later, then passed to every entry now in
     * the cache; adding it twice leaves one copy in the set but passes it to each existing entry
     * again.
     */
    void addAllLocationInfoSettingsListener(ILocationInfoSettings.ILocationInfoSettingsListener locationInfoSettingsListener)
    {
        if (locationInfoSettingsListeners != null)
        {
            synchronized (locationInfoSettingsListeners)
            {
                locationInfoSettingsListeners.add(locationInfoSettingsListener);
            }
            addLocationInfoSettingsListener(locationInfoSettingsListener);
        }
    }

    boolean isLocationInfoUsed(int locationInfoId)
    {
        boolean locationUsed = false;

        // Iterates a copy of the keys and returns true at the first entry whose current id
        // matches; an empty cache gives false.
        for (final String key : getSettingsKeySet())
        {
            final ILocationInfoSettings locationInfoSettings = LOCATION_SETTINGS_CACHE.get(key);
            if (locationInfoId == locationInfoSettings.getCurrentLocationInfoId())
            {
                locationUsed = true;
                break;
            }
        }

        return locationUsed;
    }

    boolean isLocationInfoUsedInOtherSettings(ILocationInfoSettings changedLocationInfoSettings, int locationInfoId)
    {
        boolean locationUsed = false;

        for (final String key : getSettingsKeySet())
        {
            final ILocationInfoSettings locationInfoSettings = LOCATION_SETTINGS_CACHE.get(key);
            // Compared by reference, so only entries other than the changed one count; an id held
            // only by changedLocationInfoSettings gives false.
            if (locationInfoSettings != changedLocationInfoSettings && locationInfoId == locationInfoSettings.getCurrentLocationInfoId())
            {
                locationUsed = true;
                break;
            }
        }

        return locationUsed;
    }

    /**
     * Method adds listener for all collected ILocationInfoSettings
     *
     * @param locationInfoSettingsListener - listener for all ILocationInfoSettings of the application
     */
    private void addLocationInfoSettingsListener(ILocationInfoSettings.ILocationInfoSettingsListener locationInfoSettingsListener)
    {
        for (final String key : getSettingsKeySet())
        {
            final ILocationInfoSettings locationInfoSettings = LOCATION_SETTINGS_CACHE.get(key);
            locationInfoSettings.addLocationInfoSettingsListener(locationInfoSettingsListener);
        }
    }

    private void addLocationInfoSettingsListenersToSettings(ILocationInfoSettings locationInfoSettings)
    {
        // Called while the cache lock is held; the listeners lock is taken only to copy, then
        // released before the adds run.
        final List<ILocationInfoSettings.ILocationInfoSettingsListener> snapshot = new ArrayList<>();
        synchronized (locationInfoSettingsListeners)
        {
            snapshot.addAll(locationInfoSettingsListeners);
        }

        for (ILocationInfoSettings.ILocationInfoSettingsListener listener : snapshot)
        {
            locationInfoSettings.addLocationInfoSettingsListener(listener);
        }
    }
}
