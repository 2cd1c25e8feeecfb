/*
 * Describes the status bar notification preferences: whether the notification is enabled, what it
 * shows, and its background style. The single listener callback passes only the changed source,
 * not a new value. Listeners therefore read back whichever getter they need, and one callback
 * covers every setting here.
 */
package com.valdara.android.storm.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//preferences related interface
public interface IStatusBarNotificationViewSettings {

    /**
     * The background codes 1 and 2 are numbered separately from the view type codes below. For
     * example, 1 means NOTIFICATION_BG_DARK here but NOTIFICATION_TYPE_NONE there, so only the
     * matching annotation tells the two apart.
     */
    int NOTIFICATION_BG_DARK = 1;
    int NOTIFICATION_BG_LIGHT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOTIFICATION_BG_DARK, NOTIFICATION_BG_LIGHT})
    @interface StatusBarNotificationBackgroundType {
    }

    int NOTIFICATION_TYPE_NONE = 1;
    int NOTIFICATION_TYPE_TEMPERATURE = 2;
    int NOTIFICATION_TYPE_CONDITIONS = 3;
    int NOTIFICATION_TYPE_BOTH = 4;

    /**
     * This annotation restricts the view type to the four codes 1 to 4 at lint time only. It has
     * no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOTIFICATION_TYPE_NONE, NOTIFICATION_TYPE_TEMPERATURE, NOTIFICATION_TYPE_CONDITIONS,
            NOTIFICATION_TYPE_BOTH})
    @interface StatusBarNotificationViewType {
    }

    interface IStatusBarNotificationSettingsListener {
        void onStatusBarNotificationSettingsChanged(
                IStatusBarNotificationViewSettings source);
    }

    void addStatusBarNotificationSettingsListener(IStatusBarNotificationSettingsListener l);

    void removeStatusBarNotificationSettingsListener(IStatusBarNotificationSettingsListener l);

    boolean isStatusBarNotificationEnable();

    void setStatusBarNotificationEnable(boolean enable);

    @StatusBarNotificationViewType
    int getStatusBarNotificationViewType();

    void setStatusBarNotificationViewType(@StatusBarNotificationViewType int type);

    @StatusBarNotificationBackgroundType
    int getStatusBarNotificationBackgroundType();

    void setStatusBarNotificationBackgroundType(@StatusBarNotificationBackgroundType int bg);
}
