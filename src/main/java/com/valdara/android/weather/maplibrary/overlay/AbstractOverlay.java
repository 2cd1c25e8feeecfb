/*
 * Gives overlays a common lifecycle: init runs the subclass setup, stores the map and invalidates,
 * and deinit clears the map before subclass teardown. While a map is stored, invalidate passes the
 * latest visible area state to doInvalidate and then notifies each listener. The overlay keeps a
 * clone of every visible area state it is given, releasing the previous one, and each change
 * triggers an invalidation.
 */
package com.valdara.android.weather.maplibrary.overlay;

import android.content.Context;

import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of overlays: keeps the map while initialized, a copy of the visible area state, the
 * rendering state and the invalidation listeners.
 */
public abstract class AbstractOverlay<M> implements Overlay<M> {

    protected final String tag;

    private final Context context;
    private final float zIndex;
    /**
     * Copy-on-write lets listeners be added or removed while invalidate iterates, without
     * concurrent modification errors.
     */
    private final List<InvalidationListener> invalidationListeners = new CopyOnWriteArrayList<>();
    private volatile M map;
    private volatile MapVisibleAreaState mapVisibleAreaState;
    private volatile boolean renderingSuspended;

    protected AbstractOverlay(Context context, float zIndex, String tagName) {
        this.context = context;
        this.zIndex = zIndex;
        // A subclass Foo given tagName "a" logs under "Foo:a".
        this.tag = getClass().getSimpleName() + ":" + tagName;
    }

    @Override
    public final void init(M map) {
        LoggerProvider.getLogger().d(tag, "init");
        doInit(map);
        // map is set only after doInit returns, so an invalidate during doInit does nothing; the
        // call that follows is the first to reach doInvalidate.
        this.map = map;
        invalidate();
    }

    @Override
    public final void deinit(M map) {
        LoggerProvider.getLogger().d(tag, "deinit");
        // Clearing map first makes any invalidate during doDeinit a no-op.
        this.map = null;
        doDeinit(map);
    }

    @Override
    public void setMapVisibleAreaState(MapVisibleAreaState state) {
        MapVisibleAreaState previous = mapVisibleAreaState;
        // state must be non-null; cloning before releasing the previous state keeps the copy valid
        // even if the caller passes back the state this overlay holds.
        mapVisibleAreaState = state.clone();
        if (previous != null) {
            previous.restore();
        }
        onMapVisibleAreaStateChanged();
    }

    @Override
    public void invalidate() {
        // Before init or after deinit nothing runs and no listener is told.
        if (isInitialized()) {
            doInvalidate(mapVisibleAreaState);
            for (InvalidationListener listener : invalidationListeners) {
                listener.onOverlayInvalidated(this);
            }
        }
    }

    @Override
    public void addInvalidationListener(InvalidationListener listener) {
        invalidationListeners.add(listener);
    }

    @Override
    public void removeInvalidationListener(InvalidationListener listener) {
        invalidationListeners.remove(listener);
    }

    @Override
    public void resumeRendering() {
        renderingSuspended = false;
    }

    @Override
    public void suspendRendering() {
        renderingSuspended = true;
    }

    public boolean isRenderingSuspended() {
        return renderingSuspended;
    }

    public boolean isInitialized() {
        return map != null;
    }

    public float getZIndex() {
        return zIndex;
    }

    protected Context getContext() {
        return context;
    }

    protected M getMap() {
        return map;
    }

    protected MapVisibleAreaState getMapVisibleAreaState() {
        return mapVisibleAreaState;
    }

    protected void onMapVisibleAreaStateChanged() {
        invalidate();
    }

    protected void doInit(M map) {
    }

    protected void doDeinit(M map) {
    }

    /** state is null until the map controller has told the visible area. */
    protected abstract void doInvalidate(MapVisibleAreaState state);
}
