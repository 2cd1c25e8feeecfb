package com.belronor.android.framework.utils.opengl.view;

/**
 * A view rendered by a GL thread; events queued on it run on that thread.
 */
public interface IWSIGLView {

    void onPause();

    void onResume();

    void onDestroy();

    int getRenderMode();

    /**
     * Mode 1 renders continuously and 0 renders only on request. Any other value behaves like 0 on
     * the GL thread.
     */
    void setRenderMode(int renderMode);

    void requestRender();

    void queueEvent(Runnable r);

    void setDebugFlags(int debugFlags);

    int getDebugFlags();

    /** Waits until the GL thread has added it. */
    void addDrawable(WSIGLDrawable drawable);

    /** Waits until the GL thread has removed it. */
    void removeDrawable(WSIGLDrawable drawable);
}
