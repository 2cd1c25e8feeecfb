/*
 * Shows the welcome screen where the user chooses between a GPS location and searching for one.
 * Button clicks, permission results, activity results and location-settings results are all
 * forwarded to the injected presenter, which calls back into this view to open location search,
 * show dialogs and toasts, clear a button or request a permission. Location settings are checked
 * through a checker that reports back to onResult; only resolvable or unfixable failures lead to
 * any action there. The top padding comes from the arguments set in newInstance.
 */
package com.valdara.android.storm.ui.launcher;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IActivityResultListeningFragment;
import com.valdara.android.storm.ui.IPermissionsManager;
import com.valdara.android.storm.ui.IRequestPermissionsResultListeningFragment;
import com.valdara.android.storm.ui.LocationEnableDialogFragment;
import com.valdara.android.storm.ui.PermissionManagerImpl;
import com.valdara.android.storm.ui.locationscreen.LocationScreenActivity;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.locationlibrary.DefaultLocationSettingsCheckerImpl;
import com.valdara.android.weather.locationlibrary.ILocationSettingsChecker;

import javax.inject.Inject;

public class WelcomeScreenFragment extends AbstractPresentedFragment implements IWelcomeScreenView,
        IRequestPermissionsResultListeningFragment,
        ResultCallback<LocationSettingsResult>,
        IActivityResultListeningFragment {

    /**
     * Argument key for the top padding applied to dataContainer in onCreateView.
     */
    private static final String EXTRA_TOP_PADDING = "WelcomeFragment.EXTRA_TOP_PADDING";
    /**
     * Tags let the fragment managers find the dialogs again by name.
     */
    private static final String LOCATION_DIALOG_TAG =
            "WeatherHomeActivity.LOCATION_DIALOG_TAG";

    private static final String FAILED_DETERMINE_LOCATION_DIALOG_TAG =
            "WeatherHomeActivity.FAILED_DETERMINE_LOCATION_DIALOG_TAG";

    /**
     * Filled by the dependency injection triggered in onInjectComponents; every handler below goes
     * through it via getPresenter.
     */
    @Inject
    IWelcomeScreenPresenter pesenter;

    /**
     * Created in onCreateView, so requestPermission only works after the view has been created.
     */
    private IPermissionsManager permissionsManager;

    @Bind(R.id.data_container)
    LinearLayout dataContainer;

    @Bind(R.id.gps_location_button)
    RadioButton gpsButton;

    @Bind(R.id.search_location_button)
    RadioButton searchButton;

    private static final int TIME_5_SEC_MILLIS = 5 * 1000;

    /**
     * The padding travels in the arguments Bundle rather than a constructor, so it is still
     * available when the fragment is recreated.
     */
    public static WelcomeScreenFragment newInstance(int topPadding) {
        WelcomeScreenFragment welcomeFrag = new WelcomeScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TOP_PADDING, topPadding);
        welcomeFrag.setArguments(bundle);
        return welcomeFrag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dataContainer is used just after this call, so the superclass must have inflated and
        // bound the views by the time it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();

        // Without arguments the container keeps its layout padding; with arguments but no key the
        // top padding becomes 0.
        if (args != null) {
            int topPadding = args.getInt(EXTRA_TOP_PADDING, 0);
            dataContainer.setPadding(0, topPadding, 0, 0);
        }

        permissionsManager = new PermissionManagerImpl(getActivity());

        return view;
    }

    /**
     * The GPS button is handled by onLightModeClicked and reports a GPS choice to the presenter.
     */
    @OnClick(R.id.gps_location_button)
    public void onLightModeClicked(View view) {
        getPresenter().onGpsLocationSelected();
    }

    /**
     * The search button is handled by onDarkModeClicked and reports a specific-location choice.
     */
    @OnClick(R.id.search_location_button)
    public void onDarkModeClicked(View view) {
        getPresenter().onSpecificLocationSelected();
    }

    @Override
    protected void onInjectComponents(StormApp application) {
        application.getMVPComponent().inject(this);
    }

    @Override
    protected IWelcomeScreenPresenter getPresenter() {
        return pesenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void launchSearchLocation() {
        Intent intent = new Intent(getContext(), LocationScreenActivity.class);
        // Started through the activity, so the result goes to the activity,
        // not straight to this fragment.
        ActivityCompat.startActivityForResult(getActivity(), intent, REQUEST_CODE_LOCATION, null);
        // Sets the enter and exit animations for the activity started just above.
        getActivity().overridePendingTransition(R.anim.show_from_top, R.anim.fade_out);
    }

    @Override
    public void displayEnableLocationServiceScreen() {
        DialogFragment dialog = new LocationEnableDialogFragment();
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than to the activity.
        dialog.show(getChildFragmentManager(), LOCATION_DIALOG_TAG);
    }

    @Override
    public void displayFailedDetermineLocationScreen() {
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        Fragment prev = getActivity().getFragmentManager().findFragmentByTag
                (FAILED_DETERMINE_LOCATION_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }


        DialogFragment dialog = FailedDetermineLocationDialogFragment.newInstance();
        // The target fragment and request code let the dialog report its outcome back to this
        // fragment.
        dialog.setTargetFragment(this, REQUEST_CODE_FAILED_DETERMINE_LOCATION);
        dialog.show(getChildFragmentManager(), FAILED_DETERMINE_LOCATION_DIALOG_TAG);
    }

    @Override
    public void displayEnableLocationServiceToast() {
        String message = getActivity().getResources().getString(R.string.gps_network_not_enabled);
        UiUtils.showToastCenter(getActivity(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void displayErrorMessage(String errorMessage) {
        // Uses the custom-duration toast so the message stays up for TIME_5_SEC_MILLIS, 5000 ms,
        // longer than the fixed toast lengths.
        UiUtils.showToastCenterCustomDuration(getContext(), errorMessage, TIME_5_SEC_MILLIS);
    }

    @Override
    public void clearGpsButton() {
        gpsButton.setChecked(false);
    }

    @Override
    public void clearSearchButton() {
        searchButton.setChecked(false);
    }

    @Override
    public void requestPermission(int request_code, String permission) {
        permissionsManager.requestPermission(request_code, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The superclass sees the result first, then the presenter decides what the grant or
        // denial means.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void checkLocationSettings() {
        final int requestCode = 102;
        // This fragment is registered as the result callback, so the outcome of the check arrives
        // in onResult.
        ILocationSettingsChecker locationSettingsChecker =
                new DefaultLocationSettingsCheckerImpl.Builder(getContext(), requestCode)
                        .setLocationSettingsResult(this)
                        .build();
        locationSettingsChecker.checkLocationModeSettings();
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

        LoggerProvider.getLogger().d(tag, "onResult :: locationSettingsResult = " +
                locationSettingsResult);

        final Status status = locationSettingsResult.getStatus();
        final int statusCode = status.getStatusCode();
        // The resolution dialog reports under REQUEST_CODE_CHECK_LOCATION_SETTINGS, and that
        // result reaches the presenter through onActivityResult.
        final int requestCode = REQUEST_CODE_CHECK_LOCATION_SETTINGS;

        // Only these two status codes lead to action; any other code, such as success, does
        // nothing here.
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                LoggerProvider.getLogger().i(tag,
                        "Location settings are not satisfied. Show the user a dialog to" +
                                "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(getActivity(), requestCode);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                    LoggerProvider.getLogger().i(tag, "PendingIntent unable to execute request.");
                }
                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                getPresenter().onLocationModeChangeUnavalable();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, and leaves it to the presenter to pick
        // out the ones it handles.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }
}
