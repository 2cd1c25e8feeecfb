/*
 * Contract for strategies that set a notification's small icon and return the drawable id they
 * chose.
 */
package com.valdara.android.storm.widgets.notification;

import android.content.Context;
import android.support.v7.app.NotificationCompat;

public interface ISmallIconDisplayStrategy {

    int UNKNOWN_RESOURCE = 0;

    int displaySmallIcon(Context context, NotificationCompat.Builder notificationBuilder, int notificationId,
            String iconName, int tempValue);
}
