/*
 * Hands out per-widget cache objects, one preferences file per widget id and cache kind, memoised
 * in static maps so repeated lookups for the same file return the same instance. File names join a
 * fixed prefix, the widget id and a kind suffix, and each map is locked by synchronizing on
 * itself. The remove methods drop the memoised entry. The data and schedule variants first clear
 * the stored values through the cache, while the state variant only forgets the in-memory
 * instance.
 */
package com.valdara.android.storm.widgets.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WidgetCacheProvider {

    /**
     * Example: widget 42 gets "prefs_widget_cache_42_state" for its state cache and
     * "prefs_widget_cache_42_data" for its data cache.
     */
    private static final String WIDGET_CACHE_FILE_PREFIX = "prefs_widget_cache_";

    private static final String WIDGET_STATE_CACHE_SUFFIX = "_state";

    private static final String WIDGET_DATA_CACHE_SUFFIX = "_data";

    private static final String WIDGET_UPDATE_SCHEDULE_CACHE_SUFFIX = "_update_schedule";

    private static final String WIDGET_VIEW_CACHE_SUFFIX = "_view_cache";

    private static final String WIDGET_DATA_WITH_MAP_CACHE_SUFFIX = WIDGET_DATA_CACHE_SUFFIX + "_map";

    /**
     * Keyed by full preferences file name; entries live for the whole process unless a remove
     * method drops them.
     */
    private static final Map<String, IWidgetStateCache> WIDGET_STATE_CACHE_MAP
            = new HashMap<>(2);

    /**
     * Data caches are keyed first by file name and then by requested class, so one widget can hold
     * a separate instance per data class.
     */
    private static final Map<String, Map<Class, IWidgetDataCache>> WIDGET_DATA_CACHE_MAP
            = new HashMap<>(2);

    private static final Map<String, IWidgetUpdateScheduleCache> WIDGET_UPDATE_SCHEDULE_CACHE_MAP
            = new HashMap<>(2);

    private static final Map<String, IWidgetViewCache> WIDGET_VIEW_CACHE_MAP
            = new HashMap<>(2);

    @SuppressWarnings("unchecked")
    private static <T> IWidgetDataCache<T> getWidgetDataCache(Context context, String prefsFileName,
                                                      Class<T> clazz) {
        // Lookup and insert happen under one lock, so two threads cannot create separate instances
        // for the same file and class.
        synchronized (WIDGET_DATA_CACHE_MAP) {
            IWidgetDataCache<T> result;

            Map<Class, IWidgetDataCache> classIWidgetDataCacheMap
                    = WIDGET_DATA_CACHE_MAP.get(prefsFileName);

            if (classIWidgetDataCacheMap == null) {
                classIWidgetDataCacheMap = new HashMap<>(2);
                WIDGET_DATA_CACHE_MAP.put(prefsFileName, classIWidgetDataCacheMap);
            }

            result = classIWidgetDataCacheMap.get(clazz);

            if (result == null) {
                // Each class gets its own instance, but all instances for one widget use the same
                // file name and so the same stored keys.
                result = new WidgetDataCacheImpl<>(context, prefsFileName);
                classIWidgetDataCacheMap.put(clazz, result);
            }

            return result;
        }
    }

    public static <T> IWidgetDataCache<T> getDefaultWidgetDataCache(Context context,
                                                                    Class<T> clazz, int widgetId) {
        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId + WIDGET_DATA_CACHE_SUFFIX;

        return getWidgetDataCache(context, prefsFileName, clazz);
    }

    /**
     * Clears the stored data, then drops the entries for every class of that widget's file, not
     * only the entry for clazz.
     */
    public static <T> void removeDefaultWidgetDataCache(Context context, Class<T> clazz,
                                                                    int widgetId) {

        // Must run before the removal, because getDefaultWidgetDataCache would otherwise recreate
        // and re-memoise the entry right after it was removed.
        IWidgetDataCache<T> widgetDataCache = getDefaultWidgetDataCache(context, clazz, widgetId);
        widgetDataCache.clear();

        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId + WIDGET_DATA_CACHE_SUFFIX;
        synchronized (WIDGET_DATA_CACHE_MAP) {
            WIDGET_DATA_CACHE_MAP.remove(prefsFileName);
        }
    }

    private static IWidgetStateCache getWidgetStateCache(Context context, String prefsFileName) {
        synchronized (WIDGET_STATE_CACHE_MAP) {
            IWidgetStateCache result = WIDGET_STATE_CACHE_MAP.get(prefsFileName);

            if (result == null) {
                result = new WidgetStateCacheImpl(context, prefsFileName);
                WIDGET_STATE_CACHE_MAP.put(prefsFileName, result);
            }

            return result;
        }
    }

    public static IWidgetStateCache getDefaultWidgetStateCache(Context context, int widgetId) {
        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId + WIDGET_STATE_CACHE_SUFFIX;
        return getWidgetStateCache(context, prefsFileName);
    }

    /**
     * Only forgets the memoised instance; the preferences file keeps its values, and a later
     * getDefaultWidgetStateCache reads them again.
     */
    public static void removeDefaultWidgetStateCache(Context context, int widgetId) {
        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId + WIDGET_STATE_CACHE_SUFFIX;
        synchronized (WIDGET_STATE_CACHE_MAP) {
            WIDGET_STATE_CACHE_MAP.remove(prefsFileName);
        }
    }

    /**
     * Public, unlike the state and data lookups, so callers can pass a file name outside the
     * per-widget naming scheme.
     */
    public static IWidgetUpdateScheduleCache getWidgetUpdateScheduleCache(Context context,
                                                                    String prefsFileName) {
        synchronized (WIDGET_UPDATE_SCHEDULE_CACHE_MAP) {
            IWidgetUpdateScheduleCache result
                    = WIDGET_UPDATE_SCHEDULE_CACHE_MAP.get(prefsFileName);

            if (result == null) {
                result = new WidgetUpdateScheduleCacheImpl(context, prefsFileName);
                WIDGET_UPDATE_SCHEDULE_CACHE_MAP.put(prefsFileName, result);
            }

            return result;
        }
    }

    public static IWidgetUpdateScheduleCache getDefaultWidgetUpdateScheduleCache(Context context,
                                                                      int widgetId) {
        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId
                + WIDGET_UPDATE_SCHEDULE_CACHE_SUFFIX;

        return getWidgetUpdateScheduleCache(context, prefsFileName);
    }

    public static void removeDefaultWidgetUpdateScheduleCache(Context context,
                                                                      int widgetId) {

        // Same order as removeDefaultWidgetDataCache: clear through the cached instance first,
        // then drop it, so the lookup does not undo the removal.
        IWidgetUpdateScheduleCache widgetUpdateScheduler = getDefaultWidgetUpdateScheduleCache(context, widgetId);
        widgetUpdateScheduler.clear();

        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId
                + WIDGET_UPDATE_SCHEDULE_CACHE_SUFFIX;
        synchronized (WIDGET_UPDATE_SCHEDULE_CACHE_MAP) {
            WIDGET_UPDATE_SCHEDULE_CACHE_MAP.remove(prefsFileName);
        }
    }

    /**
     * Same memoisation as the other lookups, keyed by the given file name.
     */
    public static IWidgetViewCache getWidgetViewCache(Context context, String prefsFileName) {
        synchronized (WIDGET_VIEW_CACHE_MAP) {
            IWidgetViewCache result = WIDGET_VIEW_CACHE_MAP.get(prefsFileName);

            if (result == null) {
                result = new WidgetViewCacheImpl(context, prefsFileName);
                WIDGET_VIEW_CACHE_MAP.put(prefsFileName, result);
            }

            return result;
        }
    }

    public static IWidgetViewCache getDefaultWidgetViewCache(Context context, int widgetId) {
        String prefsFileName = WIDGET_CACHE_FILE_PREFIX + widgetId
                + WIDGET_VIEW_CACHE_SUFFIX;

        return getWidgetViewCache(context, prefsFileName);
    }
}
