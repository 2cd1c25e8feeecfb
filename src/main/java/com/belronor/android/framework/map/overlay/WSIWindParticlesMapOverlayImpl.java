/*
 * Draws wind particles through a native renderer reached by a long handle. doInit creates the
 * native instance with a particle count chosen for tablet or phone, registers the overlay as a
 * drawable on the GL view, and pushes the stored wind image and speed-color table; doDeinit
 * unregisters the overlay and deletes the native instance. The setters store values on the Java
 * side and, once the overlay is initialized, also queue a pooled Runnable that passes them to
 * native through the GL view, so values set before init are applied during init. The base class's
 * viewport and rendering-state hooks are forwarded to native calls with the same handle.
 */
package com.belronor.android.framework.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.belronor.android.framework.utils.opengl.view.IWSIGLView;
import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.utils.DeviceUtils;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.model.MapVisibleAreaState;

import java.util.ArrayList;
import java.util.List;

public class WSIWindParticlesMapOverlayImpl<M> extends AbstractWSIMapGlOverlay<M>  {

    /**
     * Floats per SpeedColor in the array sent to native, in the order r, g, b, speed.
     */
    private static final int COMPONENTS_PER_SPEED_COLOR = 4;

    /**
     * Zero until doInit assigns it; it is passed to every native call and returned by
     * getNativeDrawable.
     */
    private long mNativeHandle;

    /**
     * Kept so that doInit can push an image set before initialization; a null is stored and sent
     * as it is.
     */
    private Bitmap windStreamImage;
    /**
     * Holds the caller's elements in its own list, which is rebuilt in full on each
     * setWindSpeedColors call.
     */
    private final List<SpeedColor> windSpeedColorPatterns = new ArrayList<>();

    /**
     * Only one of these two counts is used, chosen once in doInit by DeviceUtils.isTablet.
     */
    private final int phoneFormFactorParticlesNumber;
    private final int tabletFormFactorParticlesNumber;

    private final float particleRadius;

    public WSIWindParticlesMapOverlayImpl(final Context context,
                                          final float zIndex,
                                          final String tagName,
                                          final IWSIGLView glView,
                                          int phoneFormFactorParticlesNumber,
                                          int tabletFormFactorParticlesNumber,
                                          float particleRadius) {
        super(context, zIndex, tagName, glView);
        this.phoneFormFactorParticlesNumber = phoneFormFactorParticlesNumber;
        this.tabletFormFactorParticlesNumber = tabletFormFactorParticlesNumber;
        this.particleRadius = particleRadius;
    }

    /**
     * Before initialization this only stores the image, which doInit sends later; afterwards a
     * SetUVImageRunnable carries it to native.
     */
    public void setWindImage(final Bitmap image) {
        LoggerProvider.getLogger().d(tag, "setWindImage :: image = " + image);
        windStreamImage = image;
        if (isInitialized()) {
            setWindImageToNativeInstance();
        }
    }

    /**
     * Replaces the pattern rather than merging; a null list clears it, and an empty pattern later
     * sends a null array to native.
     */
    public void setWindSpeedColors(final List<SpeedColor> colorPattern) {
        LoggerProvider.getLogger().d(tag, "setWindSpeedColors :: colorPattern = " + colorPattern);
        windSpeedColorPatterns.clear();
        if (colorPattern != null) {
            windSpeedColorPatterns.addAll(colorPattern);
        }

        if (isInitialized()) {
            setWindSpeedColorPatternsToNativeInstance();
        }
    }

    @Override
    protected void doInit(M mapView) {
        super.doInit(mapView);
        final boolean isTablet = DeviceUtils.isTablet(getContext());
        // The count is fixed for the life of this native instance; for example, on a tablet
        // tabletFormFactorParticlesNumber is used until doDeinit.
        mNativeHandle = newNativeInstance(isTablet ? tabletFormFactorParticlesNumber : phoneFormFactorParticlesNumber, particleRadius);

        final IWSIGLView glView = getGlView();
        // Registered only after mNativeHandle is assigned, so getNativeDrawable already returns
        // the new handle.
        glView.addDrawable(this);

        // Pushes whatever was stored before init, through the same GL queue as later updates.
        setWindImageToNativeInstance();
        setWindSpeedColorPatternsToNativeInstance();
    }

