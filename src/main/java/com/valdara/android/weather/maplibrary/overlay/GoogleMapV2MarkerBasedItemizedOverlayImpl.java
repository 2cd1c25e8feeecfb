/*
 * Shows each item as a Google Maps marker. Every doInvalidate removes all the markers added
 * before, then adds one for each live item whose zoom range holds the camera zoom, anchored at the
 * icon's center. Icons come from getIcon, which scales them by scaleFactor and keeps them in the
 * optional cache under a key made of the item's icon key and the factor. The markers list holds
 * what is on the map, so the next redraw or deinit can remove it.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdara.android.weather.commons.datacaching.StringKeyBitmapLRUCacheImpl;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each item that the zoom level allows as a marker centered on its position. Icons are
 * scaled by the scale factor and kept in the cache (when given) by the items' icon keys.
 */
public class GoogleMapV2MarkerBasedItemizedOverlayImpl extends AbstractOverlay<GoogleMap>
        implements ItemizedOverlay<GoogleMap, GMV2MarkerOverlayItem> {

    private final double scaleFactor;
    private final StringKeyBitmapLRUCacheImpl iconsCache;
    private final List<Marker> markers = new ArrayList<>();
    private List<GMV2MarkerOverlayItem> items = new ArrayList<>();

    public GoogleMapV2MarkerBasedItemizedOverlayImpl(Context context, float zIndex, String tagName,
                                                     StringKeyBitmapLRUCacheImpl iconsCache) {
        // A factor of 1.0 keeps icons at their created size.
        this(context, zIndex, tagName, 1.0, iconsCache);
    }

    public GoogleMapV2MarkerBasedItemizedOverlayImpl(Context context, float zIndex, String tagName,
                                                     double scaleFactor, StringKeyBitmapLRUCacheImpl iconsCache) {
        super(context, zIndex, tagName);
        this.scaleFactor = scaleFactor;
        this.iconsCache = iconsCache;
    }

    @Override
    public void setItems(List<GMV2MarkerOverlayItem> items) {
        // The list is copied but the items are not; null becomes an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        invalidate();
    }

    @Override
    public List<GMV2MarkerOverlayItem> getItems() {
        return items;
    }

    @Override
    protected void doInvalidate(MapVisibleAreaState state) {
        removeMarkers();
        // Without a state the zoom is Float.MAX_VALUE, so only items whose max zoom level is at
        // least that are shown; an item with max zoom 20 is hidden.
        float zoom = state == null ? Float.MAX_VALUE : state.getMapCameraPosition().getPreciseZoom();
        for (GMV2MarkerOverlayItem item : items) {
            if (!item.isRestored() && item.getMinZoomLevel() <= zoom && zoom <= item.getMaxZoomLevel()) {
                // The marker's z is the overlay's z plus the item's, so items of one overlay keep
                // their order among themselves.
                markers.add(getMap().addMarker(new MarkerOptions()
                        .position(new LatLng(item.getPosition().getLatitude(), item.getPosition().getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(getIcon(item)))
                        .anchor(0.5f, 0.5f)
                        .zIndex(getZIndex() + item.getZIndex())));
            }
        }
    }

    private Bitmap getIcon(GMV2MarkerOverlayItem item) {
        String key = item.getIconKey() + "@" + scaleFactor;
        // Without a cache the icon is created again for every marker.
        Bitmap icon = iconsCache == null ? null : iconsCache.get(key);
        if (icon == null) {
            icon = item.createIcon(getContext());
            if (scaleFactor != 1.0) {
                // A 40 x 40 icon at 1.5 becomes 60 x 60. Math.max keeps each side at least 1 pixel
                // for very small factors.
                icon = Bitmap.createScaledBitmap(icon, Math.max(1, (int) Math.round(icon.getWidth() * scaleFactor)),
                        Math.max(1, (int) Math.round(icon.getHeight() * scaleFactor)), true);
            }
            if (iconsCache != null) {
                iconsCache.put(key, icon);
            }
        }
        return icon;
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Emptied so that a later removal does not touch markers already removed.
        markers.clear();
    }

    @Override
    protected void doDeinit(GoogleMap map) {
        removeMarkers();
    }
}
