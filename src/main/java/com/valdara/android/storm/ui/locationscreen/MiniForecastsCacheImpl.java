/*
 * Keeps mini forecasts in memory, keyed by location id. An entry is dropped lazily, on the first
 * read after it is more than POLING_PERIOD old. Each put, get and remove locks the map, so calls
 * from different threads do not interleave.
 */
package com.valdara.android.storm.ui.locationscreen;

import java.util.HashMap;
import java.util.Map;

class MiniForecastsCacheImpl implements ICache<MiniForecast> {

    private static final int POLING_PERIOD = 5 * 60 * 1000; // 5 min

    private final Map<String, MiniForecast> miniForecastsCache;

    MiniForecastsCacheImpl() {
        this.miniForecastsCache = new HashMap<>(2);
    }

    @Override
    public void put(String locationId, MiniForecast miniForecast) {
        synchronized (miniForecastsCache) {
            miniForecastsCache.put(locationId, miniForecast);
        }
    }

    @Override
    public MiniForecast get(String locationId) {
        synchronized (miniForecastsCache) {
            MiniForecast miniForecast = miniForecastsCache.get(locationId);
            // For example, an entry loaded at 1,000,000 ms expires at 1,300,000. A get at
            // 1,300,001 removes it and returns null, while a get at exactly 1,300,000 still
            // returns it.
            if (miniForecast != null && isExpired(miniForecast)) {
                miniForecastsCache.remove(locationId);
                miniForecast = null;
            }
            return miniForecast;
        }
    }

    @Override
    public void remove(String locationId) {
        synchronized (miniForecastsCache) {
            miniForecastsCache.remove(locationId);
        }
    }

    private boolean isExpired(MiniForecast miniForecast) {
        long expireTimeMillis = miniForecast.getLoadingTimeStamp() + POLING_PERIOD;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis > expireTimeMillis;
    }
}