    @Override
    protected void doDeinit(M mapView) {
        super.doDeinit(mapView);
        // Unregistered from the GL view before the native instance is deleted.
        getGlView().removeDrawable(this);
        deleteNativeInstance(mNativeHandle);
    }

    /**
     * Does nothing here; viewport changes reach native through onViewportParametersChanged
     * instead.
     */
    @Override
    protected void doInvalidate(MapVisibleAreaState mapVisibleAreaState) {

    }

    @Override
    protected void onViewportParametersChanged(float bearing,
                                               GEOPoint target,
                                               int zoom,
                                               int tilesZoom,
                                               float preciseZoom,
                                               GEOBounds visibleRegion,
                                               int viewportWidth,
                                               int viewportHeight) {
        super.onViewportParametersChanged(bearing, target, zoom, tilesZoom, preciseZoom, visibleRegion, viewportWidth, viewportHeight);
        // Only the region's edges and the viewport size go to native, in bottom, left, top, right
        // order to match onViewportChanged; bearing, target and the zoom values are logged by
        // super but not forwarded.
        onViewportChanged(mNativeHandle,
                visibleRegion.getBottom(),
                visibleRegion.getLeft(),
                visibleRegion.getTop(),
                visibleRegion.getRight(),
                viewportWidth,
                viewportHeight);
    }

    @Override
    protected void onRenderingStateChanged(boolean renderingSuspended) {
        super.onRenderingStateChanged(renderingSuspended);

        // Calls the native overload with the handle; it shares the hook's name and differs only in
        // parameter list.
        onRenderingStateChanged(mNativeHandle,
                renderingSuspended);
    }

    @Override
    public long getNativeDrawable() {
        return mNativeHandle;
    }

    private void setWindImageToNativeInstance() {
        LoggerProvider.getLogger().d(tag, "setWindImageToNativeInstance :: windStreamImage = " + windStreamImage);
        final SetUVImageRunnable event = SetUVImageRunnable.INSTANCES_POOL.get();
        event.initialize(windStreamImage, this);
        getGlView().queueEvent(event);
    }

    private void setWindSpeedColorPatternsToNativeInstance() {
        LoggerProvider.getLogger().d(tag, "setWindSpeedColorPatternsToNativeInstance :: windSpeedColorPatterns = " + windSpeedColorPatterns);
        // Stays null for an empty pattern, so native receives null rather than a zero-length
        // array.
        float[] data = null;

        if (!windSpeedColorPatterns.isEmpty()) {
            // Packed as consecutive groups of four; for example, two colors give 8 floats, with
            // the second color's r at index 4 and its speed at index 7.
            data = new float[windSpeedColorPatterns.size() * COMPONENTS_PER_SPEED_COLOR];
            int i = 0;
            for (SpeedColor elem : windSpeedColorPatterns) {
                data[i++] = elem.r;
                data[i++] = elem.g;
                data[i++] = elem.b;
                // r, g and b were already divided by 255 in SpeedColor; speed is passed without
                // scaling.
                data[i++] = elem.speed;
            }
        }

        // A new array is built on every call, so a queued event never shares its array with a
        // later call.
        final SetSpeedColorsRunnable event = SetSpeedColorsRunnable.INSTANCES_POOL.get();
        event.initialize(data, this);
        getGlView().queueEvent(event);
    }

    /**
     * Returns the handle kept in mNativeHandle; the object parameter of the other native methods
     * is that handle.
     */
    private native long newNativeInstance(int numberParticles, float particleRadius);

    private native void deleteNativeInstance(long object);

    private native void setUVImage(long object, Bitmap image);

    private native void setColorPattern(long object, float[] data);

    private native void onViewportChanged(final long object,
                                          final double bottom,
                                          final double left,
                                          final double top,
                                          final double right,
                                          final int viewportWidth,
                                          final int viewportHeight);

    private native void onRenderingStateChanged(long object,
                                                boolean renderingSuspended);

