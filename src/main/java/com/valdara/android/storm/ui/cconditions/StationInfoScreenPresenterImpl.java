/*
 * Builds the station info screen from weather station details and keeps its elevation in the units
 * the user chose. Between onStart and onStop, the presenter listens to two sources: the details
 * data holder and the elevation units settings. New details are stored, and their station identity
 * is copied into a StationInfoViewData. A units change converts the stored elevation again and
 * shows the existing view data once more. Both paths go through updateElevationValue and then
 * showStationInfoData. They share displayData and elevationUnits.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IElevationUnitsSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Pwsidentity;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

public class StationInfoScreenPresenterImpl extends AbstractActivityPresenter
        implements IStationInfoScreenPresenter {

    /**
     * Current elevation units code. Because 1 selects meters and any other value selects feet, the
     * initial 0 shows feet until the settings listener reports a change.
     */
    private int elevationUnits = 0;
    /**
     * Last details pushed by the data holder. They are kept so that a units change can convert the
     * raw elevation again without waiting for new data.
     */
    private WeatherStationDetails weatherStationDetails;
    /**
     * View model built from the latest details that had a station identity. It is null before
     * that, and a null here makes showStationInfoData show the no-data state.
     */
    private StationInfoViewData displayData;

    private final IElevationUnitsSettings elevationUnitsSettings;
    private final IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder;

    private final IElevationUnitsSettings.IElevationUnitsSettingsListener elevationSettingsListener =
            new IElevationUnitsSettings.IElevationUnitsSettingsListener() {
                @Override
                public void onCurrentElevationUnitsChanged(IElevationUnitsSettings source,
                        int elevationUnits) {
                    // The units are stored before the null check. Details that arrive later are
                    // then converted with the new units, even when nothing has been shown yet.
                    StationInfoScreenPresenterImpl.this.elevationUnits = elevationUnits;
                    if (weatherStationDetails != null
                                && weatherStationDetails.getPwsidentity() != null) {
                        // This path reuses the displayData built by onDataLoaded and rewrites only
                        // its two elevation fields before showing it again.
                        updateElevationValue(
                                weatherStationDetails.getPwsidentity().getElevation(),
                                elevationUnits
                        );
                        showStationInfoData();
                    }
                }
            };

    private final IDataHolder.IDataListener<WeatherStationDetails> stationDetailsDataListener
            = new IDataHolder.IDataListener<WeatherStationDetails>() {
        @Override
        public void onDataChanged(IDataHolder<WeatherStationDetails> dataHolder,
                WeatherStationDetails data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " + dataHolder
                    + ", data = " + data);

            // Stored before the view data is built, so a later units change works from these same
            // details.
            StationInfoScreenPresenterImpl.this.weatherStationDetails = data;
            onDataLoaded(data);
        }
    };

    public StationInfoScreenPresenterImpl(Context context,
            IDataHolder<WeatherStationDetails> appWeatherStationDetailsDataHolder,
            IElevationUnitsSettings elevationUnitsSettings,
            IAppThemeSettings appThemeSettings) {
        super(context, appThemeSettings);
        this.appWeatherStationDetailsDataHolder = appWeatherStationDetailsDataHolder;
        this.elevationUnitsSettings = elevationUnitsSettings;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both listeners exist only between onStart and onStop, so updates sent while the screen
        // is stopped do not reach this presenter.
        elevationUnitsSettings.addElevationUnitsSettingsListener(elevationSettingsListener);
        appWeatherStationDetailsDataHolder.addDataListener(stationDetailsDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        elevationUnitsSettings.removeElevationUnitsSettingsListener(elevationSettingsListener);
        appWeatherStationDetailsDataHolder.removeDataListener(stationDetailsDataListener);
    }

    @Override
    protected IStationInfoView getView() {
        // The cast assumes the view attached through the base presenter implements
        // IStationInfoView; any other view throws ClassCastException.
        return (IStationInfoView)super.getView();
    }

    private void onDataLoaded(WeatherStationDetails detailsData) {
        LoggerProvider.getLogger().d(tag, "onDataLoaded :: " + detailsData);

        // Null details, or details without an identity, return without touching displayData, so
        // the view keeps what it showed before.
        if (detailsData != null) {
            Pwsidentity pwsidentity = detailsData.getPwsidentity();
            if (pwsidentity != null) {
                // Create data for view
                displayData = new StationInfoViewData();

                displayData.setCity(pwsidentity.getCity());
                displayData.setState(pwsidentity.getState());
                displayData.setNeighborhoodName(pwsidentity.getNeighborhood());
                displayData.setStationName(pwsidentity.getId());
                displayData.setLatitudeHMS(pwsidentity.getLatitudeHMS());
                displayData.setLongitudeHMS(pwsidentity.getLongitudeHMS());
                displayData.setHardware(pwsidentity.getStationtype());
                displayData.setOwner(pwsidentity.getPhotohandle());
                // Elevation is set last because updateElevationValue writes into the displayData
                // just created, using the units last reported.
                updateElevationValue(pwsidentity.getElevation(), elevationUnits);

                showStationInfoData();
            }
        }
    }


    private void showStationInfoData() {
        if (displayData != null) {
            getView().showStationInfo(displayData);
        } else {
            getView().showNoData();
        }
    }

    private void updateElevationValue(String valueFeetStr, int elevationUnits) {
        if (displayData != null) {
            // 1 means meters, anything else keeps the value in feet
            if (elevationUnits == 1) {
                try {
                    // A null string throws NullPointerException here and a non-numeric string
                    // throws NumberFormatException; both fall into the catch.
                    double valueFeet = Double.valueOf(valueFeetStr);
                    double valueMeters = MeasurementUnitsConverter.feetToMeters(valueFeet);
                    // The cast truncates toward zero instead of rounding, so 304.8 m shows as 304
                    // and -2.7 m as -2.
                    int valueMetersRounded = (int)valueMeters;
                    displayData.setElevation(String.valueOf(valueMetersRounded));
                    displayData.setElevationUnitLabel("m");
                } catch (NumberFormatException | NullPointerException e) {
                    // After a failed parse, both the value and the unit label are cleared rather
                    // than left holding an earlier number.
                    LoggerProvider.getLogger().e(tag,
                            "updateElevationValue() :: can not convert elevation value "
                                    + valueFeetStr);
                    // TODO check what to display in UI if value can't be parsed
                    displayData.setElevation(null);
                    displayData.setElevationUnitLabel(null);
                }
            } else {
                // In feet the string is passed through unparsed, so a null or non-numeric value
                // reaches the view as it is, with the ft label.
                displayData.setElevation(valueFeetStr);
                displayData.setElevationUnitLabel("ft");
            }
        }
    }
}
