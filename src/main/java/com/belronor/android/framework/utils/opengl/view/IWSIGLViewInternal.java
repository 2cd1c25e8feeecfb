package com.belronor.android.framework.utils.opengl.view;

/**
 * What the GL thread reads from its view.
 */
public interface IWSIGLViewInternal {

    /**
     * When false, pausing destroys the EGL context as well as the surface.
     */
    boolean getPreserveEGLContextOnPause();

    IWSIEglConfigChooser getEGLConfigChooser();

    /** The SurfaceTexture to render into, null until there is one. */
    Object getNativeWindow();

    int getEglContextClientVersion();

    IWSIGLRenderer getRenderer();
}
