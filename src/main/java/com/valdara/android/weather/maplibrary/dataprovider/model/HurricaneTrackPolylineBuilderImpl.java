/*
 * Builds hurricane track polylines. Point, data type and reset handling is delegated to the shared
 * polyline builder base, and each override returns this as HurricaneTrackPolylineBuilder so calls
 * can chain. build() passes the inherited point holder and data type to a new
 * HurricaneTrackPolylineImpl.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class HurricaneTrackPolylineBuilderImpl extends AbstractPolylineGeoObjectBuilder
        implements HurricaneTrackPolylineBuilder {

    @Override
    public HurricaneTrackPolylineBuilder addPolylineGeoPoint(GEOPoint geoPoint) {
        super.addPolylineGeoPoint(geoPoint);
        return this;
    }

    @Override
    public HurricaneTrackPolylineBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public HurricaneTrackPolylineBuilder reset() {
        super.reset();
        return this;
    }

    @Override
    public HurricaneTrackPolyline build() {
        return new HurricaneTrackPolylineImpl(mPointsHolder, mDataType);
    }
}
