/*
 * Gives map overlays that draw through an OpenGL view a way to pass map-side notifications on to
 * that view as events. When the visible map area changes, or rendering is suspended or resumed,
 * the super call runs first. Then a pooled Runnable is filled with a snapshot of the current
 * values and handed to the GL view's queueEvent. When that Runnable runs, it calls the overlay's
 * onViewportParametersChanged or onRenderingStateChanged hook, which subclasses override, and then
 * returns itself to its pool. The GL view given to the constructor is held for the overlay's
 * lifetime and shared with subclasses through getGlView.
 */
package com.belronor.android.framework.map.overlay;

import android.content.Context;

import com.belronor.android.framework.utils.opengl.view.IWSIGLView;
import com.belronor.android.framework.utils.opengl.view.WSIGLDrawable;
import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapCameraPosition;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;
import com.valdara.android.weather.maplibrary.overlay.AbstractOverlay;

/**
 * Implements WSIGLDrawable so a subclass can register itself with the GL view; this class never
 * registers itself.
 */
public abstract class AbstractWSIMapGlOverlay<M> extends AbstractOverlay<M> implements WSIGLDrawable {

    /**
     * Fixed at construction, and every event queued by this overlay or its subclasses goes to this
     * view.
     */
    private final IWSIGLView glView;

    /**
     * Package-private, so only overlays in this package can extend it; context, zIndex and tagName
     * go straight to AbstractOverlay, and the inherited tag field is used in every log line here.
     */
    AbstractWSIMapGlOverlay(final Context context,
                            final float zIndex,
                            final String tagName,
                            final IWSIGLView glView) {
        super(context, zIndex, tagName);
        this.glView = glView;
    }

    @Override
    protected void onMapVisibleAreaStateChanged() {
        // The super call runs before the event is built, so the snapshot is taken after the base
        // class has handled the change.
        super.onMapVisibleAreaStateChanged();

        enqueueOnViewportParametersChangedEvent();
    }

    @Override
    public void resumeRendering() {
        super.resumeRendering();

        // The event reads isRenderingSuspended after the super call, so it reports whatever state
        // that call left behind.
        enqueueOnRenderingStateChangedEvent();
    }

    @Override
    public void suspendRendering() {
        super.suspendRendering();

        // Same order as resumeRendering: the super call first, then the event captures the
        // resulting flag.
        enqueueOnRenderingStateChangedEvent();
    }

    protected final IWSIGLView getGlView() {
        return glView;
    }

    /**
     * Default hook that only logs; it is reached from OnViewportParametersChangedRunnableImpl.run
     * rather than straight from the map callback. target and visibleRegion are the clone() results
     * owned by that queued event, which restoreInstanceState releases when the event is reset.
     */
    protected void onViewportParametersChanged(final float bearing,
                                               final GEOPoint target,
                                               final int zoom,
                                               final int tilesZoom,
                                               final float preciseZoom,
                                               final GEOBounds visibleRegion,
                                               final int viewportWidth,
                                               final int viewportHeight) {
        LoggerProvider.getLogger().d(tag, "onViewportParametersChanged :: "
                + "bearing = " + bearing
                + ", target = " + target
                + ", zoom = " + zoom
                + ", tilesZoom = " + tilesZoom
                + ", preciseZoom = " + preciseZoom
                + ", visibleRegion = " + visibleRegion
                + ", viewportWidth = " + viewportWidth
                + ", viewportHeight = " + viewportHeight
        );
    }

    /**
     * Default hook that only logs; the flag is the one captured when the event was queued, so it
     * can differ from the current isRenderingSuspended by the time the event runs.
     */
    protected void onRenderingStateChanged(final boolean renderingSuspended) {
        LoggerProvider.getLogger().d(tag, "onRenderingStateChanged :: "
                + "renderingSuspended = " + renderingSuspended);
    }

