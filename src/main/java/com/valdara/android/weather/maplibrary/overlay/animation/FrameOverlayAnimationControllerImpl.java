/*
 * Plays a looping frame animation on the main thread over a set of frame overlays, each with its
 * own provider and FrameInfo. While playing, requestFrames asks each provider for the frames
 * missing from its loop, using the camera position and visible area size that the map controller's
 * listeners keep current; a change to either drops all stored frames and asks again. Provider
 * results are copied and posted to the main thread, where they are matched to a pending request
 * and stored. The step runnable shows the current index on every overlay, advances it and posts
 * itself again.
 */
package com.valdara.android.weather.maplibrary.overlay.animation;

import android.os.Handler;
import android.os.Looper;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.MapCameraListener;
import com.valdara.android.weather.maplibrary.MapController;
import com.valdara.android.weather.maplibrary.MapVisibleAreaSizeListener;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageProvider;
import com.valdara.android.weather.maplibrary.frameimageprovider.FrameImageRequest;
import com.valdara.android.weather.maplibrary.model.FrameImage;
import com.valdara.android.weather.maplibrary.model.FrameInfo;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.overlay.FrameOverlay;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the loop on the main thread. For the current camera and visible area size (followed
 * through the map controller) it asks each overlay's provider for the frames of its loop, keeps
 * copies of those that arrive, and at each step hands each overlay a copy of its frame for that
 * step; a frame not there yet is skipped.
 */
public class FrameOverlayAnimationControllerImpl implements CacheBackedFrameOverlayAnimationController {

    private static final String TAG = FrameOverlayAnimationControllerImpl.class.getSimpleName();

