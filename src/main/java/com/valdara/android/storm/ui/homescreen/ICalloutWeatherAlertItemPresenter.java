/*
 * Alert callout presenter that adds a request to show the alert's details.
 */
package com.valdara.android.storm.ui.homescreen;

public interface ICalloutWeatherAlertItemPresenter extends ICalloutItemPresenter {
    void onShowWeatherAlertDetails();
}
