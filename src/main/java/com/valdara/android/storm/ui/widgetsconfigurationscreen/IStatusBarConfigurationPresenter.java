/*
 * Widget configuration presenter with extra status-bar actions: choosing the icon type and the
 * background type, and a provider-notification call.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

public interface IStatusBarConfigurationPresenter extends IWidgetConfigurationPresenter {

    void onSelectIconTypeClicked();
    void onStatusBarBackgroundTypeSelected(int itemId);
    void notifyWidgetProviderCalled();

}
