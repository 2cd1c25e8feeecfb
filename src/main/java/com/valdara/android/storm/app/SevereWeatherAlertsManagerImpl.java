/*
 * Keeps severe-alert push notification state. At construction the cached alert notifications are
 * loaded into a data holder, and the editor refreshes that holder after each add or remove.
 * Registration and unregistration of alert types for the push location go to
 * PushNotificationRegistrationManager along three paths: initializeSettings and
 * updateFailedRegistrationsIfRequired retry types whose last update failed, the settings listener
 * re-syncs every type with its enabled flag, and the distance and level listeners register one
 * type once its inputs are known. Each path reads the location from
 * pushNotificationLocationInfoDataHolder at call time, and the alerting settings hold the per-type
 * registration state they all share.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link ISevereWeatherAlertsManager}.
 */
class SevereWeatherAlertsManagerImpl implements ISevereWeatherAlertsManager {

    private static final String TAG = SevereWeatherAlertsManagerImpl.class.getSimpleName();
    private PushNotificationRegistrationManager pushNotificationRegistrationManager;
    private Context context;
    /**
     * Holds the cached severe-alert notifications; after every change it is reset from a fresh
     * read of pushNotificationsCache, so it shows what the cache returns rather than the argument
     * that was passed.
     */
    private final DefaultDataHolderImpl<List<SevereAlertDTO>> severeAlertsDataHolder;
    private final PushNotificationsCache pushNotificationsCache;

    private final IDataHolder<LocationInfo> pushNotificationLocationInfoDataHolder;
    private final IWeatherAlertingSettings weatherAlertingSettings;

    /**
     * Computed and written back to the settings in initializeSettings; it has no meaningful value
     * before that call.
     */
    private int appLaunchCount;
    /**
     * The last level reported by precipitationAlertingLevelListener; null until the first report,
     * and while null no precipitation registration is sent.
     */
    private PrecipitationAlertingLevel currentPrecipAlertingLevel;

    /**
     * main constructor
     * @param context context
     * @param alertingSettings weather alerting settings
     * @param precipitationAlertingSettings precipitation alerting level settings
     * @param lightningAlertingSettings lightning alerting level settings
     * @param distanceUnitsSettings distance units settings
     * @param pushNotificationLocationInfoDataHolder push notification location data holder
     */
    SevereWeatherAlertsManagerImpl(final Context context,
            final IWeatherAlertingSettings alertingSettings,
            final IPrecipitationAlertingSettings precipitationAlertingSettings,
            final ILightningAlertingSettings lightningAlertingSettings,
            final IDistanceUnitsSettings distanceUnitsSettings,
            final ILoadableDataHolder<LocationInfo>
                    pushNotificationLocationInfoDataHolder) {
        this.context = context;
        severeAlertsDataHolder = new DefaultDataHolderImpl<>();
        pushNotificationsCache = new PushNotificationsCache(context, alertingSettings);
        // Seeds the holder with the alerts already cached, so getSevereWeatherAlertsDataHolder
        // returns them right after construction.
        severeAlertsDataHolder.setData(pushNotificationsCache
                .getSevereAlertsPushNotifications());
        if (pushNotificationRegistrationManager == null) {
            // Built with the application context, which outlives any activity context passed in.
            pushNotificationRegistrationManager =
                    new PushNotificationRegistrationManager(
                            context.getApplicationContext(),
                            pushNotificationsCache,
                            alertingSettings,
                            precipitationAlertingSettings, lightningAlertingSettings,
                            distanceUnitsSettings);
        }

        this.pushNotificationLocationInfoDataHolder = pushNotificationLocationInfoDataHolder;

        this.weatherAlertingSettings = alertingSettings;
        // Java runs field initializers before the constructor body, so the listener fields
        // declared further down are already non-null here.
        this.weatherAlertingSettings.addWeatherAlertSettingsListener(weatherAlertingSettingsListener);

        precipitationAlertingSettings.addPrecipitationAlertingLevelSettingsListener(precipitationAlertingLevelListener);
        // One distance listener serves both the precipitation and lightning settings;
        // getAlertTypeByAlertSettings tells them apart by the instance it receives.
        precipitationAlertingSettings.addAlertingDistanceSettingsListener(alertingDistanceListener);
        lightningAlertingSettings.addAlertingDistanceSettingsListener(alertingDistanceListener);
    }

