package com.valdara.android.weather.maplibrary.overlay;

import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;

/**
 * Something drawn over a map of type M. A MapController inits it on its map when added, keeps it
 * told of the visible area, and deinits it when removed.
 */
public interface Overlay<M> {

    /**
     * Told by invalidate, once for each listener added and not yet removed.
     */
    interface InvalidationListener {
        void onOverlayInvalidated(Overlay overlay);
    }

    /**
     * Each init is paired with a deinit on the same map.
     */
    void init(M map);

    void deinit(M map);

    void setMapVisibleAreaState(MapVisibleAreaState mapVisibleAreaState);

    /** Redraws the overlay and tells the invalidation listeners. */
    void invalidate();

    void addInvalidationListener(InvalidationListener listener);

    void removeInvalidationListener(InvalidationListener listener);

    void resumeRendering();

    void suspendRendering();
}
