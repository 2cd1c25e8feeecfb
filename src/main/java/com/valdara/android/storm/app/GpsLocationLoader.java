/*
 * Finds the device's current position and hands it to a listener as a GPS Location enriched with
 * country data from a geo lookup, or reports why that failed. loadCurrentLocation checks the
 * network and the permission first. It then builds a retrieval request suited to the location mode
 * and passes itself as the callback. onLocationReceived turns the raw fix into a Location and
 * starts a GeoLookupTask, and geoLookupListener rebuilds the location with the lookup result and
 * delivers it. Every failure path ends in onLoadingLocationFailed on the same listener, which
 * should be set before loading starts, because results pass a null check and are otherwise
 * dropped.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.text.TextUtils;

import com.valdara.android.storm.R;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.GpsUtils;
import com.valdara.android.storm.utils.geolookup.CountryLookupDTO;
import com.valdara.android.storm.utils.geolookup.GeoLookupTask;
import com.valdara.android.storm.utils.geolookup.GeoLookupUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.locationlibrary.ILocationCallbacks;
import com.valdara.android.weather.locationlibrary.IRetrieveLocationRequest;
import com.valdara.android.weather.locationlibrary.LocationUtils;
import com.valdara.android.weather.locationlibrary.gpslocation.BalancedModeRetrieveGpsLocationRequestImpl;
import com.valdara.android.weather.locationlibrary.gpslocation.DeviceOnlyModeRetrieveGpsLocationRequestImpl;

public class GpsLocationLoader implements ILocationCallbacks {
    private static final String TAG = GpsLocationLoader.class.getSimpleName();
    /**
     * Timeout given to the balanced-mode request, which createRetrieveLocationRequest uses for
     * every location mode other than 103.
     */
    private static final int REQUEST_TIME = 15000;
    /**
     * Timeout for the device-only request that is built when the location mode is 103.
     */
    private static final int DEVICE_ONLY_REQUEST_TIME = 10000;
    private Context context;
    /**
     * Passed unchanged to each GeoLookupTask; this class does not read it otherwise.
     */
    private String apiKey;
    /**
     * The single receiver of outcomes; while it is null, results and failures are only logged.
     */
    private OnLocationLoadedListener onLocationLoadedListener;

    public GpsLocationLoader(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public void setOnLocationLoadedListener(OnLocationLoadedListener onLocationLoadedListener) {
        this.onLocationLoadedListener = onLocationLoadedListener;
    }

    public void loadCurrentLocation() {
        LoggerProvider.getLogger().d(TAG, "loadCurrentLocation");
        // Network is checked before permission, so with neither available the caller gets
        // EXECUTION_ERROR, possibly remapped in onFailToReceiveLocation, rather than
        // PERMISSION_DENIED.
        if (!DeviceUtils.isNetworkConnected(context)) {
            LoggerProvider.getLogger().e(TAG, "loadCurrentLocation :: no internet available.");
            // NO INTERNET
            onFailToReceiveLocation(ErrorType.EXECUTION_ERROR, "No Internet available.");
        } else if (!GpsUtils.isGpsPermissionGranted(context)) {
            LoggerProvider.getLogger().e(TAG, "loadCurrentLocation :: permission denied.");
            // PERMISSION DENIED
            onFailToReceiveLocation(ErrorType.PERMISSION_DENIED, "Permission denied.");
        } else {
            // REQUEST LOAD CURRENT LOCATION
            final IRetrieveLocationRequest retrieveLocationRequest = createRetrieveLocationRequest(context);
            // The request reports back through onLocationReceived or onFailToReceiveLocation on
            // this object; a new request is created on every call.
            retrieveLocationRequest.retrieveLocation(this);
        }
    }

    @Override
    public void onLocationReceived(android.location.Location location) {
        LoggerProvider.getLogger().d(TAG, "onLocationReceived :: location = " + location);
        // A null fix is turned into an EXECUTION_ERROR failure instead of being passed to the
        // lookup.
        if (location != null) {

            String currentLocationName = context.getResources()
                    .getString(R.string.current_gps_location_label);

            // Carries the localized label as its name, plus the coordinates and the GPS type, into
            // the lookup task.
            Location.Builder builder = new Location.Builder();
            builder
                    .setName(currentLocationName)
                    .setLatitude(location.getLatitude())
                    .setLongitude(location.getLongitude())
                    .setType(Location.Type.GPS);

            // Look up the country of the received location before passing it on.
            GeoLookupTask geoLookupTask = new GeoLookupTask(apiKey, geoLookupListener, builder.build());
            // The listener hears nothing until the lookup completes, and is told of a failure if no
            // country code comes back.
            geoLookupTask.execute();


        } else {
            onFailToReceiveLocation(ErrorType.EXECUTION_ERROR, "No location found.");
        }
    }

    @Override
    public void onFailToReceiveLocation(ErrorType type, String reason) {
        LoggerProvider.getLogger().d(TAG, "onLocationFailed :: type = " + type + ", reason = " + reason);
        // Without a listener the failure is only logged.
        if (onLocationLoadedListener != null) {
            ErrorType errorType = type;
            int locationMode = LocationUtils.getLocationMode(context);
            // The mode is read again here, so it reflects the setting at failure time. For
            // example, EXECUTION_ERROR while the mode is 103 reaches the listener as
            // NOT_APPROPRIATE_LOCATION_MODE. The same error in any other mode, or
            // PERMISSION_DENIED in mode 103, passes through unchanged.
            if (type == ErrorType.EXECUTION_ERROR && locationMode == 103) {
                // an execution error in device-only mode is reported as an inappropriate location mode
                errorType = ErrorType.NOT_APPROPRIATE_LOCATION_MODE;
            }
            onLocationLoadedListener.onLoadingLocationFailed(errorType, reason);
        }
    }

    /**
     * Disconnects are not reported to the listener.
     */
    @Override
    public void onDisconnectFromReceivingLocation() {

    }

    /**
     * Chooses the request from the current location mode. Mode 103 gets the device-only request
     * with DEVICE_ONLY_REQUEST_TIME, and every other value gets the balanced request with
     * REQUEST_TIME.
     */
    private IRetrieveLocationRequest createRetrieveLocationRequest(Context context) {
        LoggerProvider.getLogger().d(TAG, "createRetrieveLocationRequest ::");
        final IRetrieveLocationRequest retrieveLocationRequest;
        int locationMode = LocationUtils.getLocationMode(context);
        LoggerProvider.getLogger().d(TAG, "createRetrieveLocationRequest :: locationMode = " + locationMode);
        switch (locationMode) {
            // device-only location mode
            case 103:
                retrieveLocationRequest = new DeviceOnlyModeRetrieveGpsLocationRequestImpl.Builder(context)
                        .setRequestTimeout(DEVICE_ONLY_REQUEST_TIME)
                        .build();
                break;
            default:
                retrieveLocationRequest = new BalancedModeRetrieveGpsLocationRequestImpl.Builder(context)
                        .setRequestTimeout(REQUEST_TIME)
                        .build();
                break;
        }
        return retrieveLocationRequest;
    }

    /**
     * Its failure branch calls the listener directly with EXECUTION_ERROR, so a lookup failure
     * bypasses the location-mode remapping done in onFailToReceiveLocation.
     */
    private final GeoLookupTask.GeoLookupListener geoLookupListener = new GeoLookupTask.GeoLookupListener() {
        @Override
        public void OnGeoLookupCompleted(Location geoCodedLocation, CountryLookupDTO result) {

            // If there is no result, no location or an empty country code, the location is dropped
            // and the listener is told that loading failed.
            if (result != null && result.getLocation() != null &&
                    !TextUtils.isEmpty(result.getLocation().getCountryIso3166()))// is valid, we can proceed with sending  the location downstream
            {
                // Only latitude, longitude and GPS type are copied from geoCodedLocation into this
                // builder; other fields, such as the name, are not set here.
                Location.Builder builder = new Location.Builder();
                builder.setLatitude(geoCodedLocation.getLatitude())
                        .setLongitude(geoCodedLocation.getLongitude())
                        .setType(Location.Type.GPS);

                Location currentLocation = builder.build();

                // if we have received a country code, we will update the current location with it
                currentLocation = GeoLookupUtils.updateLocationFromLookup(currentLocation, result);

                if (onLocationLoadedListener != null) {
                    onLocationLoadedListener.onLocationLoaded(currentLocation);
                }
            } else if (onLocationLoadedListener != null) {
                onLocationLoadedListener.onLoadingLocationFailed(ErrorType.EXECUTION_ERROR, "Country lookup failed.");
            }
        }
    };

    /**
     * Receives either a loaded location or a failure with its error type and a short reason text.
     */
    public interface OnLocationLoadedListener {
        public void onLocationLoaded(Location location);

        public void onLoadingLocationFailed(ErrorType type, String reason);
    }

}
