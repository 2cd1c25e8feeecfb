/*
 * Fluent builder for EWSDStormCell values: the shared storm cell fields live in
 * AbstractStormCellBaseBuilderImpl, and this class adds an icon and a type. The inherited setters
 * are overridden only to return this interface so calls can be chained. build copies the current
 * field values into a new EWSDStormCellImpl, and reset restores defaults so the builder can be
 * reused for the next cell.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class EWSDStormCellBuilderImpl extends AbstractStormCellBaseBuilderImpl implements EWSDStormCellBuilder {
    private int mIcon;
    private int mType;

    EWSDStormCellBuilderImpl() {
    }

    /**
     * Narrows the return type to EWSDStormCellBuilder so chained calls keep access to setIcon and
     * setType.
     */
    @Override
    public EWSDStormCellBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public EWSDStormCellBuilder setGeoDataType(GeoDataType type) {
        super.setGeoDataType(type);
        return this;
    }

    @Override
    public EWSDStormCellBuilder setIcon(int value) {
        mIcon = value;
        return this;
    }

    @Override
    public EWSDStormCellBuilder setType(int value) {
        mType = value;
        return this;
    }

    @Override
    public EWSDStormCellBuilder reset() {
        super.reset();
        // reset uses -1 for icon and type, while a freshly constructed builder holds Java's
        // default 0 until reset is called, so the two starting states differ.
        mIcon = -1;
        mType = -1;
        return this;
    }

    @Override
    public EWSDStormCell build() {
        // Each call creates a new cell from the current fields without clearing them, so call
        // reset between cells; argument order must match the EWSDStormCellImpl constructor.
        return new EWSDStormCellImpl(
                mPosition,
                mDataType,
                mStormId,
                mValidTime,
                mDirection,
                mSpeed,
                mConeAngle,
                mArrowAngle,
                mIcon, mType);
    }


    /////////////////////////////////////////////////////////////
    /////                                                   /////
    /////           EWSDStormCellBuilderImpl                /////
    /////                                                   /////
    /////////////////////////////////////////////////////////////


    @Override
    public boolean isEWSDStormCellBuilder() {
        // Lets code holding the base builder type detect and reach this builder without a cast.
        return true;
    }

    @Override
    public EWSDStormCellBuilder asEWSDStormCellBuilder() {
        return this;
    }
}
