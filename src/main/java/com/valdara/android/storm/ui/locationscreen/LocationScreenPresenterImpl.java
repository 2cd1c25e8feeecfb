/*
 * Handles choices on the search screen. A saved location is applied and the screen closes at once.
 * A suggested location is first sent to the view for refinement, and the screen closes once the
 * refined location comes back. The class extends the shared location-screen presenter and supplies
 * the current-location manager it needs. It uses the injected bus to post analytics: a screen
 * event on each resume and a location-added event after a successful refine.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.analytics.SearchLocationAddedAnalyticsEventImpl;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Presenter for search screen
 */
public class LocationScreenPresenterImpl extends AbstractLocationScreenPresenter {

    /**
     * Returned to the base presenter through getCurrentLocationInfoManager, which is where
     * applying the chosen location relies on it.
     */
    private final ICurrentLocationInfoManager currentLocationInfoSwitcher;
    private final Bus bus;

    public LocationScreenPresenterImpl(Context context,
                                       IAppThemeSettings appThemeSettings,
                                       ICurrentLocationInfoManager currentLocationInfoSwitcher,
                                       Bus uiBus) {
        super(context, appThemeSettings);
        this.currentLocationInfoSwitcher = currentLocationInfoSwitcher;
        this.bus = uiBus;
    }

    @Override
    protected ICurrentLocationInfoManager getCurrentLocationInfoManager() {
        return currentLocationInfoSwitcher;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the screen event is posted again each time the user comes
        // back to this screen.
        AnalyticsHelper.sendScreenAnalytics(bus, "Search");
    }

    @Override
    protected void onSavedLocationSelected(LocationInfo locationInfo) {
        // A null selection is ignored, so the screen stays open and nothing is applied.
        if (locationInfo != null) {
            setupCurrentLocationAndClose(locationInfo);
        }
    }

    @Override
    protected void onSuggestedLocationSelected(LocationInfo locationInfo) {
        if (locationInfo != null) {
            // A suggestion is not applied directly. The view starts refinement, and the result
            // returns through onRefineLocationSuccess.
            getView().refineLocation(locationInfo);
        }
    }

    @Override
    protected void onRefineLocationSuccess(LocationInfo refineLocationInfo) {
        if (refineLocationInfo != null) {
            // The event is posted before the screen closes, and only on this path, so picking a
            // saved location never sends it.
            sendLocationAddedEvent();
            setupCurrentLocationAndClose(refineLocationInfo);
        }
    }

    private void sendLocationAddedEvent() {
        LoggerProvider.getLogger().d(tag, "sendLocationAddedEvent :: ");
        AbstractAnalyticsEvent event = new SearchLocationAddedAnalyticsEventImpl();
        // This goes out on the same bus that was passed to the constructor as uiBus.
        bus.post(event);
    }
}
