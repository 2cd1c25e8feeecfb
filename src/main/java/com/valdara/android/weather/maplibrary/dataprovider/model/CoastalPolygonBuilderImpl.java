/*
 * Fills a coastal polygon from the inherited outline and data type plus its own UG code and name.
 * build() passes the current outline area to the new object, and reset() clears every field so the
 * builder can be reused.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;

class CoastalPolygonBuilderImpl extends AbstractPolygonGeoObjectBuilder implements CoastalPolygonBuilder {

    private String mUgCode;
    private String mName;

    @Override
    public CoastalPolygonBuilder setUgCode(String ugCode) {
        mUgCode = ugCode;
        return this;
    }

    @Override
    public CoastalPolygonBuilder setName(String name) {
        mName = name;
        return this;
    }

    @Override
    public CoastalPolygonBuilder setGeoDataType(GeoDataType dataType) {
        // This calls the base setter only to return the narrower builder type.
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public CoastalPolygonBuilder reset() {
        super.reset();
        // Clears the two fields this class adds; super.reset() has already cleared the position
        // and type and replaced the outline.
        mUgCode = null;
        mName = null;
        return this;
    }

    @Override
    public CoastalPolygon build() {
        return new CoastalPolygonImpl(mPolygon, mDataType, mUgCode, mName);
    }
}
