/*
 * Fluent builder that collects an earthquake's position, data type, region, magnitude, date and
 * time strings and date index, then produces an EarthquakeImpl from them. Inherited setters are
 * overridden only to return EarthquakeBuilder for chaining. reset clears every field back to null
 * or zero, the same values a fresh builder starts with, so one instance can build many earthquakes
 * in turn.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class EarthquakeBuilderImpl extends AbstractGeoObjectBuilder implements EarthquakeBuilder {
    private String mRegion;
    private float mMagnitude;
    private String mDate;
    private String mTime;
    private int mDateIndex;

    EarthquakeBuilderImpl() {
    }


    @Override
    public EarthquakeBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public EarthquakeBuilder setGeoDataType(GeoDataType type) {
        super.setGeoDataType(type);
        return this;
    }

    @Override
    public EarthquakeBuilder setRegion(String value) {
        mRegion = value;
        return this;
    }

    @Override
    public EarthquakeBuilder setMagnitude(float value) {
        mMagnitude = value;
        return this;
    }

    /**
     * Date and time stay raw strings here; EarthquakeImpl joins and parses them only when
     * getDateTime is called.
     */
    @Override
    public EarthquakeBuilder setDate(String value) {
        mDate = value;
        return this;
    }

    @Override
    public EarthquakeBuilder setTime(String value) {
        mTime = value;
        return this;
    }

    /**
     * The date index drives ordering, because EarthquakeImpl.compareTo sorts earthquakes by it in
     * ascending order.
     */
    @Override
    public EarthquakeBuilder setDateIndex(int value) {
        mDateIndex = value;
        return this;
    }

    @Override
    public EarthquakeBuilder reset() {
        super.reset();
        mRegion = null;
        mMagnitude = 0;
        mDate = null;
        mTime = null;
        mDateIndex = 0;
        return this;
    }

    @Override
    public Earthquake build() {
        // Builds a new object on each call but leaves the fields set, so call reset between items
        // to avoid carrying values over.
        return new EarthquakeImpl(
                mPosition,
                mDataType,
                mRegion,
                mMagnitude,
                mDate,
                mTime,
                mDateIndex);
    }
}
