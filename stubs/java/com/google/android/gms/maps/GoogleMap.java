/* Stand-in for Google Maps (Play services), which is not served for support-library code: keeps what the app sets. */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the camera, map type, listeners and what is added; asks the providers of its tile
 * overlays for the tiles that cover the camera (on a worker thread, as the real map does) and
 * draws those tiles into a snapshot. Nothing is rendered on screen.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final ExecutorService TILE_LOADER = Executors.newSingleThreadExecutor();

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<GroundOverlay> groundOverlays = new CopyOnWriteArrayList<>();
    private final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnCameraChangeListener onCameraChangeListener;

    GoogleMap(View view) {
        this.view = view;
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                onCameraMoved();
            }
        });
    }

    int getWidth() {
        return view.getWidth();
    }

    int getHeight() {
        return view.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, getWidth(), getHeight(), padding);
    }

    public void moveCamera(CameraUpdate update) {
        // The update is applied at once, even before layout; Google Maps throws
        // IllegalStateException for a newLatLngBounds update while the map size is still 0.
        cameraPosition = update.target.apply(this);
        onCameraMoved();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        onCameraMoved();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(circles, options);
        circles.add(circle);
        return circle;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(groundOverlays, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay[] overlay = new TileOverlay[1];
        overlay[0] = new TileOverlay(tileOverlays, options, () -> loadTiles(overlay[0]));
        tileOverlays.add(overlay[0]);
        loadTiles(overlay[0]);
        return overlay[0];
    }

    /** Stand-in only: what is on the map. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public List<GroundOverlay> getGroundOverlays() {
        return groundOverlays;
    }

    public List<TileOverlay> getTileOverlays() {
        return tileOverlays;
    }

    /** Stand-in only: a tap on the map at a screen point, on a marker if one is there. */
    public void performClick(Point point) {
        LatLng latLng = getProjection().fromScreenLocation(point);
        for (Marker marker : markers) {
            Point at = getProjection().toScreenLocation(marker.getPosition());
            // A hit is any visible marker whose position lies within 24 pixels in x and in y,
            // whatever its icon or anchor; Google Maps tests the drawn icon instead.
            if (marker.isVisible() && Math.abs(at.x - point.x) < 24 && Math.abs(at.y - point.y) < 24) {
                if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
                    return;
                }
            }
        }
        // A marker whose listener returns false, or any marker when no listener is set, lets the
        // tap go on to onMapClick; Google Maps does not report a marker tap as a map click.
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * The loaded tiles of the tile overlays, then the visible ground overlays, drawn at their
     * place; delivered on the main thread. Markers and circles are not drawn.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        // No base map is drawn, so pixels without a tile or ground overlay stay transparent,
        // unlike the Google Maps snapshot of the whole rendered map.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Layering is fixed (all tile overlays first, then ground overlays), and zIndex and
        // transparency are ignored; Google Maps orders by zIndex and applies transparency.
        for (TileOverlay overlay : tileOverlays) {
            for (java.util.Map.Entry<String, Tile> entry : overlay.getTiles().entrySet()) {
                String[] zxy = entry.getKey().split("/");
                double size = 1 << Integer.parseInt(zxy[0]);
                int x = Integer.parseInt(zxy[1]);
                int y = Integer.parseInt(zxy[2]);
                byte[] data = entry.getValue().data;
                draw(canvas, BitmapFactory.decodeByteArray(data, 0, data.length),
                        new LatLng(Projection.latitude(y / size), Projection.longitude(x / size)),
                        new LatLng(Projection.latitude((y + 1) / size), Projection.longitude((x + 1) / size)));
            }
        }
        for (GroundOverlay overlay : groundOverlays) {
            if (overlay.isVisible()) {
                LatLngBounds bounds = overlay.getBounds();
                draw(canvas, overlay.getImage().getBitmap(view.getResources()),
                        new LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
                        new LatLng(bounds.southwest.latitude, bounds.northeast.longitude));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    private void draw(Canvas canvas, Bitmap image, LatLng northWest, LatLng southEast) {
        if (image != null) {
            Point topLeft = getProjection().toScreenLocation(northWest);
            Point bottomRight = getProjection().toScreenLocation(southEast);
            canvas.drawBitmap(image, null, new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y), null);
        }
    }

    private void onCameraMoved() {
        for (TileOverlay overlay : tileOverlays) {
            loadTiles(overlay);
        }
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    private void loadTiles(final TileOverlay overlay) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        final int zoom = (int) cameraPosition.zoom;
        final int count = 1 << zoom;
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        int west = (int) Math.floor(Projection.x(bounds.southwest.longitude) * count);
        int east = (int) Math.floor(Projection.x(bounds.northeast.longitude) * count);
        if (east < west) {
            east += count;
        }
        final int north = Math.max(0, (int) Math.floor(Projection.y(bounds.northeast.latitude) * count));
        final int south = Math.min(count - 1, (int) Math.floor(Projection.y(bounds.southwest.latitude) * count));
        for (int i = west; i <= east; i++) {
            final int x = ((i % count) + count) % count;
            for (int y = north; y <= south; y++) {
                final String key = zoom + "/" + x + "/" + y;
                final int tileY = y;
                TILE_LOADER.execute(() -> {
                    if (tileOverlays.contains(overlay) && !overlay.getTiles().containsKey(key)) {
                        Tile tile = overlay.getTileProvider().getTile(x, tileY, zoom);
                        if (tile != null && tile != TileProvider.NO_TILE) {
                            overlay.getTiles().put(key, tile);
                        }
                    }
                });
            }
        }
    }
}
