package com.valdara.android.weather.maplibrary.frameimageprovider.wu;

import android.content.Context;
import android.text.TextUtils;

import com.valdara.android.weather.commons.FileUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.CachedFrameImageProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageRequest;
import com.valdara.android.weather.maplibrary.frameimageprovider.FramesCache;
import com.valdara.android.weather.maplibrary.frameimageprovider.FramesCacheCleaner;
import com.valdara.android.weather.maplibrary.model.AbstractFrameImage;
import com.valdara.android.weather.maplibrary.model.FrameImage;

import java.io.File;

/**
 * Frame image provider that serves requests from a frames cache and loads only on a miss or while
 * the cleaner is locked.
 */
public abstract class AbstractCachedDSWUFrameImageProvider
        extends AbstractDSWUFrameImageProvider
        implements CachedFrameImageProvider {

    private final File cacheFolder;
    private final FramesCache cache;
    private final FramesCacheCleaner cacheCleaner;

    private final long cacheSizeBytes;

    /*
     *  Constructors
     */

    protected AbstractCachedDSWUFrameImageProvider(final Context context,
                                                   final String cacheFolderName,
                                                   final int cacheSizeMb) throws IllegalArgumentException {
        super(context);

        if (TextUtils.isEmpty(cacheFolderName)) {
            throw new IllegalArgumentException("Cache folder name cannot null or empty " +
                    "string; cacheFolderName = '" + cacheFolderName + "'");
        }

        // Zero or negative sizes are rejected before the cache folder is created, so no folder is
        // made for an invalid config.
        if (cacheSizeMb <= 0) { throw new IllegalArgumentException("Cache size must be " +
                "greater than 0 megabytes"); }

        // The folder must exist before createCache runs, because the subclass builds the cache on
        // it.
        cacheFolder = FileUtils.createFolder(context, cacheFolderName,
                FileUtils.FolderId.APPLICATION_FILES);
        cache = createCache(cacheFolder);
        cacheCleaner = new FramesCacheCleaner(cache);
        // The limit is kept in bytes because the cleaner is started with a byte size; for example
        // 10 MB gives the value of mb2b(10).
        cacheSizeBytes = FileUtils.converter.mb2b(cacheSizeMb);
    }

    /*
     *  Base class overrides
     */

    @Override
    public void onCreate() {
        super.onCreate();

        cacheCleaner.onCreate();
    }

    /**
     * The cleaner is stopped before the cache is cleared, so cleaning does not run against a cache
     * being emptied.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        cacheCleaner.onDestroy();
        clearCache();
    }

    /**
     * Returns the frame image by request specified if it exists in the cache, or null otherwise.
     *
     * @param frameImageRequest request to look up in the cache
     *
     * @return the frame image by request specified if it exists in the cache,
     * or null otherwise
     */
    @Override
    public FrameImage getFrameImage(final FrameImageRequest frameImageRequest) {
        return cache.get(frameImageRequest);
    }


    /*
     *  CachedFrameImageProvider implementation
     */

    /**
     *  Clears the frames cache.
     */
    @Override
    public void clearCache() {
        LoggerProvider.getLogger().d(tag, "clearCache");
        cache.clear();
    }

    /**
     * Stores the loaded frame image into the cache and triggers the cache cleaning, unless the
     * cleaner is locked, and then notifies the listeners.
     *
     * @see AbstractDSWUFrameImageProvider#onSuccessfullyLoadedFrameImage(FrameImageRequest, AbstractFrameImage)
     */
    @Override
    protected void onSuccessfullyLoadedFrameImage(final FrameImageRequest frameImageRequest,
                                                  final AbstractFrameImage frameImage) {
        // While the cleaner is locked the frame is not cached, yet listeners are still notified
        // below.
        if (!cacheCleaner.isLocked()) {
            //  At first store loaded frame image into cache and then trigger the cleaner

            cache.put(frameImageRequest, frameImage);
            // Storing first lets the cleaner count the new frame when trimming toward
            // cacheSizeBytes.
            cacheCleaner.start(cacheFolder, cacheSizeBytes);
        }

        //  Notify the listeners

        super.onSuccessfullyLoadedFrameImage(frameImageRequest, frameImage);
    }

    /**
     * Initiates the frame image request processing.
     *
     * @param frameImageRequest request to process
     */
    @Override
    protected void requestFrameImage(final FrameImageRequest frameImageRequest) {
        //  Check if the requested frame image exists in the cache

        if (cache.containsKey(frameImageRequest) && !cacheCleaner.isLocked()) {
            LoggerProvider.getLogger().d(tag, "requestFrame :: request = " +
                    frameImageRequest + " [from cache]");

            // The entry can be gone between containsKey and get, so a null result is handled
            // below.
            final AbstractFrameImage frameImage = cache.get(frameImageRequest);

            if (frameImage == null) {
                LoggerProvider.getLogger().d(tag, "requestFrame :: request = " +
                        frameImageRequest + " [from cache]; frame image is null; skipping");

            } else {
            /*  Notify request listeners that the request succeeded and call restore method after
                that.
             */

                try {
                    notifyFrameImageRequestListenersRequestSucceeded(frameImageRequest, frameImage);

                } finally {
                    // restore runs even if a listener throws, so the cached frame is always put
                    // back after delivery.
                    frameImage.restore();
                }
            }

        } else {
            //  The frame image is not cached or the cache is being cleaned; load it

            super.requestFrameImage(frameImageRequest);
        }
    }

    /**
     * Called from the constructor before subclass fields are set, so implementations must use only
     * the given folder.
     */
    protected abstract FramesCache createCache(final File cacheFolder);
}
