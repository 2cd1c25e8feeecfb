package com.valdara.android.storm.widgets.notification;

import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;

/**
 * Maps the notification view type to the strategy that draws its small icon.
 */
public class SmallIconDisplayStrategyFactory {

    /**
     * Returns strategy for updating notification small icon.
     * @param notificationViewType
     *         param which holds information about view type.
     * @return the strategy
     */
    public static ISmallIconDisplayStrategy createSmallIconDisplayStrategy(final int notificationViewType) {
        ISmallIconDisplayStrategy smallIconDisplayStrategy;

        // Only the temperature, conditions and both types have an icon strategy; every other type
        // yields null, so callers must check the result before use.
        switch (notificationViewType) {
            case IStatusBarNotificationViewSettings.NOTIFICATION_TYPE_CONDITIONS:
                smallIconDisplayStrategy = new ConditionsSmallIconDisplayStrategy();
                break;
            case IStatusBarNotificationViewSettings.NOTIFICATION_TYPE_TEMPERATURE:
                smallIconDisplayStrategy = new TemperatureSmallIconDisplayStrategy();
                break;
            case IStatusBarNotificationViewSettings.NOTIFICATION_TYPE_BOTH:
                smallIconDisplayStrategy = new BothSmallIconDisplayStrategy();
                break;
            default:
                smallIconDisplayStrategy = null;
                break;
        }

        return smallIconDisplayStrategy;
    }
}
