/*
 * Fills a forecast cone from the inherited outline and data type plus a color. reset() returns
 * every field to its starting state so the builder can be reused.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

class HurricaneForecastConePolygonBuilderImpl extends AbstractPolygonGeoObjectBuilder
        implements HurricaneForecastConePolygonBuilder {

    private int mColor;

    @Override
    public HurricaneForecastConePolygonBuilder setColor(int color) {
        mColor = color;
        return this;
    }

    @Override
    public HurricaneForecastConePolygonBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public HurricaneForecastConePolygonBuilder reset() {
        super.reset();
        // Zero is also the field's default, so reset leaves the color as it was before any
        // setColor call.
        mColor = 0;
        return this;
    }

    @Override
    public HurricaneForecastConePolygon build() {
        return new HurricaneForecastConePolygonImpl(mPolygon, mDataType, mColor);
    }
}
