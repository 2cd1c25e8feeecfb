/*
 * View contract the presenter drives: it shows a location label and opens the push-notification
 * settings screen.
 */
package com.valdara.android.storm.ui.notifications;

import com.valdara.android.storm.ui.IFragmentView;

public interface IPushNotificationSettingsLauncherView
        extends IFragmentView {
    void showLocationLabel(String pushNotificationLocationLabel);

    void launchPushNotificationSettings();
}
