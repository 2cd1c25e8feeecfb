/*
 * Adds the decluttering switch to the base collection builder and builds a
 * DeclutterableGeoDataCollectionImpl from the inherited type and list plus that switch.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

class DeclutterableGeoDataCollectionBuilderImpl extends GeoDataCollectionBuilderImpl
        implements DeclutterableGeoDataCollectionBuilder {

    private boolean mDeclutteringEnabled;

    @Override
    public DeclutterableGeoDataCollectionBuilder setDeclutteringEnabled(boolean declutteringEnabled) {
        mDeclutteringEnabled = declutteringEnabled;
        return this;
    }

    @Override
    public DeclutterableGeoDataCollection build() {
        // Decluttering stays off unless it is set, since the boolean field defaults to false.
        return new DeclutterableGeoDataCollectionImpl(mGeoDataType, mData, mDeclutteringEnabled);
    }
}
