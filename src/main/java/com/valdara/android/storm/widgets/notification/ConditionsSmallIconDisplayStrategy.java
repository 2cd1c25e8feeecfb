/*
 * Sets the notification small icon for the conditions view. The condition icon name is turned into
 * a drawable name and resolved in the app package, and ic_unknown is used when that drawable does
 * not exist.
 */
package com.valdara.android.storm.widgets.notification;

import android.content.Context;
import android.support.v7.app.NotificationCompat;

import com.valdara.android.storm.R;

class ConditionsSmallIconDisplayStrategy implements ISmallIconDisplayStrategy {

    @Override
    public int displaySmallIcon(final Context context, final NotificationCompat.Builder notificationBuilder,
                                final int appNotificationId, final String iconName, final int tempValue) {

        int smallIconId;
        StringBuilder resourceNameSB = new StringBuilder();

        // With a null iconName nothing is appended, so the lookup runs with an empty name and the
        // ic_unknown fallback below is used if nothing matches.
        if (iconName != null) {
            resourceNameSB.append(
                    context.getResources().getString(R.string.condition_icon_name_format, iconName));
        }

        String appPackageName = context.getApplicationInfo().packageName;

        smallIconId = context.getResources().getIdentifier(resourceNameSB.toString(), "drawable", appPackageName);
        // A result of 0 from getIdentifier means not found.
        smallIconId = smallIconId == UNKNOWN_RESOURCE ? R.drawable.ic_unknown : smallIconId;

        notificationBuilder.setSmallIcon(smallIconId);

        return smallIconId;
    }
}
