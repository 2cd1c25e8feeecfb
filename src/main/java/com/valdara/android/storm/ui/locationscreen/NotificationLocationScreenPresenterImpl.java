/*
 * Runs the same selection flow as the search presenter, but each step first checks, through
 * AlertUtils, that the location's country is within the US. If it is not, the view shows the no-US
 * error and the screen stays open. There is no bus here, so this flow sends no analytics events.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Context;

import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.alert.AlertUtils;

/**
 * Presenter for Notification Location screen
 */
public class NotificationLocationScreenPresenterImpl extends AbstractLocationScreenPresenter {

    private final ICurrentLocationInfoManager currentLocationInfoSwitcher;

    public NotificationLocationScreenPresenterImpl(Context context,
                                                   IAppThemeSettings appThemeSettings,
                                                   ICurrentLocationInfoManager currentLocationInfoSwitcher) {
        super(context, appThemeSettings);
        this.currentLocationInfoSwitcher = currentLocationInfoSwitcher;
    }

    @Override
    protected void onSavedLocationSelected(LocationInfo locationInfo) {
        if (locationInfo != null) {
            // The country check is done at all three entry points. A saved location is checked
            // before it is applied, and a suggestion is checked before it goes to refinement.
            if (!AlertUtils.isLocationWithinUS(locationInfo.getLocation().getCountry())) {
                getView().showNoUsLocation();
            } else {
                setupCurrentLocationAndClose(locationInfo);
            }
        }
    }

    @Override
    protected void onSuggestedLocationSelected(LocationInfo locationInfo) {
        if (locationInfo != null) {
            if (!AlertUtils.isLocationWithinUS(locationInfo.getLocation().getCountry())) {
                getView().showNoUsLocation();
            } else {
                getView().refineLocation(locationInfo);
            }
        }
    }

    @Override
    protected void onRefineLocationSuccess(LocationInfo refineLocationInfo) {
        if (refineLocationInfo != null) {
            // The refined location is checked again on its own, so a location that failed the
            // check is never applied.
            if (!AlertUtils.isLocationWithinUS(refineLocationInfo.getLocation().getCountry())) {
                getView().showNoUsLocation();
            } else {
                setupCurrentLocationAndClose(refineLocationInfo);
            }
        }
    }

    @Override
    protected INotificationLocationScreenView getView() {
        // The cast narrows the view so that showNoUsLocation is available. The attached view must
        // implement INotificationLocationScreenView, as NotificationLocationScreenActivity does,
        // or this throws ClassCastException.
        return (INotificationLocationScreenView) super.getView();
    }

    @Override
    protected ICurrentLocationInfoManager getCurrentLocationInfoManager() {
        return currentLocationInfoSwitcher;
    }
}
