/*
 * Activity for the locations screen. It hands the injected presenter to the base activity and
 * fills the saved-locations area with an editable saved-locations fragment.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This screen is main presentation component of MVP pattern for purpose allows
 * watching saved locations and adding new one.
 */
public class LocationScreenActivity extends AbstractLocationScreenActivity {

    /**
     * Filled in by onInjectComponents; the name picks which presenter binding is used.
     */
    @Inject
    @Named("APP_LOCATION_NAME")
    ILocationScreenPresenter presenter;

    private Fragment savedLocationsFragment;

    @Override
    protected void onInjectComponents(final StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ILocationScreenPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initSavedLocationsFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment fragment = getSavedLocationsFragment();
        ft.replace(locationsFragmentPlaceHolder.getId(), fragment, "SAVED_LOCATIONS_FRAGMENT");
        // Allows the commit after state has been saved; the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }


    /**
     * Created on first use and then reused for the life of this activity instance.
     */
    private Fragment getSavedLocationsFragment() {
        if (savedLocationsFragment == null) {
            savedLocationsFragment = new EditableSavedLocationsFragment();
        }
        return savedLocationsFragment;
    }
}
