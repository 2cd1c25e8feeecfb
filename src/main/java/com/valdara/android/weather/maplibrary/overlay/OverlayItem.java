package com.valdara.android.weather.maplibrary.overlay;

import com.valdara.android.weather.commons.instantiation.RestorableObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapProjection;

/**
 * An item of an itemized overlay, shown between its min and max zoom levels.
 */
public interface OverlayItem extends RestorableObject {

    /**
     * Together with getMaxZoomLevel, the zoom range in which the item is shown.
     * GoogleMapV2MarkerBasedItemizedOverlayImpl treats both ends as inclusive.
     */
    float getMinZoomLevel();

    float getMaxZoomLevel();

    /**
     * Added to the overlay's z-index, not used on its own.
     */
    float getZIndex();

    /**
     * True when the item on screen touches the region: the item's footprint, scaled by
     * maxDistance, overlaps the region's screen rectangle under the projection.
     */
    boolean isInRegion(GEOBounds region, MapProjection projection, double maxDistance);
}
