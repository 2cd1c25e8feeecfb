/*
 * A storm with an ID and a name that groups its positions, its forecast cone polygon and its track
 * polyline.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.List;

public interface Hurricane extends GeoObject {

    String getId();

    String getName();

    List<HurricanePosition> getPositions();

    HurricaneForecastConePolygon getForecastCone();

    HurricaneTrackPolyline getTrack();
}
