/*
 * Sets the notification small icon for the temperature-only view. The drawable name is built from
 * the temperature alone and resolved in the app package, with ic_unknown used when no such
 * drawable exists.
 */
package com.valdara.android.storm.widgets.notification;

import android.content.Context;
import android.support.v7.app.NotificationCompat;

import com.valdara.android.storm.R;

class TemperatureSmallIconDisplayStrategy implements ISmallIconDisplayStrategy {

    @Override
    public int displaySmallIcon(final Context context, final NotificationCompat.Builder notificationBuilder,
                                final int appNotificationId, final String iconName, final int tempValue) {
        int smallIconId;

        String degreeSuffix = "";

        // Below zero the minus suffix is added and only the magnitude is formatted, so -12 gives
        // the suffix plus 12. Zero and positive values get an empty suffix.
        if (tempValue < 0) {
            degreeSuffix =
                    context.getResources().getString(R.string.minus_degree_suffix);
        }

        StringBuilder resourceNameSB = new StringBuilder();

        resourceNameSB.append(
                context.getResources()
                        .getString(R.string.temperature_icon_name_format, degreeSuffix, Math.abs(tempValue)));

        String appPackageName = context.getApplicationInfo().packageName;

        smallIconId = context.getResources().getIdentifier(resourceNameSB.toString(), "drawable", appPackageName);
        // getIdentifier yields 0 for an unknown name, which matches UNKNOWN_RESOURCE and falls
        // back to ic_unknown.
        smallIconId = smallIconId == UNKNOWN_RESOURCE ? R.drawable.ic_unknown : smallIconId;

        notificationBuilder.setSmallIcon(smallIconId);

        return smallIconId;
    }
}
