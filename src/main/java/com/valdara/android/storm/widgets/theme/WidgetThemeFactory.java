package com.valdara.android.storm.widgets.theme;

import com.valdara.android.storm.app.IStatusBarNotificationViewSettings;
import com.valdara.android.storm.app.IWidgetUiSettings;

/**
 * Picks the widget and status bar themes from the user's UI settings.
 */
public class WidgetThemeFactory {

    /**
     * Widget theme factory method which provide the right implementation of {@link IWidgetTheme}.
     * @param widgetUiSettings
     *         the appWidget ui settings
     * @return the {@link IWidgetTheme} instance
     */
    public static IWidgetTheme getTwoByTwoWidgetTheme(IWidgetUiSettings widgetUiSettings) {
        IWidgetTheme theme;

        int widgetBackgroundType = widgetUiSettings.getBackgroundType();

        // Any other value, including unknown ones, falls back to the default theme, so the result
        // is never null.
        switch (widgetBackgroundType) {

            case IWidgetUiSettings.TRANSPARENT_BACKGROUND:
                theme = new TransparentTwoByTwoWidgetTheme(widgetUiSettings);
                break;

            case IWidgetUiSettings.TEMPERATURE_COLOR_BACKGROUND:
                theme = new DynamicColorTwoByTwoWidgetTheme(widgetUiSettings);
                break;

            default:
                theme = new DefaultTwoByTwoWidgetTheme(widgetUiSettings);
                break;

        }

        return theme;
    }

    /**
     * The method which provide the right implementation of {@link IWidgetTheme}.
     * @param statusBarUiSettings
     *         the ui settings for status bar widget
     * @return the {@link IWidgetTheme} instance
     */
    public static IWidgetTheme getStatusBarWidgetTheme(IStatusBarNotificationViewSettings statusBarUiSettings) {
        IWidgetTheme theme;

        int statusBarBgType = statusBarUiSettings.getStatusBarNotificationBackgroundType();

        // Any value other than the light type gives the dark theme, so the result is never null.
        switch (statusBarBgType) {

            case IStatusBarNotificationViewSettings.NOTIFICATION_BG_LIGHT:
                theme = new NotificationWidgetLightTheme();
                break;

            default:
            case IStatusBarNotificationViewSettings.NOTIFICATION_BG_DARK:
                theme = new NotificationWidgetDarkTheme();
                break;

        }

        return theme;
    }
}