    /**
     * Pooled Runnable that carries one packed color array to setColorPattern.
     */
    private static class SetSpeedColorsRunnable extends AbstractRestorableObject
            implements Runnable {

        private static final String INSTANCES_POOL_NAME = SetSpeedColorsRunnable.class
                .getSimpleName() + "InstancesPool";

        private static final InstancesPool<SetSpeedColorsRunnable> INSTANCES_POOL
                = InstancesPoolFactory.createGrowableInstancePool(
                new InstancesPool.Delegate<SetSpeedColorsRunnable>() {

                    @Override
                    public SetSpeedColorsRunnable create() {
                        return new SetSpeedColorsRunnable();
                    }

                    @Override
                    public String getName() {
                        return INSTANCES_POOL_NAME;
                    }
                });

        private float[] mData;
        private WSIWindParticlesMapOverlayImpl mOverlay;

        @Override
        public void run() {
            // The handle is read when the event runs, not when it was queued.
            mOverlay.setColorPattern(mOverlay.mNativeHandle, mData);
            restore();
        }

        @Override
        public SetSpeedColorsRunnable clone() {
            final SetSpeedColorsRunnable clone = INSTANCES_POOL.get();

            clone.initialize(mData, mOverlay);

            return clone;
        }

        @Override
        public void restoreInstanceState() {
            mData = null;
            mOverlay = null;
        }

        @Override
        public void restore() {
            INSTANCES_POOL.restore(this);
        }

        private void initialize(float[] data, WSIWindParticlesMapOverlayImpl overlay) {
            mData = data;
            mOverlay = overlay;
        }
    }

    /**
     * Pooled Runnable that carries the wind image to setUVImage.
     */
    private static class SetUVImageRunnable extends AbstractRestorableObject
            implements Runnable {

        private static final String INSTANCES_POOL_NAME = SetUVImageRunnable.class
                .getSimpleName() + "InstancesPool";

        private static final InstancesPool<SetUVImageRunnable> INSTANCES_POOL
                = InstancesPoolFactory.createGrowableInstancePool(
                new InstancesPool.Delegate<SetUVImageRunnable>() {

                    @Override
                    public SetUVImageRunnable create() {
                        return new SetUVImageRunnable();
                    }

                    @Override
                    public String getName() {
                        return INSTANCES_POOL_NAME;
                    }
                });

        private Bitmap mImage;
        private WSIWindParticlesMapOverlayImpl mOverlay;

        @Override
        public void run() {
            LoggerProvider.getLogger().d(mOverlay.tag, "SetUVImageRunnable.run :: mImage = " + mImage);
            // As with the color event, mNativeHandle is read at run time.
            mOverlay.setUVImage(mOverlay.mNativeHandle, mImage);
            restore();
        }

        @Override
        public SetUVImageRunnable clone() {
            final SetUVImageRunnable clone = INSTANCES_POOL.get();

            clone.initialize(mImage, mOverlay);

            return clone;
        }

        @Override
        public void restoreInstanceState() {
            mImage = null;
            mOverlay = null;
        }

        @Override
        public void restore() {
            INSTANCES_POOL.restore(this);
        }

        private void initialize(Bitmap image, WSIWindParticlesMapOverlayImpl overlay) {
            mImage = image;
            mOverlay = overlay;
        }
    }

    /**
     * Color stop in the speed-color table; each channel is divided by 255 in the constructor, for
     * example 255 and 128 become 1.0 and about 0.502, while speed is kept as given.
     */
    public static class SpeedColor {
        public final float r;
        public final float g;
        public final float b;
        public final float speed;

        public SpeedColor(final float r,
                          final float g,
                          final float b,
                          final float speed) {
            this.r = r / 255.0F;
            this.g = g / 255.0F;
            this.b = b / 255.0F;
            this.speed = speed;
        }

        @Override
        public String toString() {
            return "SpeedColor{" +
                    "r=" + r +
                    ", g=" + g +
                    ", b=" + b +
                    ", speed=" + speed +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SpeedColor)) return false;

            SpeedColor that = (SpeedColor) o;

            // Compares the stored normalized values with Float.compare, so NaN equals NaN and 0.0
            // differs from -0.0.
            if (Float.compare(that.r, r) != 0) return false;
            if (Float.compare(that.g, g) != 0) return false;
            if (Float.compare(that.b, b) != 0) return false;
            return Float.compare(that.speed, speed) == 0;

        }

        @Override
        public int hashCode() {
            // Because -0.0f != +0.0f is false, both zeros hash to 0, which is consistent with
            // equals even though equals tells them apart.
            int result = (r != +0.0f ? Float.floatToIntBits(r) : 0);
            result = 31 * result + (g != +0.0f ? Float.floatToIntBits(g) : 0);
            result = 31 * result + (b != +0.0f ? Float.floatToIntBits(b) : 0);
            result = 31 * result + (speed != +0.0f ? Float.floatToIntBits(speed) : 0);
            return result;
        }
    }
}
