/*
 * Declares the tab's calls into its presenter: the master enable switch, alerting distance given
 * as a value with its maximum, the precipitation alert level, a tap on the specific location, and
 * results from screens the tab launched.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.content.Intent;

import com.valdara.android.storm.app.PrecipitationAlertingLevel;
import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Presenter for Push notifications settings screen
 */
public interface IPushNotificationsSettingsTabPresenter extends IFragmentPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onEnableNotificationsSelected(boolean isEnable);

    void onAlertingDistanceChanged(int value, int max);

    void onPrecipAlertingLevelChange(PrecipitationAlertingLevel level);

    void onSpecificLocationClicked();
}
