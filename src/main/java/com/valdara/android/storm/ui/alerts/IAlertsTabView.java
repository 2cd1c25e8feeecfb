/*
 * Tab view that renders the combined NWS, precipitation and lightning alerts.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.ui.homescreen.ITabView;

public interface IAlertsTabView extends ITabView {

    void displayAlerts(AlertsData alertsData);
}
