/*
 * Lets the user pick the location for one widget. The widget id comes from the intent extras and
 * is passed to the injected presenter, but only if that presenter accepts widget ids. The screen
 * then places a saved-locations fragment in the shared placeholder. Components are injected
 * through the app's widgets component.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Location screen activity for widget location configuration
 */
public class WidgetLocationScreenActivity extends AbstractLocationScreenActivity {

    public static final String WIDGET_ID_KEY = "WidgetLocationScreenActivity.WIDGET_ID_KEY";

    @Inject
    @Named("WIDGET_LOCATION_NAME")
    ILocationScreenPresenter presenter;

    private Fragment savedLocationsFragment;

    private int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means no widget, the same default the presenter uses. A missing extras bundle or a
        // missing key both leave it at -1.
        widgetId = -1;
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            widgetId = extras.getInt(WIDGET_ID_KEY, -1);
        }
       // Only a presenter that implements IWidgetLocationScreenPresenter receives the id. Any
       // other presenter keeps no widget id at all.
       if(presenter instanceof IWidgetLocationScreenPresenter) {
           ((IWidgetLocationScreenPresenter)presenter).setWidgetId(widgetId);
       }

    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getWidgetsComponent().inject(this);
    }

    @Override
    protected ILocationScreenPresenter getPresenter() {
        return presenter;
    }


    @Override
    protected void initSavedLocationsFragment() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSavedLocationsFragment();
        ft.replace(locationsFragmentPlaceHolder.getId(), fragment, "SAVED_LOCATIONS_FRAGMENT");
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state. In that case the change may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Creates the fragment lazily and returns the same instance on later calls within this
     * activity instance.
     */
    private Fragment getSavedLocationsFragment() {
        if(savedLocationsFragment == null) {
           savedLocationsFragment = new NotificationsSavedLocationsScreenFragment();
        }
        return savedLocationsFragment;
    }

}
