package com.valdara.android.storm.ui.launcher;

import android.os.Bundle;

import com.valdara.android.storm.ui.IActivityView;

/**
 * Screens the launcher presenter can drive: welcome, app start, or an error.
 */
public interface ILauncherView extends IActivityView{
    void displayWelcomeScreen();
    void launchApp(Bundle data);
    void showError(String errorMessage);
}
