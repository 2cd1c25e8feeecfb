package com.valdara.android.storm.app;

/**
 * Defines all startup settings required for application external components and provides
 * instances of these settings.
 */
public interface IExternalsSettingsProvider {

    /**
     * Gets instance of {@link ITemperatureUnitsSettings} required for widget with id
     * == {@code widgetId}.
     *
     * @param widgetId the designated id of widget.
     * @return instance of {@link ITemperatureUnitsSettings} if application has settings for
     * the given {@code widgetId} or {@code null} otherwise.
     */
    ITemperatureUnitsSettings getWidgetTemperatureUnitsSettings(int widgetId);


    /**
     * Gets instance of {@link IWidgetUiSettings} required for widget with id
     * == {@code widgetId}.
     *
     * @param widgetId the designated id of widget.
     * @return instance of {@link IWidgetUiSettings} if application has settings for
     * the given {@code widgetId} or {@code null} otherwise.
     */
    IWidgetUiSettings getWidgetUiSettings(int widgetId);

    /**
     *
     * @return IStatusBarNotificationViewSettings required for determining whether the icon in the
     * statusBar notification should be a white icon (dark theme) or black icon (light theme), or both.
     */
    IStatusBarNotificationViewSettings getStatusBarNotificationViewSettings();

    /**
     * Removes any {@link IWidgetUiSettings} associated with widget having id == {@code widgetId}.
     *
     * @param widgetId the designated id of widget.
     */
    void removeWidgetUiSettings(int widgetId);
}
