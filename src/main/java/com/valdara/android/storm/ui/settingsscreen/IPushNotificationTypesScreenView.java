package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.ui.IActivityView;

/**
 * UI Component for presenting information and get user actions about Push notifications settings types screen
 */
public interface IPushNotificationTypesScreenView extends IActivityView {
    /**
     * Request code the presenter's onActivityResult matches; the location result is only applied
     * when it comes back with RESULT_OK.
     */
    int REQUEST_CODE_LOCATION = 101;

    void showNWSNotificationsSettings(boolean isEnable);

    void showPricipNotificationsSettings(boolean isEnable);

    void showLightningNotificationsSettings(boolean isEnable);

    void showSelectedLocation(String locationName);

    void showLocationScreen();

    void showSaveDialog();

    void exitImmediately();
}
