/*
 * Stores a widget's location name and its data object, serialised to JSON with Gson, as two string
 * keys in the widget's preferences file. Reading deserialises into the class the caller passes. An
 * empty or unparsable stored value yields null.
 */
package com.valdara.android.storm.widgets.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.valdara.android.weather.commons.logging.LoggerProvider;

class WidgetDataCacheImpl<T> extends AbstractWidgetStateCache implements IWidgetDataCache<T> {

    private static final String TAG = WidgetDataCacheImpl.class.getSimpleName();

    private static final String WIDGET_LOCATION_NAME_PREF_KEY =
            "WidgetStateCacheImpl.WIDGET_LOCATION_NAME_PREF_KEY";

    private static final String WIDGET_DATA_PREF_KEY =
            "WidgetStateCacheImpl.WIDGET_DATA_PREF_KEY";

    public WidgetDataCacheImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
    }

    @Override
    public void setLocationName(String locationName) {
        // apply writes to disk in the background, while the in-memory preferences see the new
        // value at once.
        getPrefs().edit().putString(WIDGET_LOCATION_NAME_PREF_KEY, locationName).apply();
    }

    @Override
    public String getLocationName() {
        // Never returns null; with nothing stored it returns an empty string.
        String locationName = getPrefs()
                .getString(WIDGET_LOCATION_NAME_PREF_KEY, "");

        return locationName;
    }

    @Override
    public void setWidgetData(T data) {
        Gson gson = new Gson();

        // Gson serialises the object's fields by reflection; a null data is stored as "null",
        // which reads back as null.
        String s = gson.toJson(data);

        getPrefs().edit().putString(WIDGET_DATA_PREF_KEY, s).apply();
    }

    @Override
    public T getWidgetData(Class<T> clazz) {



        String s = getPrefs().getString(WIDGET_DATA_PREF_KEY, "");

        T result;

        // A missing key reads as "" and maps to null without calling Gson.
        if (s.isEmpty()) {
            result = null ;
        } else {
            Gson gson = new Gson();

            result = null ;

            try {
                // A parse failure is logged and leaves result null, so callers see the same null
                // as when no data is stored.
                result = gson.fromJson(s, clazz);
            } catch (Exception ex) {
                LoggerProvider.getLogger().e(TAG, "Error during retrieving widget data message = "
                        + ex.getMessage());
            }
        }

        return result;
    }

    @Override
    public void clear () {
        getPrefs().edit().remove(WIDGET_DATA_PREF_KEY).apply();
        // Empties the whole file, which also removes the stored location name.
        getPrefs().edit().clear().apply();
    }
}
