package com.valdara.android.weather.locationlibrary;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Checks that network location is on, which the balanced request needs, and reports the result
 * to the callback: success, a resolution through the location settings screen when the network
 * provider is only switched off, or no resolution when the device has no such provider.
 */
public class DefaultLocationSettingsCheckerImpl implements ILocationSettingsChecker {

    private final Context context;
    private final ResultCallback<LocationSettingsResult> resultCallback;

    /**
     * Private: instances come only from Builder.
     */
    private DefaultLocationSettingsCheckerImpl(Context context,
                                               ResultCallback<LocationSettingsResult> resultCallback) {
        this.context = context;
        this.resultCallback = resultCallback;
    }

    @Override
    public void checkLocationModeSettings() {
        final LocationManager locationManager = LocationUtils.getLocationManager(context);
        final Status status;
        // An enabled network provider needs no change from the user.
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
        } else if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            // The provider exists but is off. The intent opens the system location settings
            // screen, where the user can switch it on.
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            // There is no network provider on the device, so no settings screen can help and no
            // intent is given.
            status = new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, null);
        }
        // The result is delivered on the calling thread before this method returns.
        resultCallback.onResult(new LocationSettingsResult(status));
    }

    public static class Builder {

        private final Context context;
        private ResultCallback<LocationSettingsResult> resultCallback;

        /**
         * The request code is the caller's tag for the check; the result goes to the callback.
         */
        public Builder(Context context, int requestCode) {
            this.context = context;
        }

        public Builder setLocationSettingsResult(ResultCallback<LocationSettingsResult> resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        /**
         * Each call returns a new checker that uses the context and callback set at that moment.
         */
        public ILocationSettingsChecker build() {
            return new DefaultLocationSettingsCheckerImpl(context, resultCallback);
        }
    }
}
