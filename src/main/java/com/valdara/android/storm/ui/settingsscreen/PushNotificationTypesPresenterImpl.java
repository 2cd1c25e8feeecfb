/*
 * Holds an editable copy of the three push alert type flags and the chosen alert location for the
 * alert types screen. The copy is seeded from stored settings in onCreate and carried across
 * recreation through the saved-instance bundle. The view's toggles and the location screen's
 * result change only this copy, and nothing is written until the user chooses to save. Back
 * compares the copy with the stored values and either asks about saving or leaves at once. Saving
 * writes the flags and logs analytics for each type; if the location changed, it first switches
 * the current location and waits for the holder to report it before writing.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.PushAlertsAnalyticsEventImpl;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IWeatherAlertingSettings;
import com.valdara.android.storm.app.PushNotificationsPreferences;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationTypesPresenterImpl extends AbstractActivityPresenter
        implements IPushNotificationTypesScreenPresenter, IAlertingTypesEnablingManager {

    /**
     * The class-name prefix keeps these bundle keys apart from other keys stored in the same
     * saved-state bundle.
     */
    private static final String KEY_SELECTED_LOCATION = "PushNotificationTypesPresenterImpl.KEY_SELECTED_LOCATION";
    private static final String KEY_NWS_ENABLE = "PushNotificationTypesPresenterImpl.KEY_NWS_ENABLE";
    private static final String KEY_PRECIP_ENABLE = "PushNotificationTypesPresenterImpl.KEY_PRECIP_ENABLE";
    private static final String KEY_LIGHTNING_ENABLE = "PushNotificationTypesPresenterImpl.KEY_LIGHTNING_ENABLE";

    private final IWeatherAlertingSettings weatherAlertingSettings;
    private final IDataHolder<LocationInfo> currentPushNotificationsLocationHolder;
    private final ICurrentLocationInfoManager currentLocationInfoSwitcher;
    private final Bus bus;

    /**
     * Edited, unsaved state; onBackPressed and onSaveActionSelected compare it with
     * weatherAlertingSettings and the location holder.
     */
    private LocationInfo selectedLocationInfo;
    private boolean isWeatherAlertingSettingsEnable;
    private boolean isPrecipWeatherAlertingSettingsEnable;
    private boolean isLightningWeatherAlertingSettingsEnabled;

    /**
     * The holder supplies the stored alert location and reports its changes; the switcher is what
     * changes that location during a save.
     */
    public PushNotificationTypesPresenterImpl(Context context,
                                              IAppThemeSettings appThemeSettings,
                                              IWeatherAlertingSettings weatherAlertingSettings,
                                              ICurrentLocationInfoManager currentLocationInfoSwitcher,
                                              IDataHolder<LocationInfo> currentPushNotificationsLocationHolder,
                                              Bus bus) {
        super(context, appThemeSettings);
        this.weatherAlertingSettings = weatherAlertingSettings;
        this.currentPushNotificationsLocationHolder = currentPushNotificationsLocationHolder;
        this.currentLocationInfoSwitcher = currentLocationInfoSwitcher;
        this.bus = bus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWeatherAlertingSettingsEnable = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.NWS);
        isPrecipWeatherAlertingSettingsEnable = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.PRECIPITATION);
        isLightningWeatherAlertingSettingsEnabled = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.LIGHTNINGS);
        selectedLocationInfo = currentPushNotificationsLocationHolder.getData();
        // Saved values take precedence, and each stored value is used only as the fallback when
        // its key is missing. The location is replaced unconditionally, so a bundle without it
        // leaves selectedLocationInfo null.
        if (savedInstanceState != null) { // Restoring instance state
            isWeatherAlertingSettingsEnable = savedInstanceState.getBoolean(KEY_NWS_ENABLE, isWeatherAlertingSettingsEnable);
            isPrecipWeatherAlertingSettingsEnable = savedInstanceState.getBoolean(KEY_PRECIP_ENABLE, isPrecipWeatherAlertingSettingsEnable);
            isLightningWeatherAlertingSettingsEnabled = savedInstanceState.getBoolean(KEY_LIGHTNING_ENABLE, isLightningWeatherAlertingSettingsEnabled);
            selectedLocationInfo = savedInstanceState.getParcelable(KEY_SELECTED_LOCATION);
        }
    }

    /**
     * This can only turn all three flags on; false leaves the edited flags as they are. Because
     * onCreate reassigns every flag, a call made before onCreate has no lasting effect.
     */
    @Override
    public void setAllAlertingTypesEnabledFromStart(boolean isEnable) {
        if (isEnable) {
            isWeatherAlertingSettingsEnable = true;
            isPrecipWeatherAlertingSettingsEnable = true;
            isLightningWeatherAlertingSettingsEnabled = true;
        }
    }

    /**
     * Pushes the edited state to the view on every start, so edits that survived recreation are
     * shown again.
     */
    @Override
    public void onStart() {
        super.onStart();
        getView().showNWSNotificationsSettings(isWeatherAlertingSettingsEnable);
        getView().showPricipNotificationsSettings(isPrecipWeatherAlertingSettingsEnable);
        getView().showLightningNotificationsSettings(isLightningWeatherAlertingSettingsEnabled);
        onLocationLoaded(selectedLocationInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NWS_ENABLE, isWeatherAlertingSettingsEnable);
        outState.putBoolean(KEY_PRECIP_ENABLE, isPrecipWeatherAlertingSettingsEnable);
        outState.putBoolean(KEY_LIGHTNING_ENABLE, isLightningWeatherAlertingSettingsEnabled);
        outState.putParcelable(KEY_SELECTED_LOCATION, selectedLocationInfo);
    }

    @Override
    protected IPushNotificationTypesScreenView getView() {
        return (IPushNotificationTypesScreenView) super.getView();
    }

    @Override
    public void onNWSAlertsEnableChanged(boolean isEnable) {
        isWeatherAlertingSettingsEnable = isEnable;
    }

    @Override
    public void onPrecipAlertsEnableChanged(boolean isEnable) {
        isPrecipWeatherAlertingSettingsEnable = isEnable;
    }

    @Override
    public void onLightningAlertsEnableChanged(boolean isEnabled) {
        isLightningWeatherAlertingSettingsEnabled = isEnabled;
    }

    /**
     * Only an OK result for the location request changes the selection. The extra is read by a
     * literal key, and an intent without that extra sets the selection to null. Nothing is shown
     * here; the name reaches the view through onLocationLoaded in onStart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IPushNotificationTypesScreenView.REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                this.selectedLocationInfo = data.getParcelableExtra("ILocationScreenView.SELECTED_LOCATION_KEY");
            }
        }
    }

    /**
     * Compares each edited flag with the stored value; any difference, or a different location,
     * asks whether to save. With no location selected, only the flags are compared.
     */
    @Override
    public void onBackPressed() {
        // Example: stored NWS is on, precipitation and lightning are off, and the user turns NWS
        // off and changes nothing else; only the first check fires, so the save dialog opens.
        boolean isSettingChanged = false;
        if (isWeatherAlertingSettingsEnable != weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.NWS)) {
            isSettingChanged = true;
        }
        if (isPrecipWeatherAlertingSettingsEnable != weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.PRECIPITATION)) {
            isSettingChanged = true;
        }
        if (isLightningWeatherAlertingSettingsEnabled != weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.LIGHTNINGS)) {
            isSettingChanged = true;
        }

        if (selectedLocationInfo != null && !selectedLocationInfo.equals(currentPushNotificationsLocationHolder.getData())) {
            isSettingChanged = true;
        }
        if (isSettingChanged) {
            getView().showSaveDialog();
        } else {
            getView().exitImmediately();
        }
    }

    @Override
    public void onSaveActionSelected() {
        // A changed location must become current before the flags are saved, so the save is
        // deferred to the holder's listener. An unchanged or null selection saves at once.
        if (selectedLocationInfo != null && !selectedLocationInfo.equals(currentPushNotificationsLocationHolder.getData())) {
            currentPushNotificationsLocationHolder.addDataListener(new IDataHolder.IDataListener<LocationInfo>() {
                @Override
                public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
                    // Compares latitude, longitude and name exactly. A notification for any other
                    // location is ignored and the listener stays registered.
                    if (data.getLocation().getLatitude() == selectedLocationInfo.getLocation().getLatitude()
                            && data.getLocation().getLongitude() == selectedLocationInfo.getLocation().getLongitude()
                            && TextUtils.equals(data.getLocation().getName(), selectedLocationInfo.getLocation().getName())) {
                        // Because the listener is removed before saving, this save runs once even
                        // if the same location is reported again.
                        holder.removeDataListener(this);// do not need this listener anymore, remove it
                        savePushNotificationSettings();
                    }
                }
            });
            // The listener is registered before this call, so a notification raised during the
            // call is still caught.
            currentLocationInfoSwitcher.setCurrentLocationInfo(selectedLocationInfo);
        } else {
            savePushNotificationSettings();
        }
        // Exits without waiting for the listener, so when the location changed, the flags may be
        // saved after the screen has closed.
        getView().exitImmediately();
    }

    @Override
    public void onNoSaveClicked() {
        getView().exitImmediately();
    }

    @Override
    public void onLocationClicked() {
        getView().showLocationScreen();
    }

    /**
     * Registration state for enabled types is reset first; then each type's flag is recorded and
     * its analytics sent, and the whole map is written in one call at the end. Example: NWS on and
     * the others off gives three analytics events (ON, OFF, OFF), one AppsFlyer event, and the map
     * {NWS=true, PRECIPITATION=false, LIGHTNINGS=false}.
     */
    private void savePushNotificationSettings() {
        Map<Integer, Boolean> alertingTypeToEnable = new HashMap<Integer, Boolean>(2);
        updatePushPrefsForAlertTypeIfNeeded(isWeatherAlertingSettingsEnable, IWeatherAlertingSettings.NWS);
        updatePushPrefsForAlertTypeIfNeeded(isPrecipWeatherAlertingSettingsEnable, IWeatherAlertingSettings.PRECIPITATION);
        updatePushPrefsForAlertTypeIfNeeded(isLightningWeatherAlertingSettingsEnabled, IWeatherAlertingSettings.LIGHTNINGS);
        alertingTypeToEnable.put(IWeatherAlertingSettings.NWS, isWeatherAlertingSettingsEnable);
        sendPushEvent(isWeatherAlertingSettingsEnable, PushAlertsAnalyticsEventImpl.PUSH_TYPE_GOV_ISSUED_ALERT);
        alertingTypeToEnable.put(IWeatherAlertingSettings.PRECIPITATION, isPrecipWeatherAlertingSettingsEnable);
        sendPushEvent(isPrecipWeatherAlertingSettingsEnable, PushAlertsAnalyticsEventImpl.PUSH_TYPE_PRECIP_ALERT);
        alertingTypeToEnable.put(IWeatherAlertingSettings.LIGHTNINGS, isLightningWeatherAlertingSettingsEnabled);
        sendPushEvent(isLightningWeatherAlertingSettingsEnabled, PushAlertsAnalyticsEventImpl.PUSH_TYPE_LIGHTNING_ALERT);
        weatherAlertingSettings.setPushNotificationsEnabled(alertingTypeToEnable);
    }

    /**
     * A null LocationInfo, or one without a Location, passes null to the view as the title.
     */
    private void onLocationLoaded(LocationInfo locationInfo) {
        String locationTitle = null;
        if (locationInfo != null
                && locationInfo.getLocation() != null) {
            locationTitle = locationInfo.getLocation().getName();
        }
        getView().showSelectedLocation(locationTitle);
    }

    /**
     * Only enabled types are touched, including types that were already enabled before. A disabled
     * type keeps its stored preferences unchanged.
     */
    private void updatePushPrefsForAlertTypeIfNeeded(boolean isEnable, int type) {
        // if this type is enabled
        if (isEnable) {
            // mark the registration as unsuccessful so that it is performed again
            PushNotificationsPreferences pushNotificationsPreferences = weatherAlertingSettings.getPushNotificationPreferences(type);
            pushNotificationsPreferences.setUnSuccessFulRegistration();
            weatherAlertingSettings.setPushNotificationsPreferences(type, pushNotificationsPreferences);
        }
    }

    /**
     * Every call posts an ON or OFF analytics event to the injected bus. Only enabling also posts
     * an AppsFlyer event to the UI bus from BusProvider, so the two buses receive different sets
     * of events.
     */
    private void sendPushEvent(boolean isEnable, String pushType) {
        LoggerProvider.getLogger().d(tag, "sendPushEvent :: isEnable = " + isEnable + ", pushType = " + pushType);
        // An event about turning ON/OFF alert type is fired.
        AbstractAnalyticsEvent event = new PushAlertsAnalyticsEventImpl() //
                .setPushAction(isEnable ? "ON"
                        : "OFF") //
                .setPushType(pushType);
        bus.post(event);

        if (isEnable) {
            // An event about turning ON push notifications is sent to AppsFlyer Analytics.
            BusProvider.getUiBus().post(new AppsFlyerEvent("af_push_enabled", null));
        }

    }
}
