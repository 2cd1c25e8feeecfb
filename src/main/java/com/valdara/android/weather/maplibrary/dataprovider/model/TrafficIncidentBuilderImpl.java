/*
 * Gathers a traffic incident's description, type, event code, direction, duration and reported,
 * start and end times through chained setters. build makes a TrafficIncidentImpl from them plus
 * the position and data type held by AbstractGeoObjectBuilder. reset returns every field to its
 * default so the same builder can be reused. build does not reset, so values carry over into the
 * next build unless reset is called.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class TrafficIncidentBuilderImpl extends AbstractGeoObjectBuilder implements TrafficIncidentBuilder {

    private String mDescription;
    private TrafficIncident.IncidentType mType;
    private int mEventCode;
    private String mDirection;
    private long mDuration;
    private String mReportedTime;
    private String mStartTime;
    private String mEndTime;

    /**
     * This override and setGeoDataType call the base setter and return this as a
     * TrafficIncidentBuilder, so a chain of calls keeps the incident setters.
     */
    @Override
    public TrafficIncidentBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public TrafficIncidentBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public TrafficIncidentBuilder setDescription(String description) {
        this.mDescription = description;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setType(TrafficIncident.IncidentType type) {
        this.mType = type;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setEventCode(int eventCode) {
        this.mEventCode = eventCode;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setDirection(String direction) {
        this.mDirection = direction;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setReportedTime(String reportedTime) {
        this.mReportedTime = reportedTime;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setStartTime(String startTime) {
        this.mStartTime = startTime;
        return this;
    }

    @Override
    public TrafficIncidentBuilder setEndTime(String endTime) {
        this.mEndTime = endTime;
        return this;
    }

    @Override
    public TrafficIncidentBuilder reset() {
        // Numbers go back to 0 and references to null, the same values a fresh builder starts
        // with.
        super.reset();
        mDescription = null;
        mType = null;
        mEventCode = 0;
        mDirection = null;
        mDuration = 0L;
        mReportedTime = null;
        mStartTime = null;
        mEndTime = null;
        return this;
    }

    @Override
    public TrafficIncident build() {
        // The arguments follow the constructor's order, where the three time strings come before
        // duration, not the order the fields are declared here.
        return new TrafficIncidentImpl(mPosition,
                mDataType,
                mDescription,
                mType,
                mEventCode,
                mDirection,
                mReportedTime,
                mStartTime,
                mEndTime,
                mDuration);
    }
}
