/*
 * Drives the refine-location screen: when the map is tapped or the marker is dragged, it moves the
 * location being refined and runs a reverse lookup to show the resolved place name. On save it
 * writes the chosen name and nickname back, then closes the view with a result. Saved locations
 * arrive through a data-holder listener that is added in onStart and removed in onStop, and their
 * lower-cased names feed the duplicate check in onSaveClick. setRefineLocationInfo must run before
 * saved locations arrive and before any map event, because both read the location being refined.
 * Map gestures also post analytics events on the shared bus.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.analytics.UserPinpointAnalyticsEventImpl;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IRefineTutorialSettings;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.geolookup.CountryLookupDTO;
import com.valdara.android.storm.utils.geolookup.GeoLookupTask;
import com.valdara.android.storm.utils.geolookup.GeoLookupUtils;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RefineLocationPresenterImpl extends AbstractRefineLocationPresenter {

    /**
     * Event bus used for the screen-view event in onResume and for the pinpoint events from map
     * gestures.
     */
    private final Bus bus;
    private final IDataHolder<List<LocationInfo>> locationInfosHolder;
    private final AppConfig appConfig;
    private final IRefineTutorialSettings refineTutorialSettings;

    /**
     * Forwards each delivery of saved locations to onLocationsLoaded; it is kept in a field so
     * onStop removes the same instance that onStart added.
     */
    private final IDataHolder.IDataListener<List<LocationInfo>> locationInfosDataListener = new IDataHolder.IDataListener<List<LocationInfo>>() {
        @Override
        public void onDataChanged(IDataHolder<List<LocationInfo>> holder, List<LocationInfo> data) {
            RefineLocationPresenterImpl.this.onLocationsLoaded(data);
        }
    };

    // to store all saved locations
    private final Set<String> locationNames = new HashSet<>();

    // the location lookup task
    private GeoLookupTask geoLookupTask;


    public RefineLocationPresenterImpl(Context context,
                                       IAppThemeSettings appThemeSettings,
                                       IRefineTutorialSettings refineTutorialSettings,
                                       IDataHolder<List<LocationInfo>> locationInfosHolder,
                                       AppConfig appConfig,
                                       Bus bus) {
        super(context, appThemeSettings);
        this.bus = bus;
        this.locationInfosHolder = locationInfosHolder;
        this.refineTutorialSettings = refineTutorialSettings;
        this.appConfig = appConfig;
    }

    /**
     * Returns the current refine info with RESULT_CANCELED; coordinates already moved by map
     * gestures stay set on that object, because setLocation writes them onto it directly.
     */
    @Override
    public void onCancelClick() {
        //we need to pass, that user cancel activity
        getView().closeView(Activity.RESULT_CANCELED, getRefineLocationInfo());
    }

    @Override
    public void onSaveClick(String nickName, String locationName) {
        // if nick name is not empty
        if (!TextUtils.isEmpty(nickName)) {

            // Trimmed and lower-cased to match the form stored by onLocationsLoaded, so "  Home "
            // collides with a saved "home"; the untrimmed text is what gets saved.
            String uniqueName = nickName.trim()
                                        .toLowerCase();

            // if a duplication is detected
            if (locationNames.contains(uniqueName)) {
                getView().displaySavingError(getContext().getResources().getString(R.string.location_already_exists_error));
            } else {
                // use nick name as the primary name, and also as the nick name
                saveLocationName(nickName, nickName);
            }
        } else {
            // no nick name, then use the location name field as the primary name, and with nick name to null

            String aPrimaryName = locationName;

            // Only an empty or null field triggers the fallback; TextUtils.isEmpty treats a string
            // of spaces as non-empty.
            if (TextUtils.isEmpty(aPrimaryName)) {
                // fall back to the name of the location being refined
                aPrimaryName = getRefineLocationInfo().getLocation().getName();
            }

            // This is false only when both the typed field and the refined location's own name are
            // empty or null.
            if (!TextUtils.isEmpty(aPrimaryName)) {
                String uniqueName = aPrimaryName.trim()
                                                .toLowerCase();

                // if a duplication is detected
                if (locationNames.contains(uniqueName)) {
                    getView().displaySavingError(getContext().getResources().getString(R.string.location_already_exists_error));
                } else {
                    // only primary name, no nick name
                    saveLocationName(aPrimaryName);
                }
            } else {
                getView().displaySavingError(getContext().getResources().getString(R.string.location_no_name_error));
            }
        }
    }

    /**
     * Saves with a null nickname, so any nickname the location had is replaced by null.
     */
    private void saveLocationName(String locationName) {
        saveLocationName(locationName, null);
    }

    private void saveLocationName(String locationName, String nickname) {
        LocationInfo refineLocationInfo = getRefineLocationInfo();
        // The name and nickname are written only when both the info and its location exist, but
        // the view is closed with RESULT_OK either way.
        if(refineLocationInfo!=null && refineLocationInfo.getLocation()!=null) {
            refineLocationInfo.getLocation()
             .setName(locationName);
            refineLocationInfo.setNickname(nickname);
        }
        getView().closeView(Activity.RESULT_OK, refineLocationInfo);
    }

    /**
     * Both map gestures take the same path: move the refined location, start a name lookup, then
     * post a pinpoint event whose type is "drag" here and "tapped" for a map tap.
     */
    @Override
    public void onMarkerDragEnded(double latitude, double longitude) {
        setLocation(latitude, longitude);
        sendPinpointAnalytics("drag");
        LoggerProvider.getLogger().d(tag, " onMarkerDragEnded:: lat: " + latitude + ", lng: " + longitude);
    }

    @Override
    public void onMapClicked(double latitude, double longitude) {
        setLocation(latitude, longitude);
        sendPinpointAnalytics("tapped");
        LoggerProvider.getLogger().d(tag, " onMapClicked:: lat: " + latitude + ", lng: " + longitude);
    }

    /**
     * Writes the new coordinates straight onto the refined location object, so a later save or
     * cancel returns the moved point even if the lookup never completes.
     */
    private void setLocation(double latitude, double longitude) {
        Location newLocation = getRefineLocationInfo().getLocation();
        newLocation.setLatitude(latitude);
        newLocation.setLongitude(longitude);

        // do the lookup
        fetchLocationInfo(newLocation);
    }

    /**
     * Keeps at most one lookup in the field: the previous task, if any, is asked to cancel before
     * a new one replaces it.
     */
    private void fetchLocationInfo(Location location) {

        // if one exists, cancel it
        if (geoLookupTask != null) {
            geoLookupTask.cancel(true);
        }

        // Built with the service key from the app config and the same Location object, which the
        // callback hands to GeoLookupUtils for updating.
        geoLookupTask = new GeoLookupTask(appConfig.getWuServiceKey(), new GeoLookupTask.GeoLookupListener() {
            @Override
            public void OnGeoLookupCompleted(Location location, CountryLookupDTO result) {

                // A null result, or one without a location, leaves the displayed name as it was.
                if (result != null && result.getLocation() != null) {
                    Location finalLocation = GeoLookupUtils.updateLocationFromLookup(location, result);
                    getView().displayLocationName(finalLocation.getName());
                }
            }
        }, location);

        geoLookupTask.execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop so the holder does not call back into a stopped
        // screen.
        locationInfosHolder.addDataListener(locationInfosDataListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.sendScreenAnalytics(bus, "SearchRefineLocation");
    }

    @Override
    public void onStop() {
        super.onStop();
        locationInfosHolder.removeDataListener(locationInfosDataListener);

    }

    @Override
    public void onMapReady() {
        // The flag is set right after showing, so the tutorial appears at most once for as long as
        // the setting keeps its value.
        if (!refineTutorialSettings.isRefineTutorialShown()) {
            getView().showTutorial();
            refineTutorialSettings.setRefineTutorialShown(true);
        }
    }

    @Override
    void setRefineLocationInfo(LocationInfo refineLocationInfo) {
        // The base class stores the info first; the lookup callback, onLocationsLoaded and the
        // save path all read it back through getRefineLocationInfo.
        super.setRefineLocationInfo(refineLocationInfo);

        // With no location, nothing is displayed and no lookup starts.
        if (refineLocationInfo.getLocation() != null) {
            // a location bound to a weather station is shown by its station id
            if (refineLocationInfo.getStationStrategy() == LocationInfo.SPECIFIED_STATION && refineLocationInfo.getWeatherStation() != null
                && !TextUtils.isEmpty(refineLocationInfo.getWeatherStation().getStationId())) {
                // In this branch no lookup runs and the nickname is not shown, only the station
                // id.
                getView().displayLocationName(refineLocationInfo.getWeatherStation().getStationId());
            } else {
                // Otherwise the displayed name comes from the asynchronous lookup rather than from
                // the stored name.
                fetchLocationInfo(refineLocationInfo.getLocation());
                // if nickname is not empty, populate nickname
                if (!TextUtils.isEmpty(refineLocationInfo.getNickname())) {
                    getView().displayNickname(refineLocationInfo.getNickname());
                }
            }
        }
    }

    /**
     * Each call adds to the set without clearing it, so names from earlier deliveries stay; a
     * delivery that arrives before the refine info is set adds nothing.
     */
    private void onLocationsLoaded(List<LocationInfo> savedLocationInfos) {

        // collect the names of saved locations for the duplication check

        if (getRefineLocationInfo() != null) {
            for (LocationInfo locationInfo : savedLocationInfos) {

                // only add names of the OTHER locations, allow saving with
                // the same name as the previous name
                if (locationInfo.getId() != getRefineLocationInfo().getId()) {
                    // Stored trimmed and lower-cased, the same form onSaveClick compares against.
                    locationNames.add(locationInfo.getLocation()
                                                  .getName().trim()
                                                  .toLowerCase());
                }
            }
        }
    }

    private void sendPinpointAnalytics(String type){
        LoggerProvider.getLogger().d(tag , "sendPinpointAnalytics :: ");
        // Builds the event with the gesture type and posts it on the bus for whatever subscribers
        // are registered.
        AbstractAnalyticsEvent event = new UserPinpointAnalyticsEventImpl().setPinpointType(type);

        bus.post(event);
    }

}
