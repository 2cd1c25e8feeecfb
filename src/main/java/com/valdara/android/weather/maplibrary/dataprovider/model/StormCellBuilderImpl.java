/*
 * Adds height and severity to the storm fields kept by the base storm-cell builder and combines
 * both sets into a StormCellImpl in build. Setters return this for chaining, and reset clears base
 * and local state together so the builder can be reused.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * {@link StormCellBuilder} implementation.
 */
class StormCellBuilderImpl extends AbstractStormCellBaseBuilderImpl
    implements StormCellBuilder {

    private float mHeight;
    private int mSeverity;

    public StormCellBuilderImpl() {
        super();
    }

    @Override
    public StormCellBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public StormCellBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public StormCellBuilder setHeight(float height) {
        this.mHeight = height;
        return this;
    }

    @Override
    public StormCellBuilder setSeverity(int severity) {
        this.mSeverity = severity;
        return this;
    }

    @Override
    public StormCellBuilder reset() {
        super.reset();
        // Zero matches the default of a new builder.
        this.mHeight = 0;
        this.mSeverity = 0;
        return this;
    }

    @Override
    public StormCell build() {
        // Storm id, valid time, direction, speed and the cone and arrow angles come from the base
        // builder; the argument order must match the StormCellImpl constructor.
        return new StormCellImpl(this.mPosition,
            this.mDataType, this.mStormId, this.mValidTime, this.mDirection,
            this.mSpeed, this.mConeAngle, this.mArrowAngle, this.mHeight, this.mSeverity);
    }

    /**
     * Indicates whether this is {@link StormCellBuilder}
     *
     * @return true
     */
    @Override
    public boolean isStormCellBuilder() {
        // Paired with asStormCellBuilder so callers holding a more general builder can test for
        // and narrow to this type without a cast.
        return true;
    }

    /**
     * Convert this to {@link StormCellBuilder}
     *
     * @return this instance
     */
    @Override
    public StormCellBuilder asStormCellBuilder() {
        return this;
    }
}
