/*
 * Callback that receives the new map camera position each time it changes.
 */
package com.valdara.android.weather.maplibrary;

import com.valdara.android.weather.maplibrary.model.MapCameraPosition;

public interface MapCameraListener {

    void onMapCameraPositionChanged(MapCameraPosition position);
}
