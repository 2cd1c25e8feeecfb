/*
 * Serves tile bitmaps for a layer. request() copies the request, marks the copy pending and loads
 * it on a shared executor, where getTileImage turns the frame index into a frame time, builds a
 * cache key and, on a miss, downloads and decodes the tile. Listeners hear about a request only if
 * it is still pending when its load ends, so cancel, onTilesGridChanged and onDestroy silence it.
 * Frame times are fetched once through the subclass and kept until clearCache; a generation
 * counter discards any load that a clear has overtaken.
 */
package com.valdara.android.weather.maplibrary.tileimageprovider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valdara.android.weather.commons.concurrent.SharedExecutorsService;
import com.valdara.android.weather.commons.datacaching.StringKeyBitmapLRUCacheImpl;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.commons.ServerConnectivityUtils;
import com.valdara.android.weather.maplibrary.dataprovider.exception.ConnectionException;
import com.valdara.android.weather.maplibrary.model.Tile;
import com.valdara.android.weather.maplibrary.model.TileImage;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Loads the tiles of a layer's frames over HTTP and keeps their bitmaps in a memory cache of the
 * given size, by frame time and tile. The frame times are loaded once, until clearCache().
 */
public abstract class AbstractCachedTileImageProvider implements ITileImageProvider {

    protected final String tag = getClass().getSimpleName();

    private final int tileSize;
    private final StringKeyBitmapLRUCacheImpl cache;
    /**
     * Workers iterate over a snapshot, so adding or removing a listener during a callback does not
     * disturb a running loop.
     */
    private final Set<ITileImageRequestListener> listeners = new CopyOnWriteArraySet<>();
    /** Requests waiting for their worker, each copy by identity. */
    private final Set<ITileImageRequest> pendingRequests = Collections.newSetFromMap(new IdentityHashMap<ITileImageRequest, Boolean>());
    private long[] frameTimes;
    /**
     * Both this field and frameTimes are guarded by this. The counter goes up on every clearCache
     * so an in-flight load can tell that it is stale.
     */
    private int frameTimesGeneration;
    /**
     * Held for the whole load, so concurrent workers fetch the frame times only once. It is always
     * taken before this, never the other way round.
     */
    private final Object frameTimesLoadLock = new Object();

    protected AbstractCachedTileImageProvider(int tileSize, int cacheSizeMb) {
        this.tileSize = tileSize;
        this.cache = new StringKeyBitmapLRUCacheImpl(cacheSizeMb);
    }

    /** The frame times, latest first. */
    protected abstract long[] loadFrameTimes() throws ConnectionException;

    protected abstract String getTileUrl(Tile tile, long frameTime);

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
        clearCache();
    }

    public void clearCache() {
        cache.evictAll();
        synchronized (this) {
            frameTimes = null;
            frameTimesGeneration++;
        }
    }

    @Override
    public void request(ITileImageRequest request) {
        // The worker and the listeners see only the clone, never the caller's object.
        final ITileImageRequest copy = (ITileImageRequest) request.clone();
        synchronized (pendingRequests) {
            pendingRequests.add(copy);
        }
        SharedExecutorsService.executeRunnable(new Runnable() {
            @Override
            public void run() {
                // A request cancelled before its worker starts is never loaded.
                TileImage tileImage = isPending(copy) ? getTileImage(copy) : null;
                // Removal returns true at most once per copy. A request cancelled during loading
                // gets neither callback, although its tile may already be cached.
                if (removePending(copy)) {
                    for (ITileImageRequestListener listener : listeners) {
                        if (tileImage == null) {
                            listener.onTileImageRequestFailed(AbstractCachedTileImageProvider.this, copy);
                        } else {
                            listener.onTileImageRequestSucceeded(AbstractCachedTileImageProvider.this, copy, tileImage);
                        }
                    }
                }
                // restore() is called on the image and on the copy only after every listener has
                // returned.
                if (tileImage != null) {
                    tileImage.restore();
                }
                copy.restore();
            }
        });
    }

    @Override
    public void cancel(ITileImageRequest request) {
        synchronized (pendingRequests) {
            for (Iterator<ITileImageRequest> it = pendingRequests.iterator(); it.hasNext(); ) {
                // The set compares by identity but cancel matches with equals, so one call removes
                // every pending copy that equals the request.
                if (it.next().equals(request)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onTilesGridChanged(Set<Tile> tiles) {
        synchronized (pendingRequests) {
            for (Iterator<ITileImageRequest> it = pendingRequests.iterator(); it.hasNext(); ) {
                // Pending requests for tiles no longer in the grid are dropped, so their workers
                // neither report them nor, if not yet started, load them.
                if (!tiles.contains(it.next().getTile())) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public TileImage getTileImage(ITileImageRequest request) {
        long frameTime = getFrameTime(request.getFrameIndex());
        // 0 means the index is outside the loaded frame times or the times could not be loaded.
        // The request then fails without a tile download.
        if (frameTime <= 0) {
            return null;
        }
        Tile tile = request.getTile();
        // Example: frame time 1200, zoom 5, x 10 and y 12 give "1200/5/10/12". The same tile in
        // another frame is a separate cache entry.
        String key = frameTime + "/" + tile.getZoom() + "/" + tile.getX() + "/" + tile.getY();
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            try {
                byte[] png = ServerConnectivityUtils.loadBytes(getTileUrl(tile, frameTime));
                bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            } catch (ConnectionException e) {
                LoggerProvider.getLogger().e(tag, "getTileImage :: failed; request = " + request, e);
            }
            // A failed download or undecodable bytes leave nothing cached, so the next request for
            // that tile tries again.
            if (bitmap == null) {
                return null;
            }
            // A bitmap whose width differs from tileSize is scaled to tileSize by tileSize before
            // caching, so later cache hits skip the scaling.
            if (bitmap.getWidth() != tileSize) {
                bitmap = Bitmap.createScaledBitmap(bitmap, tileSize, tileSize, true);
            }
            cache.put(key, bitmap);
        }
        return TileImage.getInstance().init(tile, bitmap);
    }

    @Override
    public void addTileImageRequestListener(ITileImageRequestListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeTileImageRequestListener(ITileImageRequestListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized long getFrameTimestamp(int frameIndex) {
        // Returns 0 for an unloaded list or an out-of-range index; with three times loaded, index
        // 3 gives 0.
        return frameTimes != null && frameIndex >= 0 && frameIndex < frameTimes.length ? frameTimes[frameIndex] : 0;
    }

    private long getFrameTime(int frameIndex) {
        synchronized (frameTimesLoadLock) {
            long[] times;
            int generation;
            synchronized (this) {
                times = frameTimes;
                generation = frameTimesGeneration;
            }
            // A failed load leaves frameTimes null, so the next call tries again.
            if (times == null) {
                try {
                    times = loadFrameTimes();
                    synchronized (this) {
                        // If clearCache ran during the load, the generations differ and the result
                        // is dropped; this call then reads null and returns 0.
                        if (generation == frameTimesGeneration) {
                            frameTimes = times;
                        }
                    }
                } catch (ConnectionException e) {
                    LoggerProvider.getLogger().e(tag, "getFrameTime :: failed to load the frame times", e);
                }
            }
        }
        return getFrameTimestamp(frameIndex);
    }

    private boolean isPending(ITileImageRequest request) {
        synchronized (pendingRequests) {
            return pendingRequests.contains(request);
        }
    }

    private boolean removePending(ITileImageRequest request) {
        synchronized (pendingRequests) {
            return pendingRequests.remove(request);
        }
    }
}
