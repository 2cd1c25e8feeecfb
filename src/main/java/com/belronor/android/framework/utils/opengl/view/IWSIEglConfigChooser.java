/*
 * Contract for choosing the EGL configuration for a given display.
 */
package com.belronor.android.framework.utils.opengl.view;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public interface IWSIEglConfigChooser {

    EGLConfig chooseConfig(EGLDisplay display);
}
