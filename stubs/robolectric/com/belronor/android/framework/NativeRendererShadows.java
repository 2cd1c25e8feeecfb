package com.belronor.android.framework;

import android.graphics.Bitmap;

import com.belronor.android.framework.map.overlay.WSIWindParticlesMapOverlayImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the wind-particle overlay's native renderer (an OpenGL library that is not in the
 * tree): Robolectric shadows, named in robolectric.properties, that take the place of the native
 * methods of WSIWindParticlesMapOverlayImpl, WSINativeGLRenderer and WSIJniHelper. A native
 * instance keeps its handle, the UV image it was handed and its rendering state; the colours and
 * the viewport serve only drawing, and nothing is drawn.
 */
public final class NativeRendererShadows {

    private NativeRendererShadows() {
    }

    @Implements(WSIWindParticlesMapOverlayImpl.class)
    public static class ShadowWindParticlesOverlay {

        private static final AtomicLong lastHandle = new AtomicLong();

        // set on the GL thread, read by whoever looks at the instance
        private volatile long handle;
        private volatile Bitmap uvImage;
        private volatile boolean renderingSuspended;

        @Implementation
        protected long newNativeInstance(int numberParticles, float particleRadius) {
            // Handles count up from 1 across all instances, so a live handle is never 0.
            handle = lastHandle.incrementAndGet();
            return handle;
        }

        @Implementation
        protected void deleteNativeInstance(long object) {
            // The object argument is not checked; any handle clears this instance.
            handle = 0;
            uvImage = null;
        }

        @Implementation
        protected void setUVImage(long object, Bitmap image) {
            uvImage = image;
        }

        @Implementation
        protected void setColorPattern(long object, float[] data) {
        }

        @Implementation
        protected void onViewportChanged(long object, double bottom, double left, double top, double right,
                                         int viewportWidth, int viewportHeight) {
        }

        @Implementation
        protected void onRenderingStateChanged(long object, boolean renderingSuspended) {
            this.renderingSuspended = renderingSuspended;
        }

        public Bitmap getUVImage() {
            return uvImage;
        }
    }

    @Implements(className = "com.belronor.android.framework.utils.opengl.view.WSINativeGLRenderer")
    public static class ShadowGLRenderer {

        @Implementation
        protected void draw(long nativeDrawable) {
        }
    }

    @Implements(className = "com.belronor.android.framework.utils.opengl.view.WSIJniHelper")
    public static class ShadowJniHelper {

        @Implementation
        protected void initNativeInstance() {
        }
    }
}