    /**
     * Both the visible-area state and its camera position must be non-null and not isRestored,
     * otherwise nothing is queued and an error is logged. RuntimeExceptions from the pool, from
     * cloning or from queueing are logged and swallowed, so a map change never throws out of this
     * method.
     */
    private void enqueueOnViewportParametersChangedEvent() {
        final MapVisibleAreaState mapVisibleAreaState = getMapVisibleAreaState();
        if ((mapVisibleAreaState != null) && (!mapVisibleAreaState.isRestored())) {
            final MapCameraPosition mapCameraPosition = mapVisibleAreaState.getMapCameraPosition();
            if ((mapCameraPosition != null) && (!mapCameraPosition.isRestored())) {
                LoggerProvider.getLogger().d(tag, "enqueueOnViewportParametersChangedEvent :: "
                        + "mapVisibleAreaState = " + mapVisibleAreaState);

                try {
                    // Taken from the static pool shared by all overlays; run() hands it back after
                    // delivering.
                    final OnViewportParametersChangedRunnableImpl event
                            = OnViewportParametersChangedRunnableImpl.INSTANCES_POOL.get();

                    // Width and height come from the visible-area state, the rest from the camera;
                    // initialize stores clone() results of target and visibleRegion rather than
                    // the camera's own objects.
                    event.initialize(mapCameraPosition.getBearing(),
                            mapCameraPosition.getTarget(),
                            mapCameraPosition.getZoom(),
                            mapCameraPosition.getTilesZoom(),
                            mapCameraPosition.getPreciseZoom(),
                            mapCameraPosition.getVisibleRegion(),
                            mapVisibleAreaState.getMapViewWidth(),
                            mapVisibleAreaState.getMapViewHeight(),
                            this);

                    getGlView().queueEvent(event);

                } catch (RuntimeException e) {
                    LoggerProvider.getLogger().e(tag, "enqueueOnViewportParametersChangedEvent :: "
                            + "mapVisibleAreaState = " + mapVisibleAreaState + "; failed", e);
                }
            } else {
                LoggerProvider.getLogger().e(tag, "enqueueOnViewportParametersChangedEvent :: "
                        + "skipping, map camera position is null or restored ["
                        + mapCameraPosition + "]");
            }
        } else {
            LoggerProvider.getLogger().e(tag, "enqueueOnViewportParametersChangedEvent :: "
                    + "skipping, map visible area state is null or restored ["
                    + mapVisibleAreaState + "]");
        }
    }

    /**
     * This path has no null checks or catch, so a failure from the pool or from queueEvent
     * propagates out of resumeRendering or suspendRendering.
     */
    private void enqueueOnRenderingStateChangedEvent() {
        final OnRenderingStateChangedRunnableImpl event
                = OnRenderingStateChangedRunnableImpl.INSTANCES_POOL.get();

        event.initialize(isRenderingSuspended(), this);

        getGlView().queueEvent(event);
    }

