package com.valdara.android.storm.ui.widgetsconfigurationscreen;

/**
 * Interface for status bar configuration view
 */

public interface IStatusBarConfigurationView extends IWidgetConfigurationView {

    /**
     * Displays selected icon type
     *
     * @param type - selected icon type
     */
    void displaySelectedIconType(String type);

    /**
     * Displays status bar background
     *
     * @param type - selected background type
     */
    void displayStatusBarBackground(int type);


    /**
     * Notifies widget provider that some settings need to be update
     *
     * @param isShow - should we showing or hide notification
     */
    void sendUpdateNotification(boolean isShow);

}
