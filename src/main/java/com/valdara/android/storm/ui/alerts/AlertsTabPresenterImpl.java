/*
 * Keeps a single AlertsData object for the alerts tab and redraws the tab view whenever any of
 * three data holders reports a change: weather station details, precipitation alert info or
 * lightning alert info. onStart registers one listener per holder and onStop removes the same
 * three, so updates reach the view only between those calls. Each listener overwrites just its own
 * part of alertsData and then passes the whole object to displayAlerts. Every redraw therefore
 * combines the latest value from all three sources.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;

import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.lightning.LightningAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.ui.homescreen.AbstractTabPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class AlertsTabPresenterImpl extends AbstractTabPresenter
        implements IAlertsTabPresenter {

    /**
     * Holder whose station details supply the NWS alert list; the other two holders feed the
     * precipitation and lightning entries.
     */
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;
    private final IDataHolder<PrecipitationAlertInfo> precipAlertDataHolder;
    private final IDataHolder<LightningAlertInfo> lightningAlertDataHolder;

    /**
     * Shared by all three listeners: each writes one slice, and the same instance goes to the view
     * on every change, so slices set by the other listeners persist between redraws.
     */
    private AlertsData alertsData = new AlertsData();

    private final IDataHolder.IDataListener<WeatherStationDetails> weatherStationDetailsIDataListener =
            new IDataHolder.IDataListener<WeatherStationDetails>() {
                @Override
                public void onDataChanged(IDataHolder<WeatherStationDetails> holder,
                                          WeatherStationDetails data) {
                    LoggerProvider.getLogger().d(tag,
                            "onDataChanged :: weatherStationDetails :: = holder = "
                                    + holder + ", data = " + data);
                    // The parsed result replaces the whole NWS slice, so alerts absent from the
                    // new details disappear from the tab.
                    alertsData.setNwsAlerts(
                            AlertsDataParser.parseWeatherStationDetails(getContext(), data));
                    getView().displayAlerts(alertsData);
                }
            };

    private final IDataHolder.IDataListener<PrecipitationAlertInfo> precipitationAlertInfoDataListener =
            new IDataHolder.IDataListener<PrecipitationAlertInfo>() {
                @Override
                public void onDataChanged(IDataHolder<PrecipitationAlertInfo> holder,
                                          PrecipitationAlertInfo precipitationAlertInfo) {

                    LoggerProvider.getLogger().d(tag,
                            "onDataChanged :: holder = " + holder +
                                    ", precipitationAlertInfo = " + precipitationAlertInfo);

                    // A null info clears the precipitation entry; otherwise the type and distance
                    // are wrapped in a DTO that resolves its icon, colour and description from the
                    // context.
                    alertsData.setPrecipAlert(
                            precipitationAlertInfo == null ? null
                                    : new PrecipitationAlertDTOImpl(getContext(),
                                    precipitationAlertInfo.getPrecipitationType(),
                                    precipitationAlertInfo.getDistanceMeters()));

                    getView().displayAlerts(alertsData);
                }
            };

    private final IDataHolder.IDataListener<LightningAlertInfo> lightningAlertInfoDataListener =
            new IDataHolder.IDataListener<LightningAlertInfo>() {
                @Override
                public void onDataChanged(IDataHolder<LightningAlertInfo> holder,
                                          LightningAlertInfo lightningAlertInfo) {
                    LoggerProvider.getLogger().d(tag,
                            "onDataChanged :: holder = " + holder +
                                    ", lightningAlertInfo = " + lightningAlertInfo);

                    LightningAlertDTOImpl lightningAlert = null;
                    // Both a null info and an info without an alert leave lightningAlert null,
                    // which clears any lightning entry shown before.
                    if (lightningAlertInfo != null && lightningAlertInfo.hasAlert()) {
                        lightningAlert = new LightningAlertDTOImpl(getContext(),
                                lightningAlertInfo.getNearestDistanceMeters());
                    }

                    alertsData.setLightningAlert(lightningAlert);
                    getView().displayAlerts(alertsData);
                }
            };

    //region === Constructors ===

    public AlertsTabPresenterImpl(Context context,
                                  int tabType,
                                  boolean isTabDraggable,
                                  int titleStringResId,
                                  IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
                                  IDataHolder<PrecipitationAlertInfo> precipAlertDataHolder,
                                  IDataHolder<LightningAlertInfo> lightningAlertDataHolder) {

        super(context, tabType, isTabDraggable, titleStringResId);

        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.precipAlertDataHolder = precipAlertDataHolder;
        this.lightningAlertDataHolder = lightningAlertDataHolder;
    }

    //endregion

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart runs first so the base presenter's start work is done before any listener
        // can call getView.
        appWeatherStationDetailsDataHolder.addDataListener(weatherStationDetailsIDataListener);
        precipAlertDataHolder.addDataListener(precipitationAlertInfoDataListener);
        lightningAlertDataHolder.addDataListener(lightningAlertInfoDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes exactly the listener instances added in onStart; because they are final fields,
        // the same references match on removal.
        appWeatherStationDetailsDataHolder.removeDataListener(weatherStationDetailsIDataListener);
        precipAlertDataHolder.removeDataListener(precipitationAlertInfoDataListener);
        lightningAlertDataHolder.removeDataListener(lightningAlertInfoDataListener);
    }

    @Override
    protected IAlertsTabView getView() {
        // Narrows the base view; a view that does not implement IAlertsTabView makes this cast
        // throw ClassCastException.
        return (IAlertsTabView) super.getView();
    }

}
