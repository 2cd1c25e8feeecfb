/*
 * Gathers a pressure center's valid time text, source, type and pressure through chained setters,
 * with position and data type held by the base builder, and hands them all to PressureCenterImpl
 * in build. Build does not clear any field, so reset is needed before building an unrelated
 * center.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * {@link PressureCenterBuilder} implementation.
 */
class PressureCenterBuilderImpl extends AbstractGeoObjectBuilder
    implements PressureCenterBuilder {

    private String mValidTimeStr;
    private String mSource;
    private PressureCenterType mType;
    private int mPressureMillibars;

    PressureCenterBuilderImpl() {
    }

    @Override
    public PressureCenterBuilder setValidTimeStr(String validTimeStr) {
        this.mValidTimeStr = validTimeStr;
        return this;
    }

    @Override
    public PressureCenterBuilder setSource(String source) {
        this.mSource = source;
        return this;
    }

    @Override
    public PressureCenterBuilder setType(PressureCenterType type) {
        this.mType = type;
        return this;
    }

    @Override
    public PressureCenterBuilder setPressureMillibars(int pressureMillibars) {
        this.mPressureMillibars = pressureMillibars;
        return this;
    }

    @Override
    public PressureCenter build() {
        // The valid time is passed as unparsed text; PressureCenterImpl turns it into a Date only
        // when getValidTime is first called.
        return new PressureCenterImpl(this.mPosition, this.mDataType,
            this.mValidTimeStr, this.mSource, this.mType, this.mPressureMillibars);
    }

    @Override
    public PressureCenterBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public PressureCenterBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public PressureCenterBuilder reset() {
        // Base builder state is cleared first; the type then returns to null and the pressure to
        // zero, the same as a freshly constructed builder.
        super.reset();
        this.mValidTimeStr = null;
        this.mSource = null;
        this.mType = null;
        this.mPressureMillibars = 0;
        return this;
    }
}
