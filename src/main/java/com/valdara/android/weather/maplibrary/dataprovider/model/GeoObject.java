/*
 * Declares the common view of every overlay object: its data type, the zoom level from which it is
 * shown, a region test, and one is/as method pair per kind. Code that receives a GeoObject calls
 * an is method and, only when it returns true, calls the matching as method to get the narrower
 * view; the shown abstract bases return true and this for their own kind. Being Parcelable lets
 * objects travel in Parcels, as the collection and decluttering classes write them, and Comparable
 * gives them an order.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import android.os.Parcelable;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

/**
 * An object of a GEO overlay; is*() tells its kind and as*() gives it as that kind.
 */
public interface GeoObject extends Parcelable, Comparable<GeoObject> {

    GeoDataType getGeoDataType();

    /** The lowest map zoom level at which the object is shown (set by decluttering). */
    int getZoomLevel();

    void setZoomLevel(int zoomLevel);

    void increaseZoomLevel();

    /**
     * The shown bases answer this differently. Single points test containment, polylines test
     * whether any point is inside, and polygons test bounding-box overlap; a null region gives
     * false in all three.
     */
    boolean isInRegion(GEOBounds region);

    boolean isEarthquake();

    boolean isBuoy();

    boolean isTide();

    boolean isTrafficIncident();

    boolean isPolygonGeoObject();

    boolean isCoastalPolygon();

    boolean isWatchWarningPolygon();

    boolean isHurricane();

    boolean isHurricaneForecastConePolygon();

    boolean isHurricanePosition();

    boolean isPolylineGeoObject();

    boolean isHurricaneTrackPolyline();

    boolean isTropicalModelTrack();

    boolean isWeatherFront();

    boolean isPressureCenter();

    boolean isSinglePointGeoObject();

    boolean isLightning();

    boolean isStormCell();

    boolean isEWSDStormCell();

    boolean isStormCellBase();

    boolean isPersonalWeatherStation();

    Earthquake asEarthquake();

    Buoy asBuoy();

    Tide asTide();

    TrafficIncident asTrafficIncident();

    PolygonGeoObject asPolygonGeoObject();

    CoastalPolygon asCoastalPolygon();

    WatchWarningPolygon asWatchWarningPolygon();

    Hurricane asHurricane();

    HurricaneForecastConePolygon asHurricaneForecastConePolygon();

    HurricanePosition asHurricanePosition();

    PolylineGeoObject asPolylineGeoObject();

    HurricaneTrackPolyline asHurricaneTrackPolyline();

    TropicalModelTrack asTropicalModelTrack();

    WeatherFront asWeatherFront();

    PressureCenter asPressureCenter();

    SinglePointGeoObject asSinglePointGeoObject();

    Lightning asLightning();

    StormCell asStormCell();

    EWSDStormCell asEWSDStormCell();

    StormCellBase asStormCellBase();

    PersonalWeatherStation asPersonalWeatherStation();
}
