package com.belronor.android.framework.utils.opengl.view;

/**
 * Something the GL renderer draws through its native object.
 */
public interface WSIGLDrawable {

    /**
     * An opaque handle passed to the native draw call on every frame.
     */
    long getNativeDrawable();
}
