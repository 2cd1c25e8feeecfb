/*
 * Asks EGL for a single configuration with 8 bits per color channel, OpenGL ES 2 rendering, and a
 * 16 bit depth buffer or none. The first match is returned, and finding none throws
 * IllegalStateException.
 */
package com.belronor.android.framework.utils.opengl.view;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * RGBA 8888 configuration for OpenGL ES 2, with a 16 bit depth buffer when asked for.
 */
public class WSISimpleEglConfigChooser implements IWSIEglConfigChooser {

    private final boolean withDepthBuffer;

    public WSISimpleEglConfigChooser(boolean withDepthBuffer) {
        this.withDepthBuffer = withDepthBuffer;
    }

    @Override
    public EGLConfig chooseConfig(EGLDisplay display) {
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // eglChooseConfig can succeed yet match nothing, so count is checked as well as the return
        // value.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new IllegalStateException("no EGL config");
        }
        return configs[0];
    }
}
