/*
 * Reusable builder of watch and warning polygons. The AbstractPolygonGeoObjectBuilder base keeps
 * the outline points and data type, and this class keeps the five text fields. Setters only store
 * a value and return this. build() passes the inherited polygon, the data type and the text fields
 * to a new WatchWarningPolygonImpl.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

class WatchWarningPolygonBuilderImpl extends AbstractPolygonGeoObjectBuilder
        implements WatchWarningPolygonBuilder {

    private String mActiveTime;
    private String mType;
    private String mSubType;
    private String mDesc;
    private String mRowId;

    @Override
    public WatchWarningPolygonBuilder setActiveTime(String activeTime) {
        mActiveTime = activeTime;
        return this;
    }

    @Override
    public WatchWarningPolygonBuilder setType(String type) {
        mType = type;
        return this;
    }

    @Override
    public WatchWarningPolygonBuilder setSubType(String subType) {
        mSubType = subType;
        return this;
    }

    @Override
    public WatchWarningPolygonBuilder setDesc(String desc) {
        mDesc = desc;
        return this;
    }

    @Override
    public WatchWarningPolygonBuilder setRowId(String rowId) {
        mRowId = rowId;
        return this;
    }

    @Override
    public WatchWarningPolygonBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public WatchWarningPolygonBuilder reset() {
        // The base reset runs first for the outline and data type. Each text field then goes back
        // to null, so no value leaks into the next polygon.
        super.reset();
        mActiveTime = null;
        mType = null;
        mSubType = null;
        mDesc = null;
        mRowId = null;
        return this;
    }

    @Override
    public WatchWarningPolygon build() {
        // Any text field not set since the last reset is passed as null.
        return new WatchWarningPolygonImpl(mPolygon, mDataType, mActiveTime, mType, mSubType, mDesc, mRowId);
    }
}
