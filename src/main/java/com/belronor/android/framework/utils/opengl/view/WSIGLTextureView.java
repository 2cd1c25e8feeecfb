package com.belronor.android.framework.utils.opengl.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.valdara.android.weather.commons.instantiation.AbstractRestorableObject;
import com.valdara.android.weather.commons.instantiation.InstancesPool;
import com.valdara.android.weather.commons.instantiation.InstancesPoolFactory;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.lang.ref.WeakReference;

/**
 * An implementation of TextureView that uses the dedicated surface for
 * rendering OpenGL stuff. The client can choose to render continuously,
 * or on-demand.
 * <p/>
 * GLES version 2.0 is assumed by default.
 * <p/>
 * GLDrawables are added/removed on the GL thread.
 * <p/>
 * The view has the four additional methods:
 * - {@link WSIGLTextureView#requestRender()}
 * - {@link WSIGLTextureView#onPause()}
 * - {@link WSIGLTextureView#onResume()}
 * - {@link WSIGLTextureView#onDestroy()}
 */
public class WSIGLTextureView extends TextureView implements IWSIGLView, IWSIGLViewInternal {
    private static final String TAG = "WSIGLTextureView";
    private static final int FRAME_SKIP = 2;

    private static final float[] EYE_POSITION = {0.0f, 0.0f, 1.0f};
    private static final float[] UP_VECTOR = {0.0f, 1.0f, 0.0f, 0.0f};
    private static final float[] LOOK_AT_VECTOR = {0.0f, 0.0f, -1.0f, 0.0f};

