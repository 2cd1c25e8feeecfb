package com.belronor.android.framework.utils.opengl.view;

/**
 * Renderer called on the GL thread with a current EGL context.
 */
public interface IWSIGLRenderer {

    void addDrawable(WSIGLDrawable drawable);

    void removeDrawable(WSIGLDrawable drawable);

    /**
     * Runs after each new window surface is made current, and onSurfaceChanged always follows it.
     */
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();
}
