package com.valdara.android.storm.ui.settingsscreen;

import android.content.Intent;

import com.valdara.android.storm.ui.IActivityPresenter;

/**
 * Contains business logic for Push notifications settings types screen. Implementation must transfer
 * user actions to Model from UI Component and back.
 */
public interface IPushNotificationTypesScreenPresenter extends IActivityPresenter {
    void onNWSAlertsEnableChanged(boolean isEnable);

    void onPrecipAlertsEnableChanged(boolean isEnable);

    void onLightningAlertsEnableChanged(boolean isEnable);

    /**
     * Only a location result with RESULT_OK and non-null data changes the selection; other results
     * are ignored.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveActionSelected();

    void onNoSaveClicked();

    void onLocationClicked();

    /**
     * Shows the save dialog when any type or the location differs from what is stored, otherwise
     * exits at once.
     */
    void onBackPressed();
}