    /**
     * Pooled, reusable Runnable that carries one viewport snapshot to an overlay's hook; a null
     * mOverlay marks it as blank.
     */
    private static class OnViewportParametersChangedRunnableImpl extends AbstractRestorableObject
            implements Runnable {

        /**
         * String.valueOf on a Class gives "class " plus the fully qualified name, unlike the
         * sibling pools that use getSimpleName.
         */
        private static final String INSTANCES_POOL_NAME = String.valueOf(
                OnViewportParametersChangedRunnableImpl.class) + "InstancesPool";

        /**
         * Static, so one pool serves every overlay instance; the delegate supplies a blank
         * instance whenever the pool needs a new one.
         */
        private static final InstancesPool<OnViewportParametersChangedRunnableImpl> INSTANCES_POOL
                = InstancesPoolFactory.createGrowableInstancePool(
                new InstancesPool.Delegate<OnViewportParametersChangedRunnableImpl>() {

                    @Override
                    public OnViewportParametersChangedRunnableImpl create() {
                        return new OnViewportParametersChangedRunnableImpl();
                    }

                    @Override
                    public String getName() {
                        return INSTANCES_POOL_NAME;
                    }
                });

        private float mBearing;
        private GEOPoint mTarget;
        private int mZoom;
        private int mTilesZoom;
        private float mPreciseZoom;
        private GEOBounds mVisibleRegion;
        private int mViewportWidth;
        private int mViewportHeight;
        private AbstractWSIMapGlOverlay mOverlay;

        @Override
        public void run() {
            // A blank event, not initialized or already reset, does nothing and is not handed back
            // to the pool.
            if (mOverlay != null) {
                mOverlay.onViewportParametersChanged(mBearing,
                        mTarget,
                        mZoom,
                        mTilesZoom,
                        mPreciseZoom,
                        mVisibleRegion,
                        mViewportWidth,
                        mViewportHeight);

                // Returned to the pool only after the hook has returned, so the hook can still
                // read the snapshot's target and region.
                restore();
            }
        }

        @Override
        public OnViewportParametersChangedRunnableImpl clone() {
            // The copy is another pooled instance; initialize calls clone() on target and region
            // again, so the copy holds its own clone() results.
            final OnViewportParametersChangedRunnableImpl clone = INSTANCES_POOL.get();

            clone.initialize(mBearing,
                    mTarget,
                    mZoom,
                    mTilesZoom,
                    mPreciseZoom,
                    mVisibleRegion,
                    mViewportWidth,
                    mViewportHeight,
                    mOverlay);

            return clone;
        }

        @Override
        public void restoreInstanceState() {
            // Resets every field to its default; target and region came from clone() in
            // initialize, so this event restores them before dropping the references.
            mBearing = 0f;
            if (mTarget != null) {
                mTarget.restore();
                mTarget = null;
            }
            mZoom = 0;
            mTilesZoom = 0;
            mPreciseZoom = 0f;
            if (mVisibleRegion != null) {
                mVisibleRegion.restore();
                mVisibleRegion = null;
            }
            mViewportWidth = 0;
            mViewportHeight = 0;
            mOverlay = null;
        }

        @Override
        public void restore() {
            INSTANCES_POOL.restore(this);
        }

        /**
         * Precondition: target and visibleRegion must be non-null because clone() is called on
         * both; a null throws NullPointerException, which enqueueOnViewportParametersChangedEvent
         * catches and logs.
         */
        private void initialize(final float bearing,
                                final GEOPoint target,
                                final int zoom,
                                final int tilesZoom,
                                final float preciseZoom,
                                final GEOBounds visibleRegion,
                                final int viewportWidth,
                                final int viewportHeight,
                                final AbstractWSIMapGlOverlay overlay) {

            mBearing = bearing;
            mTarget = target.clone();
            mZoom = zoom;
            mTilesZoom = tilesZoom;
            mPreciseZoom = preciseZoom;
            mVisibleRegion = visibleRegion.clone();
            mViewportWidth = viewportWidth;
            mViewportHeight = viewportHeight;
            mOverlay = overlay;
        }
    }

    /**
     * Same pooled pattern as the viewport event, carrying only the suspended flag and the overlay.
     */
    private static class OnRenderingStateChangedRunnableImpl extends AbstractRestorableObject
            implements Runnable {

        private static final String INSTANCES_POOL_NAME = OnRenderingStateChangedRunnableImpl.class
                .getSimpleName() + "InstancesPool";

        private static final InstancesPool<OnRenderingStateChangedRunnableImpl> INSTANCES_POOL
                = InstancesPoolFactory.createGrowableInstancePool(
                new InstancesPool.Delegate<OnRenderingStateChangedRunnableImpl>() {

                    @Override
                    public OnRenderingStateChangedRunnableImpl create() {
                        return new OnRenderingStateChangedRunnableImpl();
                    }

                    @Override
                    public String getName() {
                        return INSTANCES_POOL_NAME;
                    }
                });

        private boolean mRenderingSuspended;
        private AbstractWSIMapGlOverlay mOverlay;

        @Override
        public void run() {
            // Same blank check as the viewport event: with no overlay nothing is delivered or
            // returned to the pool.
            if (mOverlay != null) {
                mOverlay.onRenderingStateChanged(mRenderingSuspended);

                restore();
            }
        }

        @Override
        public OnRenderingStateChangedRunnableImpl clone() {
            final OnRenderingStateChangedRunnableImpl clone = INSTANCES_POOL.get();

            clone.initialize(mRenderingSuspended, mOverlay);

            return clone;
        }

        @Override
        public void restoreInstanceState() {
            mRenderingSuspended = false;
            mOverlay = null;
        }

        @Override
        public void restore() {
            INSTANCES_POOL.restore(this);
        }

        private void initialize(final boolean renderingSuspended,
                                final AbstractWSIMapGlOverlay overlay) {

            mRenderingSuspended = renderingSuspended;
            mOverlay = overlay;
        }
    }
}
