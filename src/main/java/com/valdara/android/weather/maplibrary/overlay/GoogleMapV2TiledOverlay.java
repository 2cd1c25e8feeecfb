/*
 * Feeds a Google Maps tile overlay from the TileProvider that was set. The Maps SDK calls
 * googleTileProvider.getTile for each tile it needs. That call builds a pooled Tile, asks the
 * provider for its image, encodes the bitmap as PNG bytes for the SDK, restores the image and
 * posts an invalidate to the main thread. setTileProvider and clear drop the SDK's cached tiles so
 * they are requested again. doInit adds the tile overlay and doDeinit removes it.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;
import com.valdara.android.weather.maplibrary.util.TileUtils;

import java.io.ByteArrayOutputStream;

/**
 * A Google Maps tile overlay whose tiles come from the TileProvider. Each tile that arrives
 * invalidates the overlay on the main thread.
 */
public class GoogleMapV2TiledOverlay extends AbstractOverlay<GoogleMap> implements TiledOverlay<GoogleMap> {

    /**
     * Carries invalidations to the main thread, since getTile runs on the SDK's worker threads.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the one already posted.
     */
    private final Runnable invalidation = this::invalidate;
    /**
     * Volatile because setTileProvider writes it and getTile threads read it.
     */
    private volatile TileProvider tileProvider;
    private float transparency;
    private TileOverlay tileOverlay;

    private final com.google.android.gms.maps.model.TileProvider googleTileProvider =
            new com.google.android.gms.maps.model.TileProvider() {
                @Override
                public com.google.android.gms.maps.model.Tile getTile(int x, int y, int zoom) {
                    TileProvider provider = tileProvider;
                    if (provider == null) {
                        // NO_TILE tells the map there is no tile here, unlike null, which would
                        // make it ask again later.
                        return NO_TILE;
                    }
                    Tile tile = Tile.getInstance().init(x, y, zoom, TileUtils.TILE_SIZE);
                    TileImage tileImage = provider.getTileImage(tile);
                    // The Tile returns to the pool as soon as getTileImage returns, so the
                    // provider must not keep it.
                    tile.restore();
                    if (tileImage == null) {
                        return NO_TILE;
                    }
                    try {
                        Bitmap bitmap = tileImage.getBitmap();
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                        return new com.google.android.gms.maps.model.Tile(bitmap.getWidth(), bitmap.getHeight(),
                                png.toByteArray());
                    } finally {
                        // This runs after the tile bytes are built and also when encoding fails,
                        // so the image is restored in both cases.
                        tileImage.restore();
                        // Dropping the pending post before posting again leaves at most one
                        // invalidate waiting after a burst of tiles. A null image returns before
                        // this block, so it posts nothing.
                        uiThreadHandler.removeCallbacks(invalidation);
                        uiThreadHandler.post(invalidation);
                    }
                }
            };

    public GoogleMapV2TiledOverlay(Context context, float zIndex, String tagName) {
        super(context, zIndex, tagName);
    }

    @Override
    public void setTileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        // Clears the cached tiles so those of the old provider are requested again from the new
        // one.
        clear();
    }

    @Override
    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (tileOverlay != null) {
            tileOverlay.setTransparency(transparency);
        }
    }

    @Override
    public void clear() {
        // Before doInit there is no tile overlay and nothing to clear.
        if (tileOverlay != null) {
            tileOverlay.clearTileCache();
        }
    }

    @Override
    protected void doInit(GoogleMap map) {
        // Uses any transparency stored by setTransparency before init.
        tileOverlay = map.addTileOverlay(new TileOverlayOptions()
                .tileProvider(googleTileProvider)
                .zIndex(getZIndex())
                .transparency(transparency));
    }

    @Override
    protected void doDeinit(GoogleMap map) {
        // Expects a preceding doInit; before it, tileOverlay is null.
        tileOverlay.remove();
        tileOverlay = null;
    }

    /** The map itself asks for the tiles of a new camera. */
    @Override
    protected void doInvalidate(MapVisibleAreaState state) {
    }
}
