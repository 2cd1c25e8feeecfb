package com.belronor.android.framework.utils.opengl.view;

import android.content.Context;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the surface and has the native library draw each drawable's native object. The native
 * side calls back into a WSIJniHelper (resources, textures), made when the first surface is there.
 */
class WSINativeGLRenderer implements IWSIGLRenderer {

    private final Context context;
    private final List<WSIGLDrawable> drawables = new ArrayList<>();
    /**
     * Created once, on the first surface, and kept across later surfaces.
     */
    private WSIJniHelper jniHelper;

    WSINativeGLRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void addDrawable(WSIGLDrawable drawable) {
        drawables.add(drawable);
    }

    @Override
    public void removeDrawable(WSIGLDrawable drawable) {
        drawables.remove(drawable);
    }

    @Override
    public void onSurfaceCreated() {
        if (jniHelper == null) {
            jniHelper = new WSIJniHelper(context);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Drawables are drawn in the order they were added.
        for (WSIGLDrawable drawable : drawables) {
            draw(drawable.getNativeDrawable());
        }
    }

    /**
     * Runs on the GL thread with the context current.
     */
    private native void draw(long nativeDrawable);
}
