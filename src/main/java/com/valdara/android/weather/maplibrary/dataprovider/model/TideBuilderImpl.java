/*
 * Collects a tide site's id and name plus three lists of times, heights and types through chained
 * setters, then hands them to a new TideImpl in build. TideImpl pairs the lists by index when
 * parcelling, so each tide needs one entry in each list. reset clears every field for the next
 * site.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import java.util.ArrayList;
import java.util.List;

class TideBuilderImpl extends AbstractGeoObjectBuilder implements TideBuilder {

    private String mSiteId;
    private String mName;
    private List<String> mTideTimes = new ArrayList<>();
    private List<String> mTideHeights = new ArrayList<>();
    private List<String> mTideTypes = new ArrayList<>();

    /**
     * This override and setGeoDataType only narrow the return type to TideBuilder, so chained
     * calls keep the tide setters.
     */
    @Override
    public TideBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public TideBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public TideBuilder setSiteId(String siteId) {
        this.mSiteId = siteId;
        return this;
    }

    @Override
    public TideBuilder setName(String name) {
        this.mName = name;
        return this;
    }

    @Override
    public TideBuilder addTideTime(String tideTime) {
        mTideTimes.add(tideTime);
        return this;
    }

    @Override
    public TideBuilder addTideType(String tideType) {
        mTideTypes.add(tideType);
        return this;
    }

    @Override
    public TideBuilder addTideHeight(String height) {
        mTideHeights.add(height);
        return this;
    }

    @Override
    public TideBuilder reset() {
        super.reset();
        mSiteId = null;
        mName = null;
        // New lists are made rather than calling clear(), because a Tide already built holds these
        // same list objects and clearing would empty it.
        mTideTimes = new ArrayList<>();
        mTideHeights = new ArrayList<>();
        mTideTypes = new ArrayList<>();
        return this;
    }

    @Override
    public Tide build() {
        // The lists are passed by reference, so two builds without a reset share one set of lists.
        return new TideImpl(mPosition,
                mDataType,
                mSiteId,
                mName,
                mTideTimes,
                mTideHeights,
                mTideTypes);
    }
}
