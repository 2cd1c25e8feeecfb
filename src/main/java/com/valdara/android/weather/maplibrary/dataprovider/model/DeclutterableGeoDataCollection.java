package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.content.Context;

import java.util.List;

/**
 * A collection that, when decluttering is on, shows at each zoom level only objects that keep
 * apart from each other on screen.
 */
public interface DeclutterableGeoDataCollection extends GeoDataCollection<GeoObject> {

    void prepareDecluttering(Context ctx);

    boolean isDeclutteringEnabled();

    /**
     * The objects to show at the given zoom level, following the decluttering rule above.
     */
    List<GeoObject> getDataForZoom(int zoomLevel);
}
