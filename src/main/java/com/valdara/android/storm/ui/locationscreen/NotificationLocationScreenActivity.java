/*
 * Shows the location screen used to pick a location for push notifications. Dagger injects the
 * presenter bound under the push-notification name, and the activity puts a notification-specific
 * saved-locations fragment into the shared placeholder. It also adds the view call that shows an
 * error when the chosen location is outside the US.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;
import javax.inject.Named;

public class NotificationLocationScreenActivity extends AbstractLocationScreenActivity
        implements INotificationLocationScreenView {

    @Inject
    @Named("PUSH_NOTIFICATION_LOCATION_NAME")
    ILocationScreenPresenter presenter;

    private Fragment savedLocationsFragment;

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ILocationScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initSavedLocationsFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSavedLocationsFragment();
        ft.replace(locationsFragmentPlaceHolder.getId(), fragment, "SAVED_LOCATIONS_FRAGMENT");
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, but the change can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private Fragment getSavedLocationsFragment() {
        // The fragment is created once and reused on later calls.
        if (savedLocationsFragment == null) {
            savedLocationsFragment = new NotificationsSavedLocationsScreenFragment();
        }
        return savedLocationsFragment;
    }

    @Override
    public void showNoUsLocation() {
        showError(getString(R.string.notifications_wrong_location_message));
    }
}
