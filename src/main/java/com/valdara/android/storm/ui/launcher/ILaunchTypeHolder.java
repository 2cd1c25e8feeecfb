package com.valdara.android.storm.ui.launcher;

/**
 * Lets the launcher activity hand the presenter the launch type and error message read from its
 * intent.
 */
interface ILaunchTypeHolder {
    void setLaunchType(int launchType);

    void setErrorMessage(String errorMsg);
}
