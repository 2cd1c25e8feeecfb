/*
 * Saved-locations list for the notification location flow. It differs from its base fragment only
 * in that injection supplies the presenter bound under the push-notification name, the same name
 * the notification activity uses.
 */
package com.valdara.android.storm.ui.locationscreen;

import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Notifications saved locations screen fragment implementation
 */
public class NotificationsSavedLocationsScreenFragment extends AbstractSavedLocationsScreenFragment {

    @Inject
    @Named("PUSH_NOTIFICATION_LOCATION_NAME")
    ISavedLocationsScreenPresenter presenter;

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ISavedLocationsScreenPresenter getPresenter() {
        return presenter;
    }
}
