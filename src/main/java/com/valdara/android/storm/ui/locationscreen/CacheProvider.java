/*
 * Lazily creates and hands out one mini-forecast cache that all callers share; locking the map
 * makes the check-and-create step atomic, so concurrent first calls get the same instance.
 */
package com.valdara.android.storm.ui.locationscreen;

import java.util.HashMap;
import java.util.Map;

final class CacheProvider {
    private static final String MINI_FORECASTS_KEY = "MINI_FORECASTS_KEY";

    private static final Map<String, ICache<?>> CACHE_MAP = new HashMap<>();

    private CacheProvider() {

    }

    public static ICache<MiniForecast> getMiniForecastsCache(){
        synchronized (CACHE_MAP){
            @SuppressWarnings("unchecked") ICache<MiniForecast> miniForecastsCache = (ICache<MiniForecast>) CACHE_MAP.get(MINI_FORECASTS_KEY);
            if(miniForecastsCache == null){
                miniForecastsCache = new MiniForecastsCacheImpl();
                CACHE_MAP.put(MINI_FORECASTS_KEY, miniForecastsCache);
            }
            return miniForecastsCache;
        }
    }
}
