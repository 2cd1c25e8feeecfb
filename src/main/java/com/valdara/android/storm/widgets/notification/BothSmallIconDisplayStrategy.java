/*
 * Picks the notification small icon for the combined view. It builds a drawable name from the
 * condition icon name and the temperature, then looks that name up in the app package. If no such
 * drawable exists, it uses ic_unknown.
 */
package com.valdara.android.storm.widgets.notification;

import android.content.Context;
import android.support.v7.app.NotificationCompat;

import com.valdara.android.storm.R;

class BothSmallIconDisplayStrategy implements ISmallIconDisplayStrategy {

    @Override
    public int displaySmallIcon(final Context context, final NotificationCompat.Builder notificationBuilder,
                                final int appNotificationId, final String iconName, final int tempValue) {
        int smallIconId;
        StringBuilder resourceNameSB = new StringBuilder();
        String degreeSuffix = "";

        // Negative temperatures get the minus suffix and pass their absolute value to the format.
        // For example, -5 passes the suffix and 5, while 5 passes an empty suffix and 5.
        if (tempValue < 0) {
            degreeSuffix = context.getString(R.string.minus_degree_suffix);
        }

        resourceNameSB.append(context.getString(R.string.both_icon_name_format, iconName, degreeSuffix,
                                                                             Math.abs(tempValue)));

        String appPackageName = context.getApplicationInfo().packageName;

        smallIconId = context.getResources().getIdentifier(resourceNameSB.toString(), "drawable", appPackageName);
        // getIdentifier returns 0 when no drawable has that name; 0 equals UNKNOWN_RESOURCE and so
        // selects ic_unknown.
        smallIconId = smallIconId == UNKNOWN_RESOURCE ? R.drawable.ic_unknown : smallIconId;

        notificationBuilder.setSmallIcon(smallIconId);

        return smallIconId;
    }
}
