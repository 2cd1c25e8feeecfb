/*
 * Keeps the launcher's label in step with the current location and the weather-alert push
 * settings. Between onStart and onStop it listens to a location data holder and to the alert
 * settings. Either change runs onLocationLoaded, which picks the label text and sends it to the
 * view if one is attached. A settings change also replaces the stored settings object before
 * re-reading the holder's current location. Clicks are passed straight to the view's
 * launchPushNotificationSettings.
 */
package com.valdara.android.storm.ui.notifications;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IWeatherAlertingSettings;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;

public class PushNotificationSettingsLauncherPresenterImpl
        extends AbstractFragmentPresenter
        implements IPushNotificationSettingsLauncherPresenter {

    private final IDataHolder<LocationInfo> locationInfoIDataHolder;
    /**
     * Not final, because the settings listener swaps in the settings object it receives;
     * onLocationLoaded reads whichever one is current.
     */
    private IWeatherAlertingSettings weatherAlertingSettings;

    private final IDataHolder.IDataListener<LocationInfo> locationInfoDataListener = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> dataHandler, LocationInfo data) {
            onLocationLoaded(data);
        }
    };

    private final IWeatherAlertingSettings.IWeatherAlertingSettingsListener weatherAlertingSettingsListener =
            new IWeatherAlertingSettings.IWeatherAlertingSettingsListener() {
                @Override
                public void onWeatherAlertingSettingsChanged(IWeatherAlertingSettings settings) {
                    weatherAlertingSettings = settings;
                    onLocationLoaded(locationInfoIDataHolder.getData());
                }
            };

    public PushNotificationSettingsLauncherPresenterImpl(Context context,
                                                         IWeatherAlertingSettings weatherAlertingSettings,
                                                         IDataHolder<LocationInfo> locationInfoIDataHolder) {
        super(context);
        this.locationInfoIDataHolder = locationInfoIDataHolder;
        this.weatherAlertingSettings = weatherAlertingSettings;
    }

    @Override
    public void onStart() {
        super.onStart();
        // register listener on current location data holder
        locationInfoIDataHolder.addDataListener(locationInfoDataListener);
        // register listener for settings changes
        weatherAlertingSettings.addWeatherAlertSettingsListener(weatherAlertingSettingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister location listener
        locationInfoIDataHolder.removeDataListener(locationInfoDataListener);
        // unregister settings listener
        weatherAlertingSettings.removeWeatherAlertSettingsListener(weatherAlertingSettingsListener);
    }

    @Override
    public void onLaunchPushNotificationSettingsClick() {
        getView().launchPushNotificationSettings();
    }

    @Override
    protected IPushNotificationSettingsLauncherView getView() {
        // Narrows the base view to this screen's interface; onLocationLoaded checks the result for
        // null before using it.
        return (IPushNotificationSettingsLauncherView) super.getView();
    }

    private void onLocationLoaded(LocationInfo locationInfo) {
        if (getView() != null) {
            // Push counts as on when either the NWS or the PRECIPITATION alert type has it
            // enabled.
            boolean pushNotificationsEnable = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.NWS) ||
                    weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.PRECIPITATION);
            // With push on, the label is the location's own name; for example, a location named
            // "Home" shows "Home".
            if (pushNotificationsEnable) {
                if (locationInfo == null
                        || locationInfo.getLocation() == null) {
                    getView().showLocationLabel(getContext().getString(R.string.no_specified_location_label));
                } else {
                    getView().showLocationLabel(locationInfo.getLocation().getName());
                }
            } else {
                // With push off, a known location shows the alerts-enable prompt string instead of
                // its name. When there is no location, or getLocation returns null, both branches
                // show the no-location string.
                if (locationInfo == null
                        || locationInfo.getLocation() == null) {
                    getView().showLocationLabel(getContext().getString(R.string.no_specified_location_label));
                } else {
                    getView().showLocationLabel(getContext().getString(R.string.push_notifications_alerts_enable_default));
                }
            }
        }
    }
}
