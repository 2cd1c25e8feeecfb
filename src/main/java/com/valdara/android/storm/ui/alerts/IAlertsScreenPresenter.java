/*
 * Receives the alerts screen's user actions: legend collapse and expand, item clicks and back from
 * details.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IAlertsScreenPresenter extends IFragmentPresenter {

    void onCollapseLegends();
    void onExpandLegends();
    void onItemClicked(IAlertDTO alert);
    void onAlertDetailsBackPressed();
}
