/*
 * Lazily creates and caches one CurrentLocationInfoDataHolder and one
 * AppCurrentLocationInfoManager per string key, so repeated lookups of a key share the same
 * instances. Widget lookups turn an appWidgetId into the key "prefs_widget_<id>_location_info" and
 * delegate to the key-based getters. A manager is built from the settings that
 * appLocationInfosSettingsManager returns for its key. It is seeded with the last map passed to
 * setLocationInfos, if one was set before that manager was created.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.location.database.dao.ILocationInfoDao;
import com.valdara.android.storm.location.database.dao.LocationInfo;

import java.util.HashMap;
import java.util.Map;

class CurrentLocationInfosInstrumentationProvider implements IWidgetLocationInfoHolderProvider,
        IWidgetLocationInfoManagerProvider, IWidgetLocationInfoLoadableHolderProvider {
    private final Context context;
    private final ILocationInfoDao locationInfoDao;
    /**
     * Both maps start with capacity 2 and grow as new keys arrive; entries are never removed, so
     * every instance stays cached for this provider's lifetime.
     */
    private final Map<String, CurrentLocationInfoDataHolder> currentLocationInfoHolderMap =
            new HashMap<String, CurrentLocationInfoDataHolder>(2);
    private final Map<String, IBaseCurrentLocationInfoManager> currentLocationInfoManagerMap =
            new HashMap<String, IBaseCurrentLocationInfoManager>(2);
    private final AppLocationInfosSettingsManager appLocationInfosSettingsManager;
    private Map<Integer, LocationInfo> allLocationInfos;

    CurrentLocationInfosInstrumentationProvider(Context context, ILocationInfoDao locationInfoDao,
            AppLocationInfosSettingsManager appLocationInfosSettingsManager) {
        this.context = context;
        this.locationInfoDao = locationInfoDao;
        this.appLocationInfosSettingsManager = appLocationInfosSettingsManager;
    }

    public CurrentLocationInfoDataHolder getCurrentLocationInfoHolder(String locationInfoKey) {
        // Lookup and insert happen together under the map's own lock, so two threads asking for
        // the same new key get one shared holder instead of two.
        synchronized (currentLocationInfoHolderMap) {
            CurrentLocationInfoDataHolder widgetLocationHolder =
                    currentLocationInfoHolderMap.get(locationInfoKey);
            if (widgetLocationHolder == null) {
                widgetLocationHolder = new CurrentLocationInfoDataHolder();
                currentLocationInfoHolderMap.put(locationInfoKey, widgetLocationHolder);
            }
            return widgetLocationHolder;
        }
    }

    public IBaseCurrentLocationInfoManager getCurrentLocationInfoManager(String locationInfoKey) {
        synchronized (currentLocationInfoManagerMap) {
            IBaseCurrentLocationInfoManager widgetLocationInfoManager =
                    currentLocationInfoManagerMap.get(locationInfoKey);
            if (widgetLocationInfoManager == null) {
                ILocationInfoSettings widgetLocationInfoSettings =
                        appLocationInfosSettingsManager.getLocationInfoSettings(locationInfoKey);
                widgetLocationInfoManager = new AppCurrentLocationInfoManager(
                        widgetLocationInfoSettings, locationInfoDao
                );

                // Only a manager created after setLocationInfos receives the map here; managers
                // already in the cache are not updated by a later setLocationInfos call.
                if (allLocationInfos != null) {
                    widgetLocationInfoManager.setLocationInfos(allLocationInfos);
                }

                currentLocationInfoManagerMap.put(locationInfoKey, widgetLocationInfoManager);
            }
            return widgetLocationInfoManager;
        }
    }

    @Override
    public CurrentLocationInfoDataHolder getWidgetLocationInfoHolder(int appWidgetId) {
        // Example: appWidgetId 7 gives the key prefs_widget_7_location_info, the same key built by
        // getWidgetCurrentLocationInfoManager, so a widget's holder and manager are looked up
        // under one key.
        return getCurrentLocationInfoHolder("prefs_widget_" + appWidgetId +
                "_location_info");
    }

    @Override
    public IBaseCurrentLocationInfoManager getWidgetCurrentLocationInfoManager(int appWidgetId) {
        return getCurrentLocationInfoManager("prefs_widget_" + appWidgetId +
                "_location_info");
    }

    /**
     * Keeps the given reference as-is; it is read only when a new manager is first created for a
     * key.
     */
    public void setLocationInfos(Map<Integer, LocationInfo> allLocationInfos) {
        this.allLocationInfos = allLocationInfos;
    }
}
