/*
 * Shows a push notification for one of three alert kinds, and each method takes its data as an
 * Android Bundle.
 */
package com.valdara.android.storm.app;

import android.os.Bundle;

public interface IPushNotificationsHelper {

    void displayNwsNotification(final Bundle data);

    void displayPrecipitationNotification(final Bundle data);

    void displayLightningNotification(final Bundle data);
}
