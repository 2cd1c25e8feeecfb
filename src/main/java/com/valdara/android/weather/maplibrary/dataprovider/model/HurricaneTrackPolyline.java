package com.valdara.android.weather.maplibrary.dataprovider.model;

/**
 * Interface for the hurricane track.
 */
public interface HurricaneTrackPolyline extends PolylineGeoObject {

}
