package com.valdara.android.storm.widgets.notification;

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

        // Only types 2, 3 and 4 have an icon strategy; every other type yields null, so callers
        // must check the result before use.
        switch (notificationViewType) {
            case 3:
                smallIconDisplayStrategy = new ConditionsSmallIconDisplayStrategy();
                break;
            case 2:
                smallIconDisplayStrategy = new TemperatureSmallIconDisplayStrategy();
                break;
            case 4:
                smallIconDisplayStrategy = new BothSmallIconDisplayStrategy();
                break;
            default:
                smallIconDisplayStrategy = null;
                break;
        }

        return smallIconDisplayStrategy;
    }
}
