/*
 * Defines how GEO overlay objects are loaded, and the pooled request that says what to load. A
 * request is taken from a growable pool with getInstance, filled by init, read by a provider, and
 * handed back with restore. Resetting a request through restoreInstanceState hands its own copy of
 * the bounds back as well. Init ignores the provider, the provider parameters, the map size and
 * the previous collection it is given.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import com.valdara.android.weather.maplibrary.dataprovider.config.GeoOverlayFilter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

import java.util.Map;

/**
 * Loads the GEO objects of overlays; bind() before use and unbind() after.
 */
public interface IGeoDataCollectionProvider {

    void bind();

    void unbind();

    /** Loads (or gives the still valid cached) objects of the request; null when that fails. */
    GeoDataCollection<GeoObject> getGeoDataCollection(GeoDataCollectionRequest request);

    /**
     * What to load: the GEO feature of a provider inside the bounds, seen at a zoom level.
     * Pooled through getInstance() / restore(); it owns a copy of the bounds.
     */
    class GeoDataCollectionRequest extends AbstractRestorableObject {

        /**
         * Shared by all requests; instances are reused after restore, not allocated each time.
         */
        private static final InstancesPool<GeoDataCollectionRequest> INSTANCES_POOL =
                InstancesPoolFactory.createDefaultGrowableInstancePool(GeoDataCollectionRequest.class);

        /**
         * Key of the provider's cache, so requests with the same name replace each other's cached
         * result.
         */
        private String cacheName;
        private String geoFeatureId;
        private GeoDataType geoDataType;
        private boolean declutteringEnabled;
        private GeoOverlayFilter geoOverlayFilter;
        /**
         * Compared with elapsed time in milliseconds; zero or less makes every cache lookup miss.
         */
        private long dataExpirationPeriodMillis;
        private GEOBounds bounds;
        /**
         * Kept as a float; the provider cuts it to an int when building the URL.
         */
        private float zoom;

        /**
         * A pooled instance may have been used before, so fill it with init before use.
         */
        public static GeoDataCollectionRequest getInstance() {
            return INSTANCES_POOL.get();
        }

        /**
         * The provider (TeSerra, the only one) and its parameters are given by the feature id; the
         * map size and prevDataCollection, the collection shown now, are not needed to load.
         */
        public GeoDataCollectionRequest init(IGeoDataProvider geoDataProvider,
                                             Map<String, String> dataProviderParameters, String cacheName,
                                             String geoFeatureId, GeoDataType geoDataType,
                                             boolean declutteringEnabled, GeoOverlayFilter geoOverlayFilter,
                                             long dataExpirationPeriodMillis, GEOBounds bounds, float zoom,
                                             int width, int height, GeoDataCollection prevDataCollection) {
            this.cacheName = cacheName;
            this.geoFeatureId = geoFeatureId;
            this.geoDataType = geoDataType;
            this.declutteringEnabled = declutteringEnabled;
            this.geoOverlayFilter = geoOverlayFilter;
            this.dataExpirationPeriodMillis = dataExpirationPeriodMillis;
            // Hands the previous bounds copy back before it is replaced, so reusing a request
            // through init does not leave copies unreturned.
            if (this.bounds != null) {
                this.bounds.restore();
            }
            // The request takes its own clone, so the caller may restore or change its bounds
            // afterwards without affecting the request.
            this.bounds = bounds == null ? null : bounds.clone();
            this.zoom = zoom;
            return this;
        }

        public String getCacheName() {
            return cacheName;
        }

        public String getGeoFeatureId() {
            return geoFeatureId;
        }

        public GeoDataType getGeoDataType() {
            return geoDataType;
        }

        public boolean isDeclutteringEnabled() {
            return declutteringEnabled;
        }

        public GeoOverlayFilter getGeoOverlayFilter() {
            return geoOverlayFilter;
        }

        public long getDataExpirationPeriodMillis() {
            return dataExpirationPeriodMillis;
        }

        public GEOBounds getBounds() {
            return bounds;
        }

        public float getZoom() {
            return zoom;
        }

        @Override
        public void restoreInstanceState() {
            // Calling init with nulls and zeros also restores the held bounds copy and leaves
            // bounds null.
            init(null, null, null, null, null, false, null, 0, null, 0, 0, 0, null);
        }

        @Override
        public void restore() {
            // Hands this request back to the shared pool; keep no reference to it afterwards.
            INSTANCES_POOL.restore(this);
        }

        @Override
        public GeoDataCollectionRequest clone() {
            // Takes a new pooled instance, and init clones the bounds again, so the clone and the
            // original each own separate bounds and must each be restored.
            return getInstance().init(null, null, cacheName, geoFeatureId, geoDataType, declutteringEnabled,
                    geoOverlayFilter, dataExpirationPeriodMillis, bounds, zoom, 0, 0, null);
        }

        @Override
        public String toString() {
            // Used in the provider's log messages when no loader exists for a request or a load
            // fails.
            return "GeoDataCollectionRequest{" + cacheName + ", " + geoFeatureId + ", " + geoDataType + ", "
                    + bounds + ", zoom " + zoom + ", " + geoOverlayFilter + "}";
        }
    }
}
