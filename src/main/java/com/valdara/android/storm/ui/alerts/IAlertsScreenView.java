/*
 * Screen view for alerts: it toggles the legend, shows the NWS subtype, fills the list and
 * switches between list and detail screens, with the detail variants also taking the chosen alert
 * and distance units.
 */
package com.valdara.android.storm.ui.alerts;

import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.ui.IFragmentView;

public interface IAlertsScreenView extends IFragmentView {

    void setShowLegend(boolean showLegend);

    void setNWSSubtype(String nwsSubtype);

    void setAlerts(AlertsData alertsData);

    void showAlertsListScreen(boolean animate);

    void setAlerts(AlertsData alertsData, IAlertDTO alert, DistanceUnits distanceUnits);

    void showAlertDetailsScreen(boolean animate, IAlertDTO alert, DistanceUnits distanceUnits);
}
