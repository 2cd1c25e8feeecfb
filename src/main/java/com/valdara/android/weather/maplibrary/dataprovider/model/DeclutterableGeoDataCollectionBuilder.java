/*
 * A collection builder that also sets whether decluttering is on and builds a declutterable
 * collection.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface DeclutterableGeoDataCollectionBuilder extends GeoDataCollectionBuilder {

    DeclutterableGeoDataCollectionBuilder setDeclutteringEnabled(boolean declutteringEnabled);

    DeclutterableGeoDataCollection build();
}
