/*
 * Fluent builder that gathers a hurricane's id, name, ordered list of positions, track polyline
 * and forecast cone, then produces a HurricaneImpl. Positions accumulate across repeated
 * addPosition calls in call order, while each other part is a single value replaced on each set.
 * reset clears everything so the same builder can assemble the next storm.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.ArrayList;
import java.util.List;

class HurricaneBuilderImpl extends AbstractGeoObjectBuilder implements HurricaneBuilder {

    private String mId;
    private String mName;
    /**
     * Starts as an empty list, so build without any addPosition passes an empty list rather than
     * null.
     */
    private List<HurricanePosition> mPositions = new ArrayList<>();
    private HurricaneTrackPolyline mTrack;
    private HurricaneForecastConePolygon mForecastCone;


    HurricaneBuilderImpl() {}


    @Override
    public HurricaneBuilder setId(String id) {
        mId = id;
        return this;
    }

    @Override
    public HurricaneBuilder setName(String name) {
        mName = name;
        return this;
    }

    @Override
    public HurricaneBuilder addPosition(HurricanePosition position) {
        // No null or duplicate check; each argument is appended as given.
        mPositions.add(position);
        return this;
    }

    @Override
    public HurricaneBuilder setTrack(HurricaneTrackPolyline track) {
        mTrack = track;
        return this;
    }

    @Override
    public HurricaneBuilder setForecastCone(HurricaneForecastConePolygon forecastCone) {
        mForecastCone = forecastCone;
        return this;
    }


    @Override
    public HurricaneBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public HurricaneBuilder setGeoDataType(GeoDataType geoDataType) {
        super.setGeoDataType(geoDataType);
        return this;
    }


    @Override
    public HurricaneBuilder reset() {
        super.reset();
        mId = null;
        mName = null;
        // A fresh list is assigned instead of clearing the old one, so the list passed on by an
        // earlier build() is not emptied by this reset.
        mPositions = new ArrayList<>();
        mTrack = null;
        mForecastCone = null;
        return this;
    }

    @Override
    public Hurricane build() {
        // The builder's own list object is passed in, so calling addPosition after build without a
        // reset appends to the list object that build passed on.
        return new HurricaneImpl(
                mDataType,
                mId,
                mName,
                mPositions,
                mTrack,
                mForecastCone);
    }
}
