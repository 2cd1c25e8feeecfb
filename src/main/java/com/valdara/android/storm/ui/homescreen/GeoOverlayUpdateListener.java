/*
 * Callback contract for geo overlay state: every method names the overlay by its GeoDataType and
 * category id, reporting enabling, disabling, a new data collection, or a failed update.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;

interface GeoOverlayUpdateListener {
    void onGeoOverlayEnabled(GeoDataType geoDataType, String geoDataCategoryId);

    void onGeoOverlayDisabled(GeoDataType geoDataType, String geoDataCategoryId);

    void onGeoOverlayUpdated(GeoDataType geoDataType, String geoDataCategoryId, GeoDataCollection geoDataCollection);

    void onGeoOverlayUpdateFailed(GeoDataType geoDataType, String geoDataCategoryId);
}
