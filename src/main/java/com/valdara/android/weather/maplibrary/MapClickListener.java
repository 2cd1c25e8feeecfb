package com.valdara.android.weather.maplibrary;

import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * In GoogleV2MapController, marker taps arrive here too, at the marker's position.
 */
public interface MapClickListener {

    /** screenGEOBounds: the area around the tapped point that a finger covers. */
    void onMapClicked(GEOPoint geoPoint, GEOBounds screenGEOBounds);
}
