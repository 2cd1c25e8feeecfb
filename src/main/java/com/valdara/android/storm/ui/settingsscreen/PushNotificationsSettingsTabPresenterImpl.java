/*
 * Presenter for the push notification settings tab: it mirrors the weather alerting flags,
 * precipitation and lightning alerting settings, distance units and the current push location into
 * its view. Listeners are registered in onStart and removed in onStop, so the view is refreshed
 * from settings changes only while the presenter is started. Every settings callback funnels into
 * onSettingsLoaded, which rebuilds the whole summary rather than patching single fields. User
 * actions come back through the view interface. Enabling routes to a location or alert-types
 * screen, while disabling clears the cached flags, writes them back and posts analytics events.
 * Alert types 5 and 3 identify the precipitation and lightning settings in both directions.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;
import com.valdara.android.storm.R;
import com.valdara.android.storm.analytics.PushAlertsAnalyticsEventImpl;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IAlertingSettings;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.ILightningAlertingSettings;
import com.valdara.android.storm.app.IPrecipitationAlertingSettings;
import com.valdara.android.storm.app.IWeatherAlertingSettings;
import com.valdara.android.storm.app.PrecipitationAlertingLevel;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.ui.SeekbarWithIntervals;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PushNotificationsSettingsTabPresenterImpl extends AbstractFragmentPresenter implements IPushNotificationsSettingsTabPresenter {

    /**
     * Holds the location chosen for push alerts; a null value from getData means no location has
     * been picked yet, which decides the screen shown on enable or click.
     */
    private final IDataHolder<LocationInfo> currentPushNotificationsLocationHolder;
    /**
     * Source of the three per-type enabled flags, and the sink that disableAlerting writes to.
     */
    private final IWeatherAlertingSettings weatherAlertingSettings;

    private final IPrecipitationAlertingSettings precipitationAlertingSettings;
    private final ILightningAlertingSettings lightningAlertingSettings;

    /**
     * Observed for unit changes only; the current units are never read from it directly, so the
     * cached distanceUnits stays null until its listener fires.
     */
    private final IDistanceUnitsSettings distanceUnitsSettings;
    /**
     * Null until the units listener delivers a value; updateAlertingDistanceUnits does nothing
     * while it is null.
     */
    private DistanceUnits distanceUnits;
    /**
     * Cached copies of the weather, precipitation and lightning enabled flags, seeded in the
     * constructor and refreshed by the weather settings listener; disableAlerting also clears them
     * locally before writing the settings.
     */
    private boolean isWeatherAlertsEnable;
    private boolean isPrecipAlertsEnable;
    private boolean isLightningAlertsEnable;
    private final Bus bus;

    /**
     * Forwards each new location in the holder to the view as a location name.
     */
    private final IDataHolder.IDataListener<LocationInfo> locationInfoIDataListener
            = new IDataHolder.IDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: data = " + data);

            PushNotificationsSettingsTabPresenterImpl.this.onLocationLoaded(data);
        }
    };

    private final IWeatherAlertingSettings.IWeatherAlertingSettingsListener weatherAlertingSettingsListener
            = new IWeatherAlertingSettings.IWeatherAlertingSettingsListener() {

        @Override
        public void onWeatherAlertingSettingsChanged(IWeatherAlertingSettings settings) {
            LoggerProvider.getLogger().d(tag, "onWeatherAlertingSettingsChanged :: settings = " + settings);

            // All three flags are re-read on every callback, whichever type changed, so the cache
            // cannot drift from the settings object.
            isWeatherAlertsEnable = settings.isPushNotificationsEnabled(IWeatherAlertingSettings.NWS);
            isPrecipAlertsEnable = settings.isPushNotificationsEnabled(IWeatherAlertingSettings.PRECIPITATION);
            isLightningAlertsEnable = settings.isPushNotificationsEnabled(IWeatherAlertingSettings.LIGHTNINGS);

            onSettingsLoaded();
        }
    };

    /**
     * One instance is registered on both the precipitation and the lightning settings. The alert
     * type is derived only for logging, and getAlertTypeByAlertSettings throws for any other
     * settings type.
     */
    private final IAlertingSettings.IAlertingDistanceListener alertingDistanceListener
            = new IAlertingSettings.IAlertingDistanceListener() {
        @Override
        public void onAlertingDistanceChanged(IAlertingSettings settings, int distance) {
            int alertType = getAlertTypeByAlertSettings(settings);
            LoggerProvider.getLogger().d(tag, "onAlertingDistanceChanged :: alertType =" + alertType + ", settings = "
                    + settings + ", distance = " + distance);

            onSettingsLoaded();
        }
    };

    private final IPrecipitationAlertingSettings.IPrecipitationAlertingLevelListener precipitationAlertingLevelListener =
            new IPrecipitationAlertingSettings.IPrecipitationAlertingLevelListener() {
                @Override
                public void onPrecipitationAlertingLevelChanged(IPrecipitationAlertingSettings settings, PrecipitationAlertingLevel level) {
                    LoggerProvider.getLogger().d(tag, "onPrecipitationAlertingLevelChanged :: settings = "
                            + settings + ", level = " + level);
                    onSettingsLoaded();
                }
            };

    /**
     * This is the only place distanceUnits is assigned, so the seekbar labels appear only after
     * the first units callback.
     */
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener
            = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {
        @Override
        public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings settings, DistanceUnits units) {
            distanceUnits = units;
            updateAlertingDistanceUnits();
        }
    };


    public PushNotificationsSettingsTabPresenterImpl(Context context, IWeatherAlertingSettings weatherAlertingSettings, IPrecipitationAlertingSettings precipitationAlertingSettings,
                                                     ILightningAlertingSettings lightningAlertingSettings, IDistanceUnitsSettings distanceUnitsSettings,
                                                     IDataHolder<LocationInfo> currentPushNotificationsLocationHolder, Bus bus) {
        super(context);
        this.currentPushNotificationsLocationHolder = currentPushNotificationsLocationHolder;
        this.weatherAlertingSettings = weatherAlertingSettings;

        this.precipitationAlertingSettings = precipitationAlertingSettings;
        this.lightningAlertingSettings = lightningAlertingSettings;

        this.distanceUnitsSettings = distanceUnitsSettings;
        this.bus = bus;

        // Seeding the flags here lets disableAlerting and onSettingsLoaded work before any
        // settings callback has arrived.
        isWeatherAlertsEnable = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.NWS);
        isPrecipAlertsEnable = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.PRECIPITATION);
        isLightningAlertsEnable = weatherAlertingSettings.isPushNotificationsEnabled(IWeatherAlertingSettings.LIGHTNINGS);
    }

    /**
     * Registration here must be mirrored one-for-one in onStop. The shared
     * alertingDistanceListener is added to two different settings objects and must be removed from
     * both.
     */
    @Override
    public void onStart() {
        super.onStart();

        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);

        precipitationAlertingSettings.addAlertingDistanceSettingsListener(alertingDistanceListener);
        precipitationAlertingSettings.addPrecipitationAlertingLevelSettingsListener(precipitationAlertingLevelListener);

        lightningAlertingSettings.addAlertingDistanceSettingsListener(alertingDistanceListener);

        weatherAlertingSettings.addWeatherAlertSettingsListener(weatherAlertingSettingsListener);

        currentPushNotificationsLocationHolder.addDataListener(locationInfoIDataListener);
    }

    /**
     * Removes exactly the listeners added in onStart, so no callback reaches getView after the
     * presenter stops.
     */
    @Override
    public void onStop() {
        super.onStop();

        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsSettingsListener);

        precipitationAlertingSettings.removeAlertingDistanceSettingsListener(alertingDistanceListener);
        precipitationAlertingSettings.removePrecipitationAlertingLevelSettingsListener(precipitationAlertingLevelListener);

        lightningAlertingSettings.removeAlertingDistanceSettingsListener(alertingDistanceListener);

        weatherAlertingSettings.removeWeatherAlertSettingsListener(weatherAlertingSettingsListener);

        currentPushNotificationsLocationHolder.removeDataListener(locationInfoIDataListener);
    }

    /**
     * Narrows the base view; an attached view that is not an IPushNotificationsSettingsTabView
     * would fail here with ClassCastException.
     */
    @Override
    protected IPushNotificationsSettingsTabView getView() {
        return (IPushNotificationsSettingsTabView) super.getView();
    }

    /**
     * A missing LocationInfo or a missing inner location both yield a null name, and the view
     * receives that null.
     */
    private void onLocationLoaded(LocationInfo locationInfo) {
        String locationName = null;
        if (locationInfo != null && locationInfo.getLocation() != null) {
            locationName = locationInfo.getLocation().getName();
        }

        getView().showSpecificLocation(locationName);
    }


    /**
     * The summary joins the localized name of each enabled type in the fixed order weather,
     * precipitation, lightning. For example, with precipitation and lightning on, it is "precip,
     * lightning" with no leading comma, because of the sb.length checks. With none on, the default
     * string is used. The alerting level and both distances are then re-pushed as well.
     */
    private void onSettingsLoaded() {
        final boolean isAnyAlertEnabled = isWeatherAlertsEnable || isPrecipAlertsEnable || isLightningAlertsEnable;
        getView().showNotificationsEnabled(isAnyAlertEnabled);

        String enableAlertsType = getContext().getString(R.string.push_notifications_alerts_enable_default);
        if (isAnyAlertEnabled) {
            StringBuilder sb = new StringBuilder();

            if (isWeatherAlertsEnable) {
                sb.append(getContext().getString(R.string.push_notifications_alerts_enable_nws));
            }

            if (isPrecipAlertsEnable) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(getContext().getString(R.string.push_notifications_alerts_enable_precip));
            }

            if (isLightningAlertsEnable) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }

                sb.append(getContext().getString(R.string.push_notifications_alerts_enable_lightning));
            }

            enableAlertsType = sb.toString();
        }

        getView().showEnableAlertTypes(enableAlertsType);

        getView().showAlertingLevel(precipitationAlertingSettings.getAlertingLevel());
        updateAlertingDistanceUnits();
        // The 5 and 3 here are the same keys that getAlertSettingsByAlertType accepts, so view
        // callbacks come back with matching types.
        getView().showAlertingDistance(5, precipitationAlertingSettings.getAlertingDistance());
        getView().showAlertingDistance(3, lightningAlertingSettings.getAlertingDistance());
    }


    /**
     * setSevereAlertKnown(true) is recorded on every call, whether enabling or disabling. Enabling
     * without a location opens the location picker first. Enabling with a location opens the types
     * screen with false. Any disable turns off all types at once.
     */
    @Override
    public void onEnableNotificationsSelected(boolean enable) {
        boolean isAlertingEnable = enable;
        weatherAlertingSettings.setSevereAlertKnown(true);

        LocationInfo locationInfo = currentPushNotificationsLocationHolder.getData();

        if (isAlertingEnable && locationInfo == null) {
            //show location screen
            getView().showLocationScreen();
        } else if (isAlertingEnable && locationInfo != null) {
            //show notifications types screen
            determineNotificationsType(false);
        } else {
            //disableAlerting
            disableAlerting();
        }
    }

    /**
     * Same location check as enabling, but clicking never disables anything.
     */
    @Override
    public void onSpecificLocationClicked() {
        LocationInfo locationInfo = currentPushNotificationsLocationHolder.getData();
        if (locationInfo == null) {
            getView().showLocationScreen();
        } else {
            getView().showAlertingTypesScreen(false);
        }
    }

    /**
     * Only a successful return from the location request continues the enable flow. Here the types
     * screen gets true, unlike the false passed when a location already existed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggerProvider.getLogger().d(tag, "onActivityResult :: requestCode = "
                + requestCode + ", resultCode = " + resultCode);

        if (requestCode == IPushNotificationsSettingsTabView.REQUEST_CODE_LOCATION &&
                resultCode == Activity.RESULT_OK) {
            determineNotificationsType(true);
        }
    }

    /**
     * The argument must be non-null, since equals is called on it. The settings are written only
     * when the level actually differs from the stored one.
     */
    @Override
    public void onPrecipAlertingLevelChange(PrecipitationAlertingLevel precipitationAlertingLevel) {
        LoggerProvider.getLogger().d(tag, "onPrecipAlertingLevelChange :: precipitationAlertingLevel = " + precipitationAlertingLevel);

        PrecipitationAlertingLevel currentAlertinLevel = precipitationAlertingSettings.getAlertingLevel();

        if (!precipitationAlertingLevel.equals(currentAlertinLevel)) {
            precipitationAlertingSettings.setAlertingLevel(precipitationAlertingLevel);
        }
    }

    /**
     * Maps the view's integer alert type to its settings object; any type other than 5 or 3 throws
     * IllegalArgumentException.
     */
    private IAlertingSettings getAlertSettingsByAlertType(int alertType) {
        IAlertingSettings settings;
        switch (alertType) {
            case 5:
                settings = precipitationAlertingSettings;
                break;
            case 3:
                settings = lightningAlertingSettings;
                break;
            default:
                throw new IllegalArgumentException("Undefined alertType = " + alertType);
        }
        return settings;
    }

    /**
     * Inverse of getAlertSettingsByAlertType. Precipitation is tested first, so an object
     * implementing both interfaces maps to 5.
     */
    private int getAlertTypeByAlertSettings(IAlertingSettings settings) {
        int alertType;
        if (settings instanceof IPrecipitationAlertingSettings) {
            alertType = 5;
        } else if (settings instanceof ILightningAlertingSettings) {
            alertType = 3;
        } else {
            throw new IllegalArgumentException("Undefined alert settings type = "
                    + settings.getClass().getSimpleName());
        }
        return alertType;
    }


    /**
     * Called by the view for either seekbar. An unknown alertType throws before anything is read,
     * and an unchanged distance is not written back.
     */
    @Override
    public void onAlertingDistanceChanged(int alertType, int alertingDistance) {
        final IAlertingSettings alertingSettings = getAlertSettingsByAlertType(alertType);
        int currentAlertDistance = alertingSettings.getAlertingDistance();

        LoggerProvider.getLogger().d(tag, "onPrecipitationAlertingDistanceChanged :: alertType = "
                + alertType + "; alertingDistance = " + alertingDistance + ", currentAlertDistance = " + currentAlertDistance);

        if (alertingDistance != currentAlertDistance) {
            alertingSettings.setAlertingDistance(alertingDistance);
        }
    }

    /**
     * Needs both an attached view and known units. The array from getAlertingRangeDistances must
     * have at least five entries, or indexing throws. Only the fifth label carries the unit label,
     * e.g. a last value of 50 becomes "50" followed by the label.
     */
    private void updateAlertingDistanceUnits() {
        if (hasView()) {
            if (distanceUnits != null) {
                final int[] alertingIntervals = PushNotificationAlertingUtils.getAlertingRangeDistances(getContext(), distanceUnits);

                ArrayList<SeekbarWithIntervals.Interval> intervals = new ArrayList<>();

                intervals.add(new SeekbarWithIntervals.Interval(String.valueOf(alertingIntervals[0]), R.id.alerting_range_1));
                intervals.add(new SeekbarWithIntervals.Interval(String.valueOf(alertingIntervals[1]), R.id.alerting_range_2));
                intervals.add(new SeekbarWithIntervals.Interval(String.valueOf(alertingIntervals[2]), R.id.alerting_range_3));
                intervals.add(new SeekbarWithIntervals.Interval(String.valueOf(alertingIntervals[3]), R.id.alerting_range_4));
                intervals.add(new SeekbarWithIntervals.Interval(String.valueOf(alertingIntervals[4]) + distanceUnits.getLabel(), R.id.alerting_range_5));

                getView().updateAllIntervals(intervals);
            }
        }
    }

    /**
     * Only forwards the flag to the view; the types screen decides what to do with it.
     */
    private void determineNotificationsType(boolean enableAlertingTypes) {
        getView().showAlertingTypesScreen(enableAlertingTypes);
    }


    /**
     * Only types that are currently on are cleared, reported and put in the map. The cache is thus
     * updated before the settings write, and the flags are then consistent when the settings
     * listener fires. If nothing was on, an empty map is still passed to
     * setPushNotificationsEnabled.
     */
    private void disableAlerting() {
        Map<Integer, Boolean> alertingTypeToEnable = new HashMap<>(3);
        if (isWeatherAlertsEnable) {
            isWeatherAlertsEnable = false;
            alertingTypeToEnable.put(IWeatherAlertingSettings.NWS, isWeatherAlertsEnable);
            // Each type is reported under its own push type, and each report is made with isEnable
            // false.
            sendPushEvent(isWeatherAlertsEnable, PushAlertsAnalyticsEventImpl.PUSH_TYPE_GOV_ISSUED_ALERT);
        }

        if (isPrecipAlertsEnable) {
            isPrecipAlertsEnable = false;
            alertingTypeToEnable.put(IWeatherAlertingSettings.PRECIPITATION, isPrecipAlertsEnable);
            sendPushEvent(isPrecipAlertsEnable, PushAlertsAnalyticsEventImpl.PUSH_TYPE_PRECIP_ALERT);
        }

        if (isLightningAlertsEnable) {
            isLightningAlertsEnable = false;
            alertingTypeToEnable.put(IWeatherAlertingSettings.LIGHTNINGS, isLightningAlertsEnable);
            sendPushEvent(isLightningAlertsEnable, PushAlertsAnalyticsEventImpl.PUSH_TYPE_LIGHTNING_ALERT);
        }

        weatherAlertingSettings.setPushNotificationsEnabled(alertingTypeToEnable);
    }

    /**
     * The event reports "ON" or "OFF" and goes to the injected bus. An extra "af_push_enabled"
     * event goes to the UI bus only when enabling, so calls from disableAlerting never post it.
     */
    private void sendPushEvent(boolean isEnable, String pushType) {
        LoggerProvider.getLogger().d(tag, "sendPushEvent :: " + isWeatherAlertsEnable);
        AbstractAnalyticsEvent pushEvent = new PushAlertsAnalyticsEventImpl()
                .setPushAction(isEnable ? "ON" : "OFF")
                .setPushType(pushType);
        bus.post(pushEvent);

        if (isEnable) {
            BusProvider.getUiBus().post(new AppsFlyerEvent("af_push_enabled", null));
        }
    }
}
