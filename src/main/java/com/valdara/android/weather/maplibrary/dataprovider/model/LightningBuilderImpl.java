/*
 * Lightning builder that keeps position and data type in the inherited AbstractGeoObjectBuilder
 * fields. Each setter is overridden only to return the narrower LightningBuilder type for
 * chaining, and build() wraps those two fields in a new LightningImpl.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class LightningBuilderImpl extends AbstractGeoObjectBuilder implements LightningBuilder {

    @Override
    public LightningBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public LightningBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public LightningBuilder reset() {
        super.reset();
        return this;
    }

    @Override
    public Lightning build() {
        return new LightningImpl(mPosition, mDataType);
    }
}
