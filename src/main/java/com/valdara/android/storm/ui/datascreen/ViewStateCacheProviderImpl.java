/*
 * Process-wide registry of view state caches. A lazily created singleton maps each string tag to
 * its own cache and creates an empty one on first request. Each cache maps WeatherStationDetails
 * to a stored view state holder. clear drops every tag's cache at once, so later requests start
 * from empty caches.
 */
package com.valdara.android.storm.ui.datascreen;

import com.valdara.android.storm.ui.IViewStateHolder;
import com.valdara.android.storm.ui.IViewStateHolderCache;
import com.valdara.android.storm.ui.IViewStateHolderCacheProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.HashMap;

/** Class that provides the ViewStateHolder cache for then given tag */
class ViewStateCacheProviderImpl implements IViewStateHolderCacheProvider {

    private HashMap<String, IViewStateHolderCache> viewStateCacheHashMap = new HashMap<>();

    private static ViewStateCacheProviderImpl instance;

    private ViewStateCacheProviderImpl() {
    }

    /**
     * Creates the instance on the first call; later calls return that same instance.
     */
    static ViewStateCacheProviderImpl getInstance() {
        if (instance == null) {
            instance = new ViewStateCacheProviderImpl();
        }
        return instance;
    }

    @Override
    public <T extends IViewStateHolder> IViewStateHolderCache<T> get(String tag, Class<T> clazz) {
        // The Class argument is never consulted and T comes only from the caller, so one tag
        // should always be requested with the same holder type.
        IViewStateHolderCache<T> viewStateCache = viewStateCacheHashMap.get(tag);
        if (viewStateCache == null) {
            viewStateCache = new ViewStateHolderHolderCacheImpl<>();
            viewStateCacheHashMap.put(tag, viewStateCache);
        }
        return viewStateCache;
    }

    void clear() {
        viewStateCacheHashMap.clear();
    }

    private static class ViewStateHolderHolderCacheImpl<T extends IViewStateHolder> implements IViewStateHolderCache<T> {

        /**
         * Keyed by station details, so lookups depend on the equals and hashCode of
         * WeatherStationDetails.
         */
        private HashMap<WeatherStationDetails, T> viewStateHolderHashMap =
                new HashMap<>();

        @Override
        public void put(WeatherStationDetails stationDetails, T outputModel) {
            viewStateHolderHashMap.put(stationDetails, outputModel);
        }

        @Override
        public T get(WeatherStationDetails stationDetails) {
            return viewStateHolderHashMap.get(stationDetails);
        }

        @Override
        public void clear() {
            viewStateHolderHashMap.clear();
        }
    }

}