    private final MapController<?> mapController;
    private final FrameOverlayAnimationControllerCallback callback;
    /**
     * Bound to the main looper; the step and the provider result handlers run through it, so on
     * those paths the loops are read and changed on the main thread.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Insertion order is kept, so overlays get their frames in the order they were added.
     */
    private final Map<FrameOverlay<?>, Loop> loops = new LinkedHashMap<>();
    /**
     * Copy-on-write lets a listener add or remove listeners while they are being notified without
     * a ConcurrentModificationException.
     */
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<OverlayFrameImageRenderingListener> renderingListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first camera callback; until then, and while either size is not positive,
     * requestFrames asks for nothing.
     */
    private MapCameraPosition mapCameraPosition;
    private int mapVisibleAreaWidth;
    private int mapVisibleAreaHeight;
    private boolean playing;
    private int currentFrameIndex;
    private int frameDuration;
    private int delayAfterLastFrame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            showFrame(currentFrameIndex);
            int delay = frameDuration;
            // Example: 3 frames, frame duration 200 and end delay 1000: after showing indices 0
            // and 1 the wait is 200 ms; after index 2 the index wraps to 0 and the wait is 1200
            // ms. With no overlays the count is 0 and the index stays 0.
            if (++currentFrameIndex >= getNumberOfFrames()) {
                currentFrameIndex = 0;
                delay += delayAfterLastFrame;
            }
            // The step posts itself again; stopAnimation and release remove it from the handler.
            uiThreadHandler.postDelayed(this, delay);
        }
    };

    private final MapCameraListener mapCameraListener = new MapCameraListener() {
        @Override
        public void onMapCameraPositionChanged(MapCameraPosition position) {
            // Frames stored so far were built for the old camera, so they are all dropped and
            // asked for again.
            mapCameraPosition = position;
            clearCache();
        }
    };

    private final MapVisibleAreaSizeListener mapVisibleAreaSizeListener = new MapVisibleAreaSizeListener() {
        @Override
        public void onMapVisibleAreaSizeChanged(int width, int height) {
            mapVisibleAreaWidth = width;
            mapVisibleAreaHeight = height;
            clearCache();
        }
    };

    private final FrameImageProvider.FrameImageRequestListener frameImageRequestListener =
            new FrameImageProvider.FrameImageRequestListener() {
                @Override
                public void onFrameImageRequestSucceeded(final FrameImageProvider provider,
                                                         final FrameImageRequest request, FrameImage frameImage) {
                    // The provider restores its image and request after this call, so copies are kept.
                    final FrameImage copy = (FrameImage) frameImage.clone();
                    // The clone is used as the key into pending, so the lookup below only finds an
                    // entry if the clone is equal to the request that was stored there.
                    final FrameImageRequest key = (FrameImageRequest) request.clone();
                    // Posted so that loops and their maps are only touched on the main thread.
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Loop loop : loops.values()) {
                                // Only loops of the same provider are searched, and remove both
                                // finds the entry and ends the wait for that frame; a request that
                                // was cancelled by clear finds no entry.
                                Integer index = loop.provider == provider ? loop.pending.remove(key) : null;
                                if (index != null) {
                                    loop.setFrame(index, copy);
                                    // The copy is now owned by the loop, so only the key is
                                    // restored here.
                                    key.restore();
                                    return;
                                }
                            }
                            // No loop is waiting for this result any more, for example after
                            // clearCache or removeOverlay, so both copies are handed back.
                            key.restore();
                            copy.restore();
                        }
                    });
                }

                @Override
                public void onFrameImageRequestFailed(final FrameImageProvider provider,
                                                      final FrameImageRequest request) {
                    final FrameImageRequest key = (FrameImageRequest) request.clone();
                    uiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Loop loop : loops.values()) {
                                if (loop.provider == provider) {
                                    // With the entry gone, a later requestFrames asks for that
                                    // frame again.
                                    loop.pending.remove(key);
                                }
                            }
                            key.restore();
                        }
                    });
                }
            };

    public FrameOverlayAnimationControllerImpl(MapController<?> mapController,
                                               FrameOverlayAnimationControllerCallback callback) {
        this.mapController = mapController;
        this.callback = callback;
        // Registered here for the controller's whole life; release removes both listeners.
        mapController.addMapCameraListener(mapCameraListener);
        mapController.addMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);
    }

    @Override
    public void addOverlay(FrameOverlay<?> frameOverlay, FrameImageProvider frameImageProvider, int loopFps,
                           boolean invertFramesOrder) {
        // Removing first drops any earlier loop for the same overlay, so adding it twice replaces
        // the loop rather than keeping two.
        removeOverlay(frameOverlay);
        loops.put(frameOverlay, new Loop(frameImageProvider, new FrameInfo(loopFps, invertFramesOrder)));
        frameImageProvider.addFrameImageRequestListener(frameImageRequestListener);
        // When not playing, the frames are asked for later by startAnimation.
        if (playing) {
            requestFrames();
        }
    }

    @Override
    public void removeOverlay(FrameOverlay<?> frameOverlay) {
        Loop loop = loops.remove(frameOverlay);
        if (loop != null) {
            // clear restores the stored images and cancels the requests still out before the loop
            // is forgotten.
            loop.clear();
            loop.provider.removeFrameImageRequestListener(frameImageRequestListener);
        }
    }

    @Override
    public void clearCache(FrameOverlay<?> frameOverlay) {
        Loop loop = loops.get(frameOverlay);
        if (loop != null) {
            loop.clear();
            if (playing) {
                requestFrames();
            }
        }
    }

    @Override
    public void clearCache() {
        for (Loop loop : loops.values()) {
            loop.clear();
        }
        if (playing) {
            requestFrames();
        }
    }

    @Override
    public void startAnimation() {
        // Calling this while already playing does nothing.
        if (!playing) {
            LoggerProvider.getLogger().d(TAG, "startAnimation");
            playing = true;
            currentFrameIndex = 0;
            for (StateListener listener : stateListeners) {
                listener.onAnimationStarted();
            }
            // Frames are asked for before the first step, but a frame not yet stored is simply
            // skipped when its step comes.
            requestFrames();
            uiThreadHandler.post(step);
        }
    }

    @Override
    public void stopAnimation() {
        if (playing) {
            LoggerProvider.getLogger().d(TAG, "stopAnimation");
            playing = false;
            // Only the next step is cancelled; stored frames stay, so a restart can show them at
            // once.
            uiThreadHandler.removeCallbacks(step);
            for (StateListener listener : stateListeners) {
                listener.onAnimationStopped();
            }
        }
    }

    @Override
    public int getCurrentFrameIndex() {
        return currentFrameIndex;
    }

    @Override
    public int getNumberOfFrames() {
        int frames = 0;
        for (Loop loop : loops.values()) {
            frames = Math.max(frames, loop.frameInfo.getNumberOfFrames());
        }
        return frames;
    }

    @Override
    public void setFrameDuration(int millis) {
        frameDuration = millis;
    }

    @Override
    public void setDelayAfterLastFrame(int millis) {
        delayAfterLastFrame = millis;
    }

    @Override
    public void release() {
        stopAnimation();
        // The keys are copied to an array first because removeOverlay changes loops while they are
        // walked.
        for (FrameOverlay<?> frameOverlay : loops.keySet().toArray(new FrameOverlay<?>[0])) {
            removeOverlay(frameOverlay);
        }
        mapController.removeMapCameraListener(mapCameraListener);
        mapController.removeMapVisibleAreaSizeListener(mapVisibleAreaSizeListener);
        // A null token removes every callback and message still queued on this handler, including
        // result handlers that have not run yet.
        uiThreadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void addOverlayFrameImageRenderingListener(OverlayFrameImageRenderingListener listener) {
        renderingListeners.add(listener);
    }

    @Override
    public void removeOverlayFrameImageRenderingListener(OverlayFrameImageRenderingListener listener) {
        renderingListeners.remove(listener);
    }

    private void showFrame(int animationFrameIndex) {
        for (Map.Entry<FrameOverlay<?>, Loop> entry : loops.entrySet()) {
            Loop loop = entry.getValue();
            // An overlay with fewer frames holds its last one: a 3-frame loop in a 5-frame
            // animation shows its index 2 at steps 2, 3 and 4. With 0 frames the index is -1,
            // nothing is found and the overlay is skipped.
            FrameImage frameImage = loop.frames.get(Math.min(animationFrameIndex, loop.frameInfo.getNumberOfFrames() - 1));
            if (frameImage != null) {
                for (OverlayFrameImageRenderingListener listener : renderingListeners) {
                    listener.onBeforeOverlayFrameImageRendered(entry.getKey(), animationFrameIndex);
                }
                // The overlay gets a clone, so the stored image stays owned by the loop and can be
                // shown again in the next pass of the loop.
                entry.getKey().setFrameImage((FrameImage) frameImage.clone());
                for (OverlayFrameImageRenderingListener listener : renderingListeners) {
                    listener.onOverlayFrameImageRendered(entry.getKey(), animationFrameIndex);
                }
            }
        }
    }

    /** Asks for the frames that are neither kept nor asked for yet. */
    private void requestFrames() {
        if (mapCameraPosition == null || mapVisibleAreaWidth <= 0 || mapVisibleAreaHeight <= 0) {
            return;
        }
        for (Loop loop : loops.values()) {
            for (int i = 0; i < loop.frameInfo.getNumberOfFrames(); i++) {
                // Skips frames that are stored or already asked for; containsValue walks every
                // pending entry.
                if (loop.frames.get(i) == null && !loop.pending.containsValue(i)) {
                    FrameImageRequest request = callback.getFrameImageRequest(loop.provider, loop.frameInfo,
                            loop.frameInfo.getProviderFrameIndex(i), mapCameraPosition, mapVisibleAreaWidth,
                            mapVisibleAreaHeight);
                    // An image the provider already has is stored at once, without a pending entry
                    // or a request.
                    FrameImage cached = loop.provider.getFrameImage(request);
                    if (cached != null) {
                        loop.setFrame(i, cached);
                    } else {
                        // Keyed by the request so that a result can be mapped back to its loop
                        // index.
                        loop.pending.put(request, i);
                        loop.provider.request(request);
                    }
                }
            }
        }
    }

    /** An overlay's loop: its provider, its frames for the current camera and the requests out. */
    private static final class Loop {
        final FrameImageProvider provider;
        final FrameInfo frameInfo;
        /**
         * Loop index to stored image; the loop owns these images and restores each one when it is
         * replaced or cleared.
         */
        final Map<Integer, FrameImage> frames = new HashMap<>();
        /**
         * Requests still out, mapped to the loop index each one is for.
         */
        final Map<FrameImageRequest, Integer> pending = new HashMap<>();

        Loop(FrameImageProvider provider, FrameInfo frameInfo) {
            this.provider = provider;
            this.frameInfo = frameInfo;
        }

        /**
         * The image it replaces is restored, so an index never holds two images.
         */
        void setFrame(int index, FrameImage frameImage) {
            FrameImage previous = frames.put(index, frameImage);
            if (previous != null) {
                previous.restore();
            }
        }

        /**
         * After a clear, a result that arrives late finds no pending entry and is restored by the
         * result handler instead.
         */
        void clear() {
            for (FrameImage frameImage : frames.values()) {
                frameImage.restore();
            }
            frames.clear();
            for (FrameImageRequest request : pending.keySet()) {
                provider.cancel(request);
            }
            pending.clear();
        }
    }
}