    /**
     * Maps a settings instance to its alert type code: PRECIPITATION or LIGHTNINGS. Any
     * other settings type throws, so only register this listener with those two kinds.
     */
    private int getAlertTypeByAlertSettings(IAlertingSettings settings) {
        int result;
        // Checked first, so an object implementing both interfaces counts as precipitation.
        if (settings instanceof IPrecipitationAlertingSettings) {
            result = IWeatherAlertingSettings.PRECIPITATION;
        } else if (settings instanceof ILightningAlertingSettings) {
            result = IWeatherAlertingSettings.LIGHTNINGS;
        } else {
            throw new IllegalArgumentException("Undefined alert settings type = "
                    + settings.getClass().getSimpleName());
        }
        return result;
    }

    @Override
    public void initializeSettings() {
        LoggerProvider.getLogger().d(
                "WeatherAlerts",
                "SevereWeatherAlertsManagerImpl :: initializeSettings :: " +
                        "isNotificationsEnabled = "
                        + weatherAlertingSettings.isPushNotificationsEnabled());
        LoggerProvider.getLogger()
                .d("WeatherAlerts",
                        "SevereWeatherAlertsManagerImpl :: initializeSettings :: " +
                                "getSevereAlertAppLaunch = "
                                + weatherAlertingSettings.getSevereAlertAppLaunch());
        // keep counting app launches only while notifications are disabled and the severe alert
        // is not known yet; otherwise the count starts over
        appLaunchCount = weatherAlertingSettings.isPushNotificationsEnabled()
                || weatherAlertingSettings.isSevereAlertKnown() ?
                0 : weatherAlertingSettings.getSevereAlertAppLaunch();
        // Example: with notifications disabled, the alert not known and a stored count of 2, this
        // yields 3; with notifications enabled the count restarts and 1 is stored.
        appLaunchCount++;
        LoggerProvider.getLogger().d("WeatherAlerts",
                "SevereWeatherAlertsManagerImpl :: initializeSettings :: "
                        + "current appLaunchCount = "
                        + appLaunchCount);
        // Persisted so the next launch continues counting from this value.
        weatherAlertingSettings.setSevereAlertAppLaunch(appLaunchCount);
        // Each launch also retries any alert type whose last registration or unregistration
        // failed.
        failedRegisteredCheck();
    }

    @Override
    public void updateFailedRegistrationsIfRequired() {
        // Same retry as at launch; it sends no request when no type is in a failed state.
        failedRegisteredCheck();
    }

    @Override
    public ISevereWeatherAlertsEditor getSevereWeatherAlertsEditor() {
        return severeWeatherAlertsEditor;
    }

    @Override
    public IDataHolder<List<SevereAlertDTO>> getSevereWeatherAlertsDataHolder() {
        return severeAlertsDataHolder;
    }

