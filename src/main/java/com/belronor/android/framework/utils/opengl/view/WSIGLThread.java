/*
 * Runs one render thread per view. Other threads change the shared flags, the size and the event
 * queue under lock and then notify it, and run() waits on that lock until there is an event, an
 * exit request or a frame that may be drawn. Events run before frames, outside the lock, in the
 * order they were queued. EGL objects are created lazily in drawFrame and destroyed only on this
 * thread, either through queued release events or when run() ends. The view is held weakly, so
 * once it is collected frames do nothing while events still run.
 */
package com.belronor.android.framework.utils.opengl.view;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * GL thread of a view: runs queued events, and while the view has a surface and is not paused
 * renders it (render mode 1 continuously, every frameSkip-th display frame; 0 on request). EGL is
 * set up only once a surface exists.
 */
class WSIGLThread extends Thread {

    private static final int RENDERMODE_WHEN_DIRTY = 0;
    private static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * One display frame in milliseconds. Continuous mode sleeps DISPLAY_FRAME_MILLIS * frameSkip
     * after each frame, so frameSkip 2 gives 32 ms, about 30 frames per second.
     */
    private static final long DISPLAY_FRAME_MILLIS = 16;

    private final WeakReference<IWSIGLViewInternal> viewRef;
    private final int frameSkip;
    private final Object lock = new Object();
    private final List<Runnable> events = new ArrayList<>();
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    /**
     * Starts true so the first frame is drawn in either render mode once a surface and a size
     * exist.
     */
    private boolean renderRequested = true;
    private boolean hasSurface;
    private boolean paused;
    private boolean exitRequested;
    private boolean exited;
    /**
     * Set by onWindowResize and consumed by drawFrame, which then calls onSurfaceChanged with the
     * size read in the same locked step.
     */
    private boolean sizeChanged;
    private int width;
    private int height;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig eglConfig;

    WSIGLThread(WeakReference<IWSIGLViewInternal> viewRef, int frameSkip) {
        super("WSIGLThread");
        this.viewRef = viewRef;
        // A frameSkip below 1 is raised to 1, so the sleep between continuous frames is never zero
        // or negative.
        this.frameSkip = Math.max(1, frameSkip);
    }

    @Override
    public void run() {
        try {
            while (true) {
                Runnable event = null;
                synchronized (lock) {
                    // Every setter calls notifyAll after changing state, and that is what wakes
                    // this wait. Events are served even while paused or without a surface, so
                    // queued releases always get to run.
                    while (!exitRequested && events.isEmpty() && !isReadyToDraw()) {
                        lock.wait();
                    }
                    // An exit request wins over pending events, so anything still queued is never
                    // run.
                    if (exitRequested) {
                        return;
                    }
                    if (!events.isEmpty()) {
                        event = events.remove(0);
                    } else if (renderMode == RENDERMODE_WHEN_DIRTY) {
                        // Cleared before drawing, so a requestRender that arrives during drawFrame
                        // sets it again and another frame follows.
                        renderRequested = false;
                    }
                }
                if (event != null) {
                    event.run();
                } else {
                    drawFrame();
                    if (renderMode == RENDERMODE_CONTINUOUSLY) {
                        // Continuous frames are paced by sleeping, not by the display. An
                        // interrupt here ends the thread through the catch below.
                        Thread.sleep(DISPLAY_FRAME_MILLIS * frameSkip);
                    }
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the finally block still tears down EGL.
            Thread.currentThread().interrupt();
        } finally {
            // The surface and the context are destroyed on the thread that made them current,
            // before exited is published to requestExitAndWait.
            releaseEgl(true);
            synchronized (lock) {
                exited = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * A zero width or height, as before the first onWindowResize, keeps the thread from drawing.
     */
    private boolean isReadyToDraw() {
        return hasSurface && !paused && width > 0 && height > 0
                && (renderMode == RENDERMODE_CONTINUOUSLY || renderRequested);
    }

    private void drawFrame() {
        IWSIGLViewInternal view = viewRef.get();
        if (view == null) {
            return;
        }
        boolean changed;
        int w;
        int h;
        // Reads the size and the change flag together, so onSurfaceChanged never gets the width of
        // one resize and the height of another.
        synchronized (lock) {
            changed = sizeChanged;
            sizeChanged = false;
            w = width;
            h = height;
        }
        // A missing surface (on the first frame, or after surfaceDestroyed or onPause released it)
        // rebuilds only what is missing: the display once, the context unless it was kept, then a
        // new window surface.
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
            }
            if (eglContext == EGL14.EGL_NO_CONTEXT) {
                eglConfig = view.getEGLConfigChooser().chooseConfig(eglDisplay);
                eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
                        new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, view.getEglContextClientVersion(), EGL14.EGL_NONE}, 0);
            }
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, view.getNativeWindow(),
                    new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
            view.getRenderer().onSurfaceCreated();
            // Every new surface is reported as created and then forces onSurfaceChanged with the
            // current size, even when that size has not changed.
            changed = true;
        }
        if (changed) {
            view.getRenderer().onSurfaceChanged(w, h);
        }
        view.getRenderer().onDrawFrame();
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private void releaseEgl(boolean releaseContext) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            // Unbinds the context before destroying the surface it is current on.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        // With releaseContext false the context survives, so the next drawFrame only has to make a
        // new surface.
        if (releaseContext && eglContext != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            eglContext = EGL14.EGL_NO_CONTEXT;
        }
    }

    /** EGL is released on the GL thread, which owns it. */
    private void queueRelease(final boolean releaseContext) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseEgl(releaseContext);
            }
        });
    }

    int getRenderMode() {
        synchronized (lock) {
            return renderMode;
        }
    }

    void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    void queueEvent(Runnable event) {
        synchronized (lock) {
            events.add(event);
            lock.notifyAll();
        }
    }

    void onPause() {
        synchronized (lock) {
            paused = true;
        }
        IWSIGLViewInternal view = viewRef.get();
        // Without a view, or when the view does not preserve its context, the pause also drops the
        // context. The release runs after any events already queued.
        queueRelease(view == null || !view.getPreserveEGLContextOnPause());
    }

    void onResume() {
        synchronized (lock) {
            paused = false;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    void surfaceCreated() {
        synchronized (lock) {
            hasSurface = true;
            lock.notifyAll();
        }
    }

    void surfaceDestroyed() {
        synchronized (lock) {
            hasSurface = false;
        }
        // Only the surface is released; the context is kept for the next surface.
        queueRelease(false);
    }

    void onWindowResize(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    void requestExitAndWait() {
        synchronized (lock) {
            exitRequested = true;
            lock.notifyAll();
            // Waiting is skipped when this is called on the GL thread itself, which would never
            // see exited, or when the thread is not alive.
            while (!exited && Thread.currentThread() != this && isAlive()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt stops the waiting and returns with the flag set, while the GL
                    // thread may still be running.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
