/*
 * Drives the welcome screen's two ways to pick a location and reacts to the results that come
 * back. GPS selection checks the fine-location permission, then location services, and only then
 * asks the location info manager to use GPS; anything missing leads to a permission request or an
 * enable-location screen. Location failures arrive through a listener that is registered on the
 * data holder only between onStart and onStop and are turned into view calls by error type.
 * Results from the search screen, the settings check and the failed-location dialog all return
 * through onActivityResult, which may loop back into the GPS or search paths.
 */
package com.valdara.android.storm.ui.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.ICurrentLocationDataHolder;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.DeviceUtils;
import com.valdara.android.storm.utils.GpsUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.locationlibrary.LocationUtils;

/**
 * Welcome screen presenter. GPS asks for the permission and switches the app location to GPS;
 * search opens the location screen. The launcher goes on once the app location holder gets a
 * location; the GPS failures that the holder reports lead to the settings check, the
 * enable-location dialog or the failed-location dialog.
 */
public class WelcomeScreenPresenterImpl extends AbstractFragmentPresenter implements IWelcomeScreenPresenter {

    private final ICurrentLocationInfoManager currentLocationInfoManager;
    private final ICurrentLocationDataHolder currentLocationDataHolder;

    /**
     * Registered with the data holder in onStart and removed in onStop, so failures are only
     * received while the presenter is started.
     */
    private final ICurrentLocationDataHolder.ILocationLoadingFailedListener locationLoadingFailedListener
            = new ICurrentLocationDataHolder.ILocationLoadingFailedListener() {
        @Override
        public void onLocationLoadingFailed(ICurrentLocationDataHolder holder, int errorType) {
            LoggerProvider.getLogger().e(tag, "onLocationLoadingFailed :: errorType = " + errorType);
            // A wrong location mode asks the view to check location settings; in this branch the
            // GPS button is left as it is.
            if (errorType == ICurrentLocationDataHolder.ERROR_TYPE_NOT_APPROPRIATE_LOCATION_MODE) {
                getView().checkLocationSettings();
            } else if (errorType == ICurrentLocationDataHolder.ERROR_TYPE_SERVICE_DISABLE) {
                getView().clearGpsButton();
                getView().displayEnableLocationServiceScreen();
            } else if (errorType != ICurrentLocationDataHolder.ERROR_TYPE_NONE) {
                getView().clearGpsButton();
                if (!DeviceUtils.isNetworkConnected(getContext())) {
                    getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
                } else {
                    getView().displayFailedDetermineLocationScreen();
                }
            }
        }
    };

    public WelcomeScreenPresenterImpl(Context context,
                                      ICurrentLocationInfoManager currentLocationInfoManager,
                                      ICurrentLocationDataHolder currentLocationDataHolder) {
        super(context);
        this.currentLocationInfoManager = currentLocationInfoManager;
        this.currentLocationDataHolder = currentLocationDataHolder;
    }

    @Override
    protected IWelcomeScreenView getView() {
        return (IWelcomeScreenView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        currentLocationDataHolder.addLocationLoadingFailedListener(locationLoadingFailedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        currentLocationDataHolder.removeLocationLoadingFailedListener(locationLoadingFailedListener);
    }

    @Override
    public void onGpsLocationSelected() {
        // Without the fine-location permission the view requests it, and
        // onRequestPermissionsResult continues the flow.
        if (GpsUtils.isGpsPermissionGranted(getContext())) {
            enableGpsLocation();
        } else {
            getView().requestPermission(IWelcomeScreenView.PERMISSION_REQUEST_CODE_FINE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onSpecificLocationSelected() {
        getView().launchSearchLocation();
    }

    @Override
    public void onLocationModeChangeUnavalable() {
        // When the location mode can't be changed, the GPS choice is abandoned and the
        // failed-location screen offers retry or search.
        getView().clearGpsButton();
        getView().displayFailedDetermineLocationScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IWelcomeScreenView.REQUEST_CODE_LOCATION) {
            // On success the location screen has already set the app location.
            if (resultCode != Activity.RESULT_OK) {
                getView().clearSearchButton();
            }
        } else if (requestCode == IWelcomeScreenView.REQUEST_CODE_CHECK_LOCATION_SETTINGS) {
            // A confirmed settings check retries enableGpsLocation, which checks location services
            // again before using GPS.
            if (resultCode == Activity.RESULT_OK) {
                enableGpsLocation();
            } else {
                getView().clearGpsButton();
                getView().displayEnableLocationServiceToast();
            }
        } else if (requestCode == IWelcomeScreenView.REQUEST_CODE_FAILED_DETERMINE_LOCATION) {
            // The dialog answers OK for "select location" and CANCELED for "retry".
            if (resultCode == Activity.RESULT_OK) {
                onSpecificLocationSelected();
            } else {
                // Retrying re-runs the whole GPS path, including the permission check.
                onGpsLocationSelected();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == IWelcomeScreenView.PERMISSION_REQUEST_CODE_FINE_LOCATION) {
            // An empty grantResults array, as on a cancelled request, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableGpsLocation();
            } else {
                LoggerProvider.getLogger().e(tag, "Permission ACCESS_FINE_LOCATION denied");
                getView().clearGpsButton();
            }
        }
    }

    /**
     * Final gate before switching to GPS: location services must be on, otherwise the GPS button
     * is reset and the enable-location screen shown. Later GPS failures arrive through
     * locationLoadingFailedListener.
     */
    private void enableGpsLocation() {
        if (LocationUtils.isLocationServiceEnable(getContext())) {
            currentLocationInfoManager.setCurrentGpsLocationInfo(true);
        } else {
            getView().clearGpsButton();
            getView().displayEnableLocationServiceScreen();
        }
    }
}
