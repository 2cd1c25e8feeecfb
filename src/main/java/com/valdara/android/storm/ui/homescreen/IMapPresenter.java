/*
 * Declares the callbacks the map view reports to its presenter: changes to the visible area size,
 * map readiness, geo object selection with the viewport bounds at that moment, and camera position
 * changes.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

import java.util.List;

/**
 * Specifies the interface of the map fragment presenter
 */
public interface IMapPresenter extends IFragmentPresenter {

    void onMapVisibleAreaSizeChanged(int xSize, int ySize);

    void onMapReady();

    void onGeoObjectsSelected(List<GeoObject> selectedObjects, GEOBounds viewPortBounds);

    void onMapCameraPositionChanged(MapCameraPosition mapCameraPosition);

}