    /**
     * Each edit goes to the cache first, then the holder is replaced with the cache's full list,
     * so holder listeners see the whole list after every edit.
     */
    private final ISevereWeatherAlertsEditor severeWeatherAlertsEditor =
            new ISevereWeatherAlertsEditor() {

                @Override
                public void addSevereAlertPushNotification(
                        final SevereAlertDTO
                                severeAlert) {
                    if (pushNotificationsCache != null) {
                        pushNotificationsCache.addSevereAlertPushNotification(
                                severeAlert);
                        severeAlertsDataHolder.setData(
                                pushNotificationsCache
                                        .getSevereAlertsPushNotifications());
                    }
                }

                @Override
                public void removeSevereAlertsPushNotification(
                        final List<SevereAlertDTO>
                                severeAlerts) {
                    if (pushNotificationsCache != null) {
                        pushNotificationsCache.removeSevereAlertsPushNotification(
                                severeAlerts);
                        severeAlertsDataHolder.setData(
                                pushNotificationsCache
                                        .getSevereAlertsPushNotifications());
                    }
                }
            };
    private final IWeatherAlertingSettings.IWeatherAlertingSettingsListener weatherAlertingSettingsListener = new IWeatherAlertingSettings.IWeatherAlertingSettingsListener() {

        private int counter = 0;

        @Override
        public void onWeatherAlertingSettingsChanged(IWeatherAlertingSettings settings) {
            counter++;
            // The first callback is ignored and only later ones act; the count belongs to this
            // manager instance and is never reset.
            if (counter > 1) {
                LocationInfo locationInfo = pushNotificationLocationInfoDataHolder.getData();
                // The two lists are disjoint: a type is registered only when enabled and not
                // registered, and unregistered only when disabled and not yet unregistered. A type
                // with null prefs goes to neither.
                registerSevereAlerts(locationInfo, determineAlertingTypesForRegister(settings));
                unregisterSevereAlerts(locationInfo, determineAlertingTypesForUnregister(settings));
            }
        }
    };

    /**
     * Registration severe alerts request.
     * @param locationInfo location for which severe alerts is registering.
     * @param alertingTypes registering alerting types.
     */
    void registerSevereAlerts(LocationInfo locationInfo, Integer... alertingTypes) {
        // Null means the determine methods found no type, so no request is sent. A call with no
        // varargs passes an empty array, which is still sent.
        if (alertingTypes != null) {
            int[] primitiveAlertingTypes = new int[alertingTypes.length];
            for (int i = 0; i < primitiveAlertingTypes.length; i++) {
                // This unboxes each element, so a null element would throw NullPointerException.
                primitiveAlertingTypes[i] = alertingTypes[i];
            }
            pushNotificationRegistrationManager
                    .requestRegistrationOfLocationForPushNotification(
                            locationInfo,
                            primitiveAlertingTypes);
        }
    }

    /**
     * Unregistration severe alerts request.
     * @param locationInfo location for which severe alerts is unregistering.
     * @param alertingTypes unregistering alerting types.
     */
    void unregisterSevereAlerts(LocationInfo locationInfo, Integer... alertingTypes) {
        if (alertingTypes != null) {
            int[] primitiveAlertingTypes = new int[alertingTypes.length];
            for (int i = 0; i < primitiveAlertingTypes.length; i++) {
                primitiveAlertingTypes[i] = alertingTypes[i];
            }
            pushNotificationRegistrationManager
                    .requestUnRegistrationOfLocationForPushNotification(
                            locationInfo,
                            primitiveAlertingTypes);
        }
    }

    /**
     * Retries only failed updates. A type whose update failed and that is neither registered nor
     * unregistered is registered again; one that failed while still registered and is now disabled
     * is unregistered.
     */
    private void failedRegisteredCheck() {
        LoggerProvider.getLogger().d("WeatherAlerts",
                "SevereWeatherAlertsManagerImpl :: failedRegisteredCheck");
        // The current holder value, possibly null, is passed through as is to the registration
        // manager.
        LocationInfo locationInfo = pushNotificationLocationInfoDataHolder.getData();
        registerSevereAlerts(locationInfo,
                determineAlertingTypesUnsaccefullyRegister(weatherAlertingSettings));
        unregisterSevereAlerts(locationInfo,
                determineAlertingTypesUnsaccefullyUnregister(weatherAlertingSettings));
    }

