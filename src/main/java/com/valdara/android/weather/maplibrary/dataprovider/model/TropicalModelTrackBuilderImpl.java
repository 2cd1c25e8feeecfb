/*
 * Builds a tropical model track. Polyline points and the data type come from
 * AbstractPolylineGeoObjectBuilder, and this class adds storm number, storm name, report type and
 * first and last valid dates as raw strings. build passes the base's points holder to
 * TropicalModelTrackImpl, and reset clears both the base state and these fields for reuse.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class TropicalModelTrackBuilderImpl extends AbstractPolylineGeoObjectBuilder implements TropicalModelTrackBuilder {

    private String mStormNumber;
    private String mStormName;
    private TropicalModelTrackReportType mReportType;
    private String mFirstValidDate;
    private String mLastValidDate;

    /**
     * These overrides only change the return type of the base setters, so a chain of calls keeps
     * the track-specific methods.
     */
    @Override
    public TropicalModelTrackBuilder addPolylineGeoPoint(GEOPoint geoPoint) {
        super.addPolylineGeoPoint(geoPoint);
        return this;
    }

    @Override
    public TropicalModelTrackBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public TropicalModelTrackBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public TropicalModelTrackBuilder reset() {
        super.reset();
        mStormNumber = null;
        mStormName = null;
        mReportType = null;
        mFirstValidDate = null;
        mLastValidDate = null;
        return this;
    }

    @Override
    public TropicalModelTrack build() {
        // The dates stay strings here, and TropicalModelTrackImpl parses them only when its date
        // getters are first called.
        return new TropicalModelTrackImpl(mPointsHolder,
                mDataType,
                mStormNumber,
                mStormName,
                mReportType,
                mFirstValidDate,
                mLastValidDate);
    }

    @Override
    public TropicalModelTrackBuilder setStormNumber(String stormNumber) {
        mStormNumber = stormNumber;
        return this;
    }

    @Override
    public TropicalModelTrackBuilder setStormName(String stormName) {
        mStormName = stormName;
        return this;
    }

    @Override
    public TropicalModelTrackBuilder setReportType(TropicalModelTrackReportType reportType) {
        mReportType = reportType;
        return this;
    }

    /**
     * The string should match yyyy-MM-dd'T'HH:mm:ss, the pattern TropicalModelTrackImpl parses it
     * with.
     */
    @Override
    public TropicalModelTrackBuilder setFirstValidDate(String firstValidDate) {
        mFirstValidDate = firstValidDate;
        return this;
    }

    @Override
    public TropicalModelTrackBuilder setLastValidDate(String lastValidDate) {
        mLastValidDate = lastValidDate;
        return this;
    }
}
