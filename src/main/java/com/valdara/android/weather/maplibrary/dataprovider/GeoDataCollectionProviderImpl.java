/*
 * Serves GEO overlay collections for requests. It builds the request's TeSerra URL and returns the
 * cached collection when an entry under the request's cache name has the same URL and is younger
 * than the request's expiration period; otherwise it creates the loader for the data type, loads,
 * caches and returns. The map is locked only around reads and writes, and loading runs outside the
 * lock, so two requests for the same name running together may both load, with the later put kept.
 * A failure is logged and returns null, and nothing is cached for it.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.os.SystemClock;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.config.IMapOverlaysConfig;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.dataprovider.exception.XmlParseException;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads GEO overlay objects from TeSerra with the loader of their GeoDataType. A loaded collection
 * is kept under the request's cache name and given again, without a request, while the same
 * URL is asked for within the request's data expiration period.
 */
public class GeoDataCollectionProviderImpl implements IGeoDataCollectionProvider {

    private static final String TAG = GeoDataCollectionProviderImpl.class.getSimpleName();

    private final Context mContext;
    private final IMapOverlaysConfig mMapOverlaysConfig;
    private final Map<String, CachedCollection> mCache = new HashMap<>();

    public GeoDataCollectionProviderImpl(Context context, IMapOverlaysConfig mapOverlaysConfig) {
        // Keeping the application context lets the provider outlive any single activity without
        // holding it.
        mContext = context.getApplicationContext();
        mMapOverlaysConfig = mapOverlaysConfig;
    }

    @Override
    public void bind() {
    }

    @Override
    public void unbind() {
        // Drops every cached collection, so the next request after unbind always loads.
        synchronized (mCache) {
            mCache.clear();
        }
    }

    @Override
    public GeoDataCollection<GeoObject> getGeoDataCollection(GeoDataCollectionRequest request) {
        String url = TeSerraServer.getGeoDataUrl(mMapOverlaysConfig.getTeSerraConfiguration(),
                request.getGeoFeatureId(), request.getBounds(), (int) request.getZoom());
        // The monotonic clock is used so device clock changes do not affect expiry; it is read
        // before loading, so an entry's age counts from when the request began.
        long now = SystemClock.elapsedRealtime();
        synchronized (mCache) {
            CachedCollection cached = mCache.get(request.getCacheName());
            // For example, with a period of 60000 and loadedAt 1000, a request at 50000 has age
            // 49000 and hits, but a request at 61000 has age 60000, which is not less than the
            // period, so it reloads. Any change that alters the URL misses the cache.
            if (cached != null && cached.url.equals(url)
                    && now - cached.loadedAt < request.getDataExpirationPeriodMillis()) {
                return cached.collection;
            }
        }
        AbstractTeSerraGeoObjectsLoader loader = createLoader(url, request);
        // Only the default branch of createLoader gives null, which happens for a type it does not
        // handle.
        if (loader == null) {
            LoggerProvider.getLogger().e(TAG, "getGeoDataCollection :: no loader for " + request);
            return null;
        }
        try {
            GeoDataCollection<GeoObject> collection = loader.load(request.getBounds());
            synchronized (mCache) {
                // Replaces any earlier entry under the same cache name, even one with a different
                // URL.
                mCache.put(request.getCacheName(), new CachedCollection(url, now, collection));
            }
            return collection;
        } catch (ConnectionException | XmlParseException e) {
            LoggerProvider.getLogger().e(TAG, "getGeoDataCollection :: failed; request = " + request, e);
            // On failure the older entry, if there is one, stays in the map.
            return null;
        }
    }

    private AbstractTeSerraGeoObjectsLoader createLoader(String url, GeoDataCollectionRequest request) {
        // A null data type makes the switch throw NullPointerException.
        GeoDataType type = request.getGeoDataType();
        boolean declutter = request.isDeclutteringEnabled();
        switch (type) {
            case LIGHTNING:
                return new TeSerraLightningLoader(mContext, url, type, declutter);
            case EWSD_STORM_CELL:
                return new TeSerraEWSDStormCellsLoader(mContext, url, type, declutter);
            case STORM_CELL:
                return new TeSerraStormCellsLoader(mContext, url, type, declutter, request.getGeoOverlayFilter());
            case HURRICANE:
                return new TeSerraHurricanesLoader(mContext, url, type, declutter);
            case EARTHQUAKE:
                return new TeSerraEarthquakesLoader(mContext, url, type, declutter);
            case WEATHER_FRONT:
                return new TeSerraWeatherFrontsLoader(mContext, url, type, declutter);
            case PWS:
                return new TeSerraPersonalWeatherStationsLoader(mContext, url, type, declutter);
            case WEATHER_ALERT:
                // WEATHER_ALERT and COASTAL loaders take no decluttering flag.
                return new TeSerraWatchWarningPolygonsLoader(mContext, url, type);
            case BUOY:
                return new TeSerraBuoyGeoObjectsLoader(mContext, url, type, declutter);
            case TIDE:
                return new TeSerraTidesLoader(mContext, url, type, declutter);
            case COASTAL:
                return new TeSerraCoastalObjectsLoader(mContext, url, type);
            case TRAFFIC_INCIDENT:
                return new TeSerraTrafficIncidentsLoader(mContext, url, type, declutter);
            default:
                return null;
        }
    }

    /**
     * An entry that never changes once built: the URL it came from, the elapsedRealtime at which
     * the load began, and the result.
     */
    private static class CachedCollection {

        final String url;
        final long loadedAt;
        final GeoDataCollection<GeoObject> collection;

        CachedCollection(String url, long loadedAt, GeoDataCollection<GeoObject> collection) {
            this.url = url;
            this.loadedAt = loadedAt;
            this.collection = collection;
        }
    }
}
