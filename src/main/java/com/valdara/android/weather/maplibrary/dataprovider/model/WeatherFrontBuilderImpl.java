/*
 * Builds a weather front from the polyline points and data type held by
 * AbstractPolylineGeoObjectBuilder plus one WeatherFrontType. Every setter returns this typed as
 * WeatherFrontBuilder so calls chain, and reset clears the base state and the front type for
 * reuse.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class WeatherFrontBuilderImpl extends AbstractPolylineGeoObjectBuilder implements WeatherFrontBuilder {

    private WeatherFrontType mWeatherFrontType;

    @Override
    public WeatherFrontBuilder addPolylineGeoPoint(GEOPoint geoPoint) {
        super.addPolylineGeoPoint(geoPoint);
        return this;
    }

    @Override
    public WeatherFrontBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public WeatherFrontBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public WeatherFrontBuilder reset() {
        super.reset();
        mWeatherFrontType = null;
        return this;
    }

    @Override
    public WeatherFrontBuilder setType(WeatherFrontType type) {
        mWeatherFrontType = type;
        return this;
    }

    @Override
    public WeatherFront build() {
        // The front type is null here unless setType ran after the last reset.
        return new WeatherFrontImpl(mPointsHolder, mDataType, mWeatherFrontType);
    }

}