    private Integer[] determineAlertingTypesUnsaccefullyRegister(
            IWeatherAlertingSettings settings) {
        List<Integer> registingRequired = new ArrayList<>();
        for (int alertingType : IWeatherAlertingSettings.ALERTING_TYPES) {
            PushNotificationsPreferences pushPrefs =
                    settings.getPushNotificationPreferences(alertingType);
            // The prefs are used without a null check, so getPushNotificationPreferences must
            // return non-null for every type in ALERTING_TYPES.
            if (pushPrefs.isFailedUpdate() && !pushPrefs.isRegistered() && !pushPrefs
                    .isUnregistered()) {
                registingRequired.add(alertingType);
            }
        }
        // Returning null rather than an empty array tells registerSevereAlerts to send nothing.
        return registingRequired.isEmpty() ? null : registingRequired.toArray(
                new Integer[registingRequired.size()]);
    }

    private Integer[] determineAlertingTypesUnsaccefullyUnregister(
            IWeatherAlertingSettings settings) {
        List<Integer> unregistingRequired = new ArrayList<>();
        for (int alertingType : IWeatherAlertingSettings.ALERTING_TYPES) {
            PushNotificationsPreferences pushPrefs =
                    settings.getPushNotificationPreferences(alertingType);
            if (pushPrefs.isFailedUpdate() && pushPrefs.isRegistered() && pushPrefs
                    .isDisabled()) {
                unregistingRequired.add(alertingType);
            }
        }
        return unregistingRequired.isEmpty() ? null : unregistingRequired.toArray(
                new Integer[unregistingRequired.size()]);
    }

    private Integer[] determineAlertingTypesForRegister(IWeatherAlertingSettings settings) {
        List<Integer> registingRequired = new ArrayList<>();
        for (int alertingType : IWeatherAlertingSettings.ALERTING_TYPES) {
            PushNotificationsPreferences pushPrefs =
                    settings.getPushNotificationPreferences(alertingType);
            // Unlike the retry checks, this one skips a type whose prefs are null.
            if (settings.isPushNotificationsEnabled(alertingType) && pushPrefs != null
                    && !pushPrefs.isRegistered()) {
                registingRequired.add(alertingType);
            }
        }
        return registingRequired.isEmpty() ? null : registingRequired.toArray(
                new Integer[registingRequired.size()]);
    }

    private Integer[] determineAlertingTypesForUnregister(IWeatherAlertingSettings settings) {
        List<Integer> unregistingRequired = new ArrayList<>();
        for (int alertingType : IWeatherAlertingSettings.ALERTING_TYPES) {
            PushNotificationsPreferences pushPrefs =
                    settings.getPushNotificationPreferences(alertingType);
            // Example: a disabled type whose prefs are not yet marked unregistered is returned;
            // once they are marked unregistered, later settings changes skip it.
            if (!settings.isPushNotificationsEnabled(alertingType) && pushPrefs != null
                    && !pushPrefs.isUnregistered()) {
                unregistingRequired.add(alertingType);
            }
        }
        return unregistingRequired.isEmpty() ? null : unregistingRequired.toArray(
                new Integer[unregistingRequired.size()]);
    }

    /**
     * -1 marks a distance not yet reported by alertingDistanceListener, and
     * registerForAlertingPushNotificationsIfPossible skips a type while its value is -1. A
     * reported distance of -1 would be treated the same way.
     */
    private int currentPrecipAlertingDistanceM = -1;
    private int currentLightningAlertingDistanceM = -1;
    private final IAlertingSettings.IAlertingDistanceListener alertingDistanceListener = new IAlertingSettings.IAlertingDistanceListener() {
        @Override
        public void onAlertingDistanceChanged(IAlertingSettings alertingSettings, int distanceM) {
            // Throws IllegalArgumentException for settings other than precipitation or lightning;
            // the constructor registers this listener only on those two.
            int alertType = getAlertTypeByAlertSettings(alertingSettings);
            LoggerProvider.getLogger().d(TAG,
                    "onAlertingDistanceChanged :: " +
                            "alertType = " + alertType +
                            ", settings = " + alertingSettings +
                            ", distance = " + distanceM);
            if (IWeatherAlertingSettings.PRECIPITATION == alertType) {
                currentPrecipAlertingDistanceM = distanceM;
            } else if (IWeatherAlertingSettings.LIGHTNINGS == alertType) {
                currentLightningAlertingDistanceM = distanceM;
            }
            // Every distance report triggers a registration attempt, even when the value is
            // unchanged.
            registerForAlertingPushNotificationsIfPossible(alertType);
        }
    };