    private SurfaceTexture mSurfaceTexture;
    private WSINativeGLRenderer mRenderer;
    private boolean mDetached;
    private IWSIEglConfigChooser mEGLConfigChooser;
    private int mEGLContextClientVersion;
    private boolean mPreserveEGLContextOnPause;
    private WSIGLThread mGLThread;
    private final WeakReference<IWSIGLViewInternal> mThisWeakRef = new WeakReference<>(this);
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mViewMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];
    private int mDebugFlags;

    /**
     * Standard View constructor.
     */
    public WSIGLTextureView(Context context) {
        super(context);
        init();
    }

    /**
     * Standard View constructor.
     */
    public WSIGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: the config chooser must be set before mGLThread exists, because
     * setEGLConfigChooser throws once the thread is created.
     */
    private void init() {
        mEGLContextClientVersion = 2;
        setOpaque(false);
        GLTextureListener listener = new GLTextureListener();
        setSurfaceTextureListener(listener);
        // This chooser is installed first, so the fallback below only runs if this assignment did
        // not take.
        setEGLConfigChooser(new WSISimpleEglConfigChooser(false));
        mRenderer = new WSINativeGLRenderer(getContext());
        if (mEGLConfigChooser == null) {
            mEGLConfigChooser = new WSISimpleEglConfigChooser(true);
        }
        // The thread holds only a weak reference, so it does not keep the view alive after the
        // view is dropped.
        mGLThread = new WSIGLThread(mThisWeakRef, FRAME_SKIP);
        mGLThread.start();
    }

    /**
     * Control whether the EGL context is preserved when the WSIGLTextureView is paused and
     * resumed.
     * <p/>
     * The default is false.
     * <p/>
     *
     * @param preserveOnPause preserve the EGL context when paused
     */
    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        mPreserveEGLContextOnPause = preserveOnPause;
    }

    /**
     * @return true if the EGL context will be preserved when paused
     */
    @Override
    public boolean getPreserveEGLContextOnPause() {
        return mPreserveEGLContextOnPause;
    }

    /**
     * Set the EGL context client version to be used by the renderer.
     * Throws if the GL thread has already been created.
     * @param version - specifies the OpenGL API version
     */
    public void setEGLContextClientVersion(int version) {
        checkRenderThreadState();
        mEGLContextClientVersion = version;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detached view had its thread stopped, so a new one is started here. The render mode is
        // copied from the old thread object; mode 1 is the default and is not re-applied.
        if (mDetached && (mRenderer != null)) {
            int renderMode = 1;
            if (mGLThread != null) {
                renderMode = mGLThread.getRenderMode();
            }
            mGLThread = new WSIGLThread(mThisWeakRef, FRAME_SKIP);
            if (renderMode != 1) {
                mGLThread.setRenderMode(renderMode);
            }
            mGLThread.start();
        }
        mDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Blocks until the GL thread exits, so no GL work runs against a view that has left the
        // window.
        if (mGLThread != null) {
            mGLThread.requestExitAndWait();
        }
        mDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Any existing thread counts as created, so this throws for every caller after init.
     */
    private void checkRenderThreadState() {
        if (mGLThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }

    /**
     * Install a custom WSIEGLConfigChooser.
     * This method can only be called before the GL thread is created.
     *
     * @param configChooser the configuration chooser to use
     */
    private void setEGLConfigChooser(IWSIEglConfigChooser configChooser) {
        checkRenderThreadState();
        mEGLConfigChooser = configChooser;
    }

    /**
     * Inform the view that the activity is paused. The owner of this view must
     * call this method when the hosting activity is paused.
     */
    @Override
    public void onPause() {
        if (mGLThread != null) {
            mGLThread.onPause();
        } else {
            LoggerProvider.getLogger().e(TAG, "onPause :: GL thread is null");
        }
    }

    /**
     * Inform the view that the activity is resumed. The owner of this view must
     * call this method when the hosting activity is resumed.
     */
    @Override
    public void onResume() {
        if (mGLThread != null) {
            mGLThread.onResume();
        } else {
            LoggerProvider.getLogger().e(TAG, "onResume :: GL thread is null");
        }
    }

    /**
     * Perform all necessary cleanup for the view: stops the GL thread and
     * waits for it to exit. Call this method when the view is to be destroyed
     * and dropped.
     */
    @Override
    public void onDestroy() {
        // Nulling the thread makes the later onPause, onResume and requestRender calls log an
        // error and do nothing instead of touching a stopped thread.
        if (mGLThread != null) {
            mGLThread.requestExitAndWait();
            mGLThread = null;
        } else {
            LoggerProvider.getLogger().e(TAG, "onDestroy :: GL thread is null");
        }
    }

    /**
     * Get the current rendering mode.
     *
     * @return the current rendering mode.
     */
    @Override
    public int getRenderMode() {
        // With no thread, 1 is returned, the same default that onAttachedToWindow assumes.
        int renderMode = 1;
        if (mGLThread != null) {
            renderMode = mGLThread.getRenderMode();
        } else {
            LoggerProvider.getLogger().e(TAG, "getRenderMode :: GL thread is null");
        }
        return renderMode;
    }

    /**
     * Set the rendering mode.
     *
     * @param renderMode one of the RENDER_MODE_X constants
     */
    @Override
    public void setRenderMode(int renderMode) {
        if (mGLThread != null) {
            mGLThread.setRenderMode(renderMode);
        } else {
            LoggerProvider.getLogger()
                    .e(TAG, "setRenderMode :: renderMode = " + renderMode + ", GL thread is null");
        }
    }

    /**
     * Request that the scene be rendered.
     */
    @Override
    public void requestRender() {
        if (mGLThread != null) {
            mGLThread.requestRender();
        } else {
            LoggerProvider.getLogger().e(TAG, "requestRender :: GL thread is null");
        }
    }

    /**
     * Enqueues the runnable event in the GL event queue.
     */
    @Override
    public void queueEvent(Runnable r) {
        // With no thread the runnable is dropped, not run, and only an error is logged.
        if (mGLThread != null) {
            mGLThread.queueEvent(r);
        } else {
            LoggerProvider.getLogger().e(TAG, "queueEvent :: r = " + r + ", GL thread is null");
        }
    }

    /**
     * Set debug flags for the view.
     */
    @Override
    public void setDebugFlags(int debugFlags) {
        mDebugFlags = debugFlags;
    }

    /**
     * Get current debug flags for the view.
     *
     * @return the debug flags
     */
    @Override
    public int getDebugFlags() {
        return mDebugFlags;
    }

    /**
     * Adds the drawable on the GL thread and waits until it is done.
     *
     * @param drawable the drawable to add; ignored if null
     */
    @Override
    public void addDrawable(WSIGLDrawable drawable) {
        // Null is ignored. The caller blocks until the GL thread has run the event. If no thread
        // is running, the event runs on this thread and the call returns without waiting.
        if (drawable != null) {
            AddRemoveDrawableRunnable event =
                    AddRemoveDrawableRunnable.INSTANCES_POOL.get();
            event.initialize(drawable, this, true);
            if (mGLThread == null || mDetached) {
                LoggerProvider.getLogger().e(TAG, "addDrawable :: GL thread is not running");
                event.run();
                return;
            }
            // The lock is taken before queueing, so the GL thread's notifyAll cannot fire before
            // wait starts and be missed.
            synchronized (event) {
                queueEvent(event);
                try {
                    // Wakes on notifyAll from run. An interrupt is only logged, so the method may
                    // return before the drawable is added.
                    event.wait(); // let the GL Thread add the drawable
                } catch (InterruptedException e) {
                    Log.e(TAG, "addDrawable: interrupted while waiting for event", e);
                }
            }
        }
    }

    /**
     * Removes the drawable on the GL thread and waits until it is done.
     *
     * @param drawable the drawable to remove; ignored if null
     */
    @Override
    public void removeDrawable(WSIGLDrawable drawable) {
        // Mirrors addDrawable with the remove flag; it has the same blocking and, when no thread
        // is running, runs the event on this thread in the same way.
        if (drawable != null) {
            AddRemoveDrawableRunnable event =
                    AddRemoveDrawableRunnable.INSTANCES_POOL.get();
            event.initialize(drawable, this, false);
            if (mGLThread == null || mDetached) {
                LoggerProvider.getLogger().e(TAG, "removeDrawable :: GL thread is not running");
                event.run();
                return;
            }
            synchronized (event) {
                queueEvent(event);
                try {
                    event.wait(); // let the GL Thread remove the drawable
                } catch (InterruptedException e) {
                    Log.e(TAG, "removeDrawable: interrupted while waiting for event", e);
                }
            }
        }
    }

    @Override
    public IWSIEglConfigChooser getEGLConfigChooser() {
        return mEGLConfigChooser;
    }

    @Override
    public Object getNativeWindow() {
        return mSurfaceTexture;
    }

    @Override
    public int getEglContextClientVersion() {
        return mEGLContextClientVersion;
    }

    @Override
    public IWSIGLRenderer getRenderer() {
        return mRenderer;
    }

    /**
     * A pooled one-shot event. After run it returns itself to the pool, so a caller must not touch
     * it once it has been notified.
     */
    private static class AddRemoveDrawableRunnable
    extends AbstractRestorableObject implements Runnable {

        private static final String INSTANCES_POOL_NAME = AddRemoveDrawableRunnable.class
                .getSimpleName() + "InstancesPool";
        private static final InstancesPool<AddRemoveDrawableRunnable> INSTANCES_POOL =
                InstancesPoolFactory.createGrowableInstancePool(
                new InstancesPool.Delegate<AddRemoveDrawableRunnable>() {
                    @Override
                    public AddRemoveDrawableRunnable create() {
                        return new AddRemoveDrawableRunnable();
                    }

                    @Override
                    public String getName() {
                        return INSTANCES_POOL_NAME;
                    }
                });

        private WSIGLDrawable mDrawable;
        private WSIGLTextureView mView;
        private boolean mAdd;

        @Override
        public void run() {
            // The finally block wakes the waiting caller even when the renderer throws, so the
            // caller is never left blocked by a failed add or remove.
            try {
                if (mAdd) {
                    mView.mRenderer.addDrawable(mDrawable);
                } else {
                    mView.mRenderer.removeDrawable(mDrawable);
                }
            } finally {
                synchronized (this) {
                    notifyAll(); // both add or remove completed - notify the calling thread
                }
                // The instance is handed back to the pool only after notifyAll, so it cannot be
                // reused while the caller's wait is still pending on it.
                restore();
            }
        }

        private void initialize(WSIGLDrawable drawable, WSIGLTextureView view, boolean add) {
            this.mDrawable = drawable;
            this.mView = view;
            this.mAdd = add;
        }

        @Override
        public AddRemoveDrawableRunnable clone() {
            // The clone comes from the same pool and must be restored separately.
            AddRemoveDrawableRunnable clone = INSTANCES_POOL.get();
            clone.initialize(mDrawable, mView, mAdd);
            return clone;
        }

        @Override
        public void restoreInstanceState() {
            mDrawable = null;
            mView = null;
            mAdd = false;
        }

        @Override
        public void restore() {
            INSTANCES_POOL.restore(this);
        }
    }

    class GLTextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
            // The surface is stored before the thread is told of it, because the thread reads it
            // back through getNativeWindow.
            mSurfaceTexture = surfaceTexture;
            if (mGLThread != null) {
                mGLThread.surfaceCreated();
                mGLThread.onWindowResize(w, h);
            } else {
                LoggerProvider.getLogger().e(TAG, "onSurfaceTextureAvailable :: GL thread is null");
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
            mSurfaceTexture = surfaceTexture;
            if (mGLThread != null) {
                mGLThread.onWindowResize(w, h);
            } else {
                LoggerProvider.getLogger()
                        .e(TAG, "onSurfaceTextureSizeChanged :: GL thread is null");
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true tells TextureView to release the surface; false, with no thread,
            // keeps it.
            boolean result = false;
            if (mGLThread != null) {
                mGLThread.surfaceDestroyed();
                result = true;
            } else {
                LoggerProvider.getLogger()
                        .e(TAG, "onSurfaceTextureDestroyed :: GL thread is null");
            }
            return result;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            // do nothing
        }
    }
}
