/*
 * Presenter contract whose one extra action handles the click that opens push-notification
 * settings.
 */
package com.valdara.android.storm.ui.notifications;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IPushNotificationSettingsLauncherPresenter
        extends IFragmentPresenter {
    void onLaunchPushNotificationSettingsClick();
}
