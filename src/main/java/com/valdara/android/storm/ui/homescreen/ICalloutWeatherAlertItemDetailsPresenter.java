/*
 * Activity presenter for alert details, asked to load the item identified by its title.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface ICalloutWeatherAlertItemDetailsPresenter extends IActivityPresenter {

    void onItemRequested(String title);
}
