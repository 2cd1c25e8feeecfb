/*
 * Contract for a presenter that supplies ad targeting locations (GPS, the one in view, and a
 * contextual list) and reports whether GPS is updating. Its nested service interface receives
 * weather station data plus started, completed and failed notices for current-location and GPS
 * changes.
 */
package com.valdara.android.storm.ui.ads.targeting;

import com.valdara.android.storm.ui.IService;
import com.valdara.android.storm.ui.IServicePresenter;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.targeting.TargetingLocation;

import java.util.List;

public interface IAdTargetLocationPresenter extends IServicePresenter {

    interface IAdsService extends IService {
        void onDataLoaded(final WeatherStationDetails weatherStationDetails);
        void onCurrentLocationChangeTriggered();
        void onCurrentLocationChangeFailed();
        void onCurrentLocationChangeCompleted();
        void onGpsLocationChangeTriggered();
        void onGpsLocationChangeCompleted();
        void onGpsLocationFailed();
    }

    TargetingLocation getGPSLocation();

    TargetingLocation getCurrentLocationInView();

    List<TargetingLocation> getContextualLocations();

    boolean isGpsUpdating();

    void onApplicationCreated();
}
