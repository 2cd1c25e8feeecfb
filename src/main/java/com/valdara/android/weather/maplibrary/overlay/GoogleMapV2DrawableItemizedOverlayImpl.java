/*
 * Renders items into a single bitmap and shows it as a ground overlay. Each doInvalidate removes
 * the previous ground overlay and sizes a bitmap to the map view scaled by frameImageScaleFactor.
 * It draws each live item whose zoom range holds the camera zoom, through a projection of the
 * visible region onto that bitmap, and adds the bitmap stretched over the same region. setItems
 * replaces the list and starts this redraw; deinit removes what is shown.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.MapProjection;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the items that the zoom level allows into one image of the visible region, at the frame
 * image scale factor of the map view's size, and shows it as a ground overlay over that region.
 */
public class GoogleMapV2DrawableItemizedOverlayImpl extends AbstractOverlay<GoogleMap>
        implements ItemizedOverlay<GoogleMap, DrawableOverlayItem> {

    private final float frameImageScaleFactor;
    private List<DrawableOverlayItem> items = new ArrayList<>();
    private GroundOverlay groundOverlay;

    public GoogleMapV2DrawableItemizedOverlayImpl(Context context, float zIndex, String tagName,
                                                  float frameImageScaleFactor) {
        super(context, zIndex, tagName);
        this.frameImageScaleFactor = frameImageScaleFactor;
    }

    @Override
    public void setItems(List<DrawableOverlayItem> items) {
        // The list is copied but the items are not, so later changes to the caller's list have no
        // effect until setItems runs again. Null becomes an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        invalidate();
    }

    @Override
    public List<DrawableOverlayItem> getItems() {
        // Returns the internal list itself.
        return items;
    }

    @Override
    protected void doInvalidate(MapVisibleAreaState state) {
        // Removed first, so a missing state or a zero-size view leaves nothing shown rather than
        // an outdated image.
        removeGroundOverlay();
        if (state == null || state.getMapViewWidth() <= 0 || state.getMapViewHeight() <= 0) {
            return;
        }
        GEOBounds region = state.getMapCameraPosition().getVisibleRegion();
        float zoom = state.getMapCameraPosition().getPreciseZoom();
        // A view 1080 px wide at factor 0.5 gives 540. Math.max keeps a tiny result, such as 1 *
        // 0.3 rounding to 0, at 1, which createBitmap requires.
        int width = Math.max(1, Math.round(state.getMapViewWidth() * frameImageScaleFactor));
        int height = Math.max(1, Math.round(state.getMapViewHeight() * frameImageScaleFactor));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The projection maps the visible region onto the bitmap's pixels, so items land where the
        // ground overlay will place them.
        MapProjection projection = MapProjection.getInstance().init(width, region);
        try {
            for (DrawableOverlayItem item : items) {
                // Restored items are skipped, and the zoom limits are inclusive. Items draw in
                // list order, so later ones paint over earlier ones.
                if (!item.isRestored() && item.getMinZoomLevel() <= zoom && zoom <= item.getMaxZoomLevel()) {
                    item.draw(getContext(), canvas, projection);
                }
            }
        } finally {
            // The pooled projection goes back even if an item's draw throws.
            projection.restore();
        }
        // LatLngBounds takes the southwest corner first and then the northeast one, hence
        // bottom-left followed by top-right.
        groundOverlay = getMap().addGroundOverlay(new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .positionFromBounds(new LatLngBounds(new LatLng(region.getBottom(), region.getLeft()),
                        new LatLng(region.getTop(), region.getRight())))
                .zIndex(getZIndex()));
    }

    private void removeGroundOverlay() {
        if (groundOverlay != null) {
            groundOverlay.remove();
            groundOverlay = null;
        }
    }

    @Override
    protected void doDeinit(GoogleMap map) {
        removeGroundOverlay();
    }
}
