/*
 * Collects storm cell fields through chained setters, each returning this builder. Setting the
 * direction also derives the cone and arrow angles from it. reset clears every field so the
 * builder can be reused. The builder-kind checks all answer false, leaving them for concrete storm
 * cell builders to override.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.Date;

abstract class AbstractStormCellBaseBuilderImpl extends AbstractGeoObjectBuilder
        implements StormCellBaseBuilder {

    /**
     * Added to the truncated direction: 90.7 becomes 90, which gives a cone angle of 330 and an
     * arrow angle of 360. No wrap into 0–359 is done, so 200 gives a cone angle of 440.
     */
    private static final int CONE_ANGLE_CORRECTION = 240;
    private static final int ARROW_ANGLE_CORRECTION = 270;

    protected String mStormId;
    protected Date mValidTime;
    protected float mDirection;
    protected float mSpeed;
    protected int mConeAngle;
    protected int mArrowAngle;

    @Override
    public StormCellBaseBuilder setStormId(String stormId) {
        this.mStormId = stormId;
        return this;
    }

    @Override
    public StormCellBaseBuilder setValidTime(Date validTime) {
        this.mValidTime = validTime;
        return this;
    }

    /**
     * Only this setter changes the cone and arrow angles, and it recomputes both on every call.
     */
    @Override
    public StormCellBaseBuilder setDirection(float direction) {
        this.mDirection = direction;
        this.mConeAngle = ((int) direction) + CONE_ANGLE_CORRECTION;
        this.mArrowAngle = ((int) direction) + ARROW_ANGLE_CORRECTION;
        return this;
    }

    @Override
    public StormCellBaseBuilder setSpeed(float speed) {
        this.mSpeed = speed;
        return this;
    }

    /**
     * Overridden only to narrow the return type so that chained calls keep the storm cell setters.
     */
    @Override
    public StormCellBaseBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public StormCellBaseBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    /**
     * Clears the parent's state first, then nulls or zeroes every storm cell field, including the
     * derived angles.
     */
    @Override
    public StormCellBaseBuilder reset() {
        super.reset();
        mStormId = null;
        mValidTime = null;
        mDirection = 0;
        mSpeed = 0;
        mConeAngle = 0;
        mArrowAngle = 0;
        return this;
    }

    /**
     * Both builder-kind checks answer false here, and both conversions throw.
     */
    @Override
    public boolean isStormCellBuilder() {
        return false;
    }

    @Override
    public boolean isEWSDStormCellBuilder() {
        return false;
    }

    @Override
    public EWSDStormCellBuilder asEWSDStormCellBuilder() {
        throw new UnsupportedOperationException();
    }

    @Override
    public StormCellBuilder asStormCellBuilder() {
        throw new UnsupportedOperationException();
    }
}