    private final IPrecipitationAlertingSettings.IPrecipitationAlertingLevelListener precipitationAlertingLevelListener = new IPrecipitationAlertingSettings.IPrecipitationAlertingLevelListener() {
        @Override
        public void onPrecipitationAlertingLevelChanged(IPrecipitationAlertingSettings settings, PrecipitationAlertingLevel precipitationAlertingLevel) {
            LoggerProvider.getLogger().d(TAG, "onPrecipitationAlertingLevelChanged :: " +
                    "settings = " + settings +
                    ", level = " + precipitationAlertingLevel);
            // Only precipitation has a level; lightning registration does not wait for one.
            currentPrecipAlertingLevel = precipitationAlertingLevel;
            registerForAlertingPushNotificationsIfPossible(IWeatherAlertingSettings.PRECIPITATION);
        }
    };

    /**
     * Gates a single-type registration on what has been reported so far. Distance and level are
     * only checked here and are not passed to the request.
     */
    private void registerForAlertingPushNotificationsIfPossible(int alertType) {
        int distance;
        switch (alertType) {
            case IWeatherAlertingSettings.PRECIPITATION:
                distance = currentPrecipAlertingDistanceM;
                break;
            case IWeatherAlertingSettings.LIGHTNINGS:
                distance = currentLightningAlertingDistanceM;
                break;
            default:
                LoggerProvider.getLogger().e(TAG, "registerForAlertingPushNotificationsIfPossible :: " +
                        "skipping, undefinded alert type = " + alertType);
                return;
        }
        // The checks run in order: level (precipitation only), then distance, then the per-type
        // enabled flag. Example: precipitation with distance 5000 and no level stops at the first
        // check, while lightning with distance 5000 and notifications enabled goes on to register.
        if ((IWeatherAlertingSettings.PRECIPITATION == alertType) && currentPrecipAlertingLevel == null) {
            LoggerProvider.getLogger().e(TAG, "registerForAlertingPushNotificationsIfPossible :: " +
                    "skipping, precip alerting level is not set");
        } else if (-1 == distance) {
            LoggerProvider.getLogger().e(TAG, "registerForAlertingPushNotificationsIfPossible :: " +
                    "skipping, alertType = " + alertType
                    + ", alerting distance is not set");
        } else if (!weatherAlertingSettings.isPushNotificationsEnabled(alertType)) {
            LoggerProvider.getLogger().e(TAG, "registerForAlertingPushNotificationsIfPossible :: " +
                    "skipping, alertType = " + alertType
                    + ", precip alerting push notifications are disabled");
        } else {
            LoggerProvider.getLogger().d(TAG, "registerForAlertingPushNotificationsIfPossible :: " +
                    "alertType = " + alertType +
                    ", currentPrecipAlertingLevel = " + currentPrecipAlertingLevel +
                    ", currentPrecipAlertingDistanceM = " + distance);
            PushNotificationsPreferences pushPrefs =
                    weatherAlertingSettings.getPushNotificationPreferences(alertType);
            // The preferences are changed and written back before the request is sent, so anything
            // that reads them afterwards, including the failed-update retry, sees the new state.
            pushPrefs.setUnSuccessFulRegistration();
            weatherAlertingSettings.setPushNotificationsPreferences(alertType, pushPrefs);
            LocationInfo locationInfo = pushNotificationLocationInfoDataHolder.getData();
            // The single type is boxed into a one-element varargs array.
            registerSevereAlerts(locationInfo, alertType);
        }
    }
}
