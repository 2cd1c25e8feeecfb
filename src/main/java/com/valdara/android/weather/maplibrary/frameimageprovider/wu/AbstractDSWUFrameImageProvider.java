/*
 * Runs frame loads on a shared executor and reports each result to the registered listeners. A
 * request is cloned, and the copy is put in an identity-keyed pending set. The worker loads it
 * only if the copy is still pending. It notifies listeners only if it can still remove the copy
 * from the set, so a cancel() or onDestroy() in between silences the result. After listeners
 * return, the worker restores the loaded image and the copy, so a listener that keeps either must
 * clone it.
 */
package com.valdara.android.weather.maplibrary.frameimageprovider.wu;

import android.content.Context;

import com.valdara.android.weather.commons.concurrent.SharedExecutorsService;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageRequest;
import com.valdara.android.weather.maplibrary.model.AbstractFrameImage;
import com.valdara.android.weather.maplibrary.model.FrameImage;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Makes frame images from a data source in the background (loadFrameImage) and tells the
 * listeners. A request is copied, so the caller may restore its own.
 */
public abstract class AbstractDSWUFrameImageProvider implements FrameImageProvider {

    /**
     * Log tag, the concrete subclass's simple name.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * A copy-on-write set lets workers iterate the listeners while other threads add or remove
     * them, without locking.
     */
    private final Set<FrameImageRequestListener> listeners = new CopyOnWriteArraySet<>();
    /** Requests waiting for their worker, each copy by identity. */
    private final Set<FrameImageRequest> pendingRequests = Collections.newSetFromMap(new IdentityHashMap<FrameImageRequest, Boolean>());

    /**
     * The context is not used at this level.
     */
    protected AbstractDSWUFrameImageProvider(Context context) {
    }

    /** Makes the image of the request; null when that fails. Runs on a worker thread. */
    protected abstract AbstractFrameImage loadFrameImage(FrameImageRequest frameImageRequest);

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // Clearing the set makes workers already running skip loading (if not yet started) and
        // skip notifying.
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
    }

    @Override
    public void request(FrameImageRequest frameImageRequest) {
        requestFrameImage(frameImageRequest);
    }

    @Override
    public void cancel(FrameImageRequest frameImageRequest) {
        // Matching is by equals, not identity, so a cancel drops every pending copy equal to the
        // given request, including copies of separate request() calls.
        synchronized (pendingRequests) {
            for (Iterator<FrameImageRequest> it = pendingRequests.iterator(); it.hasNext(); ) {
                if (it.next().equals(frameImageRequest)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void addFrameImageRequestListener(FrameImageRequestListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeFrameImageRequestListener(FrameImageRequestListener listener) {
        listeners.remove(listener);
    }

    protected void requestFrameImage(FrameImageRequest frameImageRequest) {
        // The clone belongs to the worker, so the caller may restore or reuse its own request as
        // soon as this returns.
        final FrameImageRequest copy = (FrameImageRequest) frameImageRequest.clone();
        synchronized (pendingRequests) {
            pendingRequests.add(copy);
        }
        SharedExecutorsService.executeRunnable(new Runnable() {
            @Override
            public void run() {
                AbstractFrameImage frameImage = null;
                try {
                    // A copy cancelled before the worker starts is not loaded at all; it ends with
                    // a null image and, because it is no longer pending, without any notification.
                    frameImage = isPending(copy) ? loadFrameImage(copy) : null;
                } catch (RuntimeException e) {
                    LoggerProvider.getLogger().e(tag, "requestFrameImage :: failed; request = " + copy, e);
                }
                // True only if no cancel or destroy removed the copy during loading; a null image,
                // including one left by the caught exception, then counts as failure.
                if (removePending(copy)) {
                    if (frameImage == null) {
                        for (FrameImageRequestListener listener : listeners) {
                            listener.onFrameImageRequestFailed(AbstractDSWUFrameImageProvider.this, copy);
                        }
                    } else {
                        onSuccessfullyLoadedFrameImage(copy, frameImage);
                    }
                }
                // Restored whether or not listeners ran; listeners must not keep the image or the
                // request after their callback returns.
                if (frameImage != null) {
                    frameImage.restore();
                }
                copy.restore();
            }
        });
    }

    /**
     * Called on the worker thread with the worker's own copy; subclasses may override it to handle
     * the image before or instead of notifying.
     */
    protected void onSuccessfullyLoadedFrameImage(FrameImageRequest frameImageRequest, AbstractFrameImage frameImage) {
        notifyFrameImageRequestListenersRequestSucceeded(frameImageRequest, frameImage);
    }

    protected void notifyFrameImageRequestListenersRequestSucceeded(FrameImageRequest frameImageRequest,
                                                                    FrameImage frameImage) {
        for (FrameImageRequestListener listener : listeners) {
            listener.onFrameImageRequestSucceeded(this, frameImageRequest, frameImage);
        }
    }

    /**
     * Every read and write of the set goes under its own lock, because IdentityHashMap is not
     * thread-safe.
     */
    private boolean isPending(FrameImageRequest request) {
        synchronized (pendingRequests) {
            return pendingRequests.contains(request);
        }
    }

    /**
     * Returns false when the copy was already removed, which lets only the first of worker or
     * cancel act on it.
     */
    private boolean removePending(FrameImageRequest request) {
        synchronized (pendingRequests) {
            return pendingRequests.remove(request);
        }
    }
}
