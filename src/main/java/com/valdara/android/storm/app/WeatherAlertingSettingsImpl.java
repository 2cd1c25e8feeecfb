/*
 * Stores weather-alert settings as preference entries: push-notification flags per alert type,
 * registration states both per type and untyped, the launched alert's position and id, a
 * severe-alert launch count and known flag, and per-type "already notified" flags. Per-type
 * entries get their own key by appending a suffix to a class-prefixed constant. The constructor
 * first moves a legacy global push flag onto type NWS. Only the push-enabled setters notify the
 * registered listeners, and each listener receives this object so it can read what it needs.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class WeatherAlertingSettingsImpl extends AbstractSettings
                    implements IWeatherAlertingSettings {

    private static final String LAUNCHED_ALERT_POSITION_PREF_KEY = "WeatherAlertingSettingsImpl.LAUNCHED_ALERT_POSITION_PREF_KEY";

    private static final String LAUNCHED_ALERT_ID_PREF_KEY = "WeatherAlertingSettingsImpl.LAUNCHED_ALERT_ID_PREF_KEY";


    private static final String PUSH_NOTIFICATIONS_ENABLED_PREF_KEY = "WeatherAlertingSettingsImpl.PUSH_NOTIFICATIONS_ENABLED_PREF_KEY";

    private static final String PUSH_NOTIFICATIONS_IS_PUSH_ALERT_NOTIFIED_PREF_KEY = "WeatherAlertingSettingsImpl.PUSH_NOTIFICATIONS_PREFERENCES_IS_PRECIPITATION_ALERT_NOTIFIED_";

    private static final String PUSH_NOTIFICATIONS_PREFERENCES_REGISTERED_PREF_KEY = "WeatherAlertingSettingsImpl.PUSH_NOTIFICATIONS_PREFERENCES_REGISTERED_PREF_KEY";

    private static final String PUSH_NOTIFICATIONS_PREFERENCES_UNREGISTERED_PREF_KEY = "WeatherAlertingSettingsImpl.PUSH_NOTIFICATIONS_PREFERENCES_UNREGISTERED_PREF_KEY";

    private static final String PUSH_NOTIFICATIONS_PREFERENCES_DISABLED_PREF_KEY = "WeatherAlertingSettingsImpl.PUSH_NOTIFICATIONS_PREFERENCES_DISABLED_PREF_KEY";

    private static final String PUSH_NOTIFICATIONS_PREFERENCES_FAILED_UPDATE_PREF_KEY = "WeatherAlertingSettingsImpl.PUSH_NOTIFICATIONS_PREFERENCES_FAILED_UPDATE_PREF_KEY";

    private static final String SEVERE_ALERT_ALL_LAUNCH_PREF_KEY = "WeatherAlertingSettingsImpl.SEVERE_ALERT_ALL_LAUNCH_PREF_KEY";

    private static final String SEVERE_ALERT_PUSH_NOTIFICATION_KNOWN = "WeatherAlertingSettingsImpl.SEVERE_ALERT_PUSH_NOTIFICATION_KNOWN";

    /**
     * Listeners are kept in registration order, and the set rejects duplicates. Every access is
     * synchronized on the set itself, which notifyListeners relies on when it takes its snapshot.
     */
    private final Set<IWeatherAlertingSettingsListener> listeners = new LinkedHashSet<IWeatherAlertingSettingsListener>(2);

    public WeatherAlertingSettingsImpl(Context context, String prefsFileName) {
        super(context, prefsFileName);
        updateSettingsIfRequired();
    }

    @Override
    public void addWeatherAlertSettingsListener(IWeatherAlertingSettingsListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            // add returns false for a listener that is already present, so a duplicate
            // registration gets no extra callback. The first callback runs while the lock is held,
            // so add, remove or notify calls from other threads wait until it returns.
            if (listeners.add(listener)) {
                // notify immediately upon invocation
                listener.onWeatherAlertingSettingsChanged(this);
            }
        }
    }

    @Override
    public void removeWeatherAlertSettingsListener(IWeatherAlertingSettingsListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            // Removing a listener that was never added does nothing. A notification that already
            // took its snapshot may still reach the removed listener.
            listeners.remove(listener);
        }
    }

    @Override
    public void setLaunchedAlertPosition(int gcmAlertPosition) {
        // This is a plain store with no listener notification; getLaunchedAlertPosition returns -1
        // until this has been called.
        getPrefs().edit().putInt(LAUNCHED_ALERT_POSITION_PREF_KEY, gcmAlertPosition).apply();
    }

    @Override
    @Deprecated
    /**
     * Use {@link IWeatherAlertingSettings#setPushNotificationsEnabled(int, boolean)} or {@link IWeatherAlertingSettings#setPushNotificationsEnabled(Map)} instead
     */
    public void setPushNotificationsEnabled(boolean enabled) {
        // Writes the legacy global key, which updateSettingsIfRequired moves onto type NWS and
        // deletes the next time this class is constructed.
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY, enabled).apply();
        notifyListeners();
    }

    @Override
    @Deprecated
    /**
     * Use {@link IWeatherAlertingSettings#isPushNotificationsEnabled(int)} instead
     *
     */
    public boolean isPushNotificationsEnabled() {
        // After the constructor's migration, and before any later call to the deprecated setter,
        // this reads false even if the flag had been true, because the value now lives under the
        // NWS entry.
        return getPrefs().getBoolean(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY, false);
    }

    @Override
    public void setPushNotificationsEnabled(Map<Integer, Boolean> typeToEnabledMap) {
        // Only types NWS, PRECIPITATION and LIGHTNINGS are stored; other keys in the map are
        // silently ignored, yet listeners are still notified once at the end. A null Boolean value
        // for an accepted type would fail on unboxing.
        for (Integer alertingType : typeToEnabledMap.keySet()) {
            // The Integer key is unboxed for each comparison, so matching is numeric; a null key
            // would throw NullPointerException.
            if (alertingType == NWS
                    || alertingType == PRECIPITATION
                    || alertingType == LIGHTNINGS) {
                // A per-type entry uses the legacy key plus "_" and the type number, so type 3 is
                // stored at "..._PREF_KEY_3"; the int overload and the getter build the same key.
                getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY + "_" + alertingType, typeToEnabledMap.get(alertingType)).apply();
            }
        }
        notifyListeners();
    }

    @Override
    public void setPushNotificationsEnabled(int alertingType, boolean enabled) {
        // Unlike the map overload, this does not check the type, so any int gets its own entry;
        // listeners are notified after the write.
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY + "_" + alertingType, enabled).apply();
        notifyListeners();
    }

    @Override
    public boolean isPushNotificationsEnabled(int alertingType) {
        // Returns false for a type that was never set.
        return getPrefs().getBoolean(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY + "_" + alertingType, false);
    }

    /**
     * One-time migration: copies the legacy global flag onto type NWS and deletes it. Removing
     * before writing means the flag is not migrated twice, and listeners registered later still
     * get the current state when they are added.
     */
    private void updateSettingsIfRequired() {
        // contains is used rather than a read with a default, so an absent legacy flag never
        // overwrites a stored NWS value with false.
        if (getPrefs().contains(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY)) {
            boolean enabled = getPrefs().getBoolean(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY, false);
            getPrefs().edit().remove(PUSH_NOTIFICATIONS_ENABLED_PREF_KEY).apply();
            // This call also runs notifyListeners, but field initializers run before the
            // constructor body, so the set is still empty and no one is called.
            setPushNotificationsEnabled(NWS, enabled);
        }
    }

    @Override
    public void setPushNotificationsPreferences(int alertingType, PushNotificationsPreferences pushNotificationsPreferences) {
        // Each of the four flags goes under its base key plus "_" and the type, so for type 2 the
        // registered flag lands at "..._REGISTERED_PREF_KEY_2". These entries are separate from
        // the untyped ones written by the one-argument overload, and no listener is notified.
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_REGISTERED_PREF_KEY+ "_" + alertingType, pushNotificationsPreferences.isRegistered()).apply();
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_UNREGISTERED_PREF_KEY+ "_" + alertingType, pushNotificationsPreferences.isUnregistered()).apply();
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_DISABLED_PREF_KEY+ "_" + alertingType, pushNotificationsPreferences.isDisabled()).apply();
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_FAILED_UPDATE_PREF_KEY+ "_" + alertingType, pushNotificationsPreferences.isFailedUpdate()).apply();
    }

    @Override
    public PushNotificationsPreferences getPushNotificationPreferences(int alertingType) {
        // Builds a fresh object on each call. Any flag never stored reads as false, so a type with
        // no saved state yields all four false.
        PushNotificationsPreferences pushNotificationsPreferences = new PushNotificationsPreferences();
        pushNotificationsPreferences.setRegistered(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_REGISTERED_PREF_KEY + "_" + alertingType, false));
        pushNotificationsPreferences.setUnregistered(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_UNREGISTERED_PREF_KEY + "_" + alertingType, false));
        pushNotificationsPreferences.setDisabled(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_DISABLED_PREF_KEY + "_" + alertingType, false));
        pushNotificationsPreferences.setFailedUpdate(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_FAILED_UPDATE_PREF_KEY + "_" + alertingType, false));
        return pushNotificationsPreferences;
    }

    @Override
    public void setPushNotificationsPreferences(PushNotificationsPreferences pushNotificationsPreferences) {
        // Writes the bare keys with no type suffix, so these values never mix with the per-type
        // ones.
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_REGISTERED_PREF_KEY, pushNotificationsPreferences.isRegistered()).apply();
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_UNREGISTERED_PREF_KEY, pushNotificationsPreferences.isUnregistered()).apply();
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_DISABLED_PREF_KEY, pushNotificationsPreferences.isDisabled()).apply();
        getPrefs().edit().putBoolean(PUSH_NOTIFICATIONS_PREFERENCES_FAILED_UPDATE_PREF_KEY, pushNotificationsPreferences.isFailedUpdate()).apply();
    }

    @Override
    /**
     * Not keyed by alerting type; see {@link IWeatherAlertingSettings#getPushNotificationPreferences(int)}
     */
    public PushNotificationsPreferences getPushNotificationPreferences() {
        PushNotificationsPreferences pushNotificationsPreferences = new PushNotificationsPreferences();
        pushNotificationsPreferences.setRegistered(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_REGISTERED_PREF_KEY, false));
        pushNotificationsPreferences.setUnregistered(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_UNREGISTERED_PREF_KEY, false));
        pushNotificationsPreferences.setDisabled(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_DISABLED_PREF_KEY, false));
        pushNotificationsPreferences.setFailedUpdate(getPrefs().getBoolean(PUSH_NOTIFICATIONS_PREFERENCES_FAILED_UPDATE_PREF_KEY, false));
        return pushNotificationsPreferences;
    }

    @Override
    public int getSevereAlertAppLaunch() {
        // Returns 0 until setSevereAlertAppLaunch stores a value.
        int severeAlertAppLaunch = getPrefs().getInt(SEVERE_ALERT_ALL_LAUNCH_PREF_KEY, 0);
        return severeAlertAppLaunch;
    }

    @Override
    public void setSevereAlertAppLaunch(int appLaunchNumber) {
        getPrefs().edit().putInt(SEVERE_ALERT_ALL_LAUNCH_PREF_KEY, appLaunchNumber).apply();
    }

    @Override
    public boolean isSevereAlertKnown() {
        return getPrefs().getBoolean(SEVERE_ALERT_PUSH_NOTIFICATION_KNOWN, false);
    }

    @Override
    public void setSevereAlertKnown(boolean isKnown) {
        getPrefs().edit().putBoolean(SEVERE_ALERT_PUSH_NOTIFICATION_KNOWN, isKnown).apply();
    }

    @Override
    public void setLaunchedAlertId(String alertId) {
        getPrefs().edit().putString(LAUNCHED_ALERT_ID_PREF_KEY, alertId).apply();
    }

    @Override
    public int getLaunchedAlertPosition() {
        int alertPosition = getPrefs().getInt(LAUNCHED_ALERT_POSITION_PREF_KEY, -1);
        return alertPosition;
    }

    @Override
    public String getLaunchedAlertId() {
        String alertId = getPrefs().getString(LAUNCHED_ALERT_ID_PREF_KEY, "");
        return alertId;
    }

    @Override
    public void setIsPushAlertNotified(int alertType, boolean isNotified) {
        // Throws IllegalArgumentException for any type other than PRECIPITATION or LIGHTNINGS, as
        // does isPushAlertNotified.
        String key = PUSH_NOTIFICATIONS_IS_PUSH_ALERT_NOTIFIED_PREF_KEY + alertTypeToString(alertType);
        getPrefs().edit().putBoolean(key, isNotified).apply();
    }

    @Override
    public boolean isPushAlertNotified(int alertType) {
        String key = PUSH_NOTIFICATIONS_IS_PUSH_ALERT_NOTIFIED_PREF_KEY + alertTypeToString(alertType);
        return getPrefs().getBoolean(key, false);
    }

    @Override
    public void resetAllPushAlertNotifiedStatus() {
        // Covers both types that alertTypeToString accepts; listeners are not notified.
        setIsPushAlertNotified(PRECIPITATION, false);
        setIsPushAlertNotified(LIGHTNINGS, false);
    }

    private String alertTypeToString(int alertType) {
        switch (alertType) {
            case PRECIPITATION :
                return "PRECIPITATION";
            case LIGHTNINGS :
                // The stored suffix is "LIGHTNING" while the constant is LIGHTNINGS. Changing
                // either string would orphan flags that are already stored.
                return "LIGHTNING";
            default :
                throw new IllegalArgumentException("Undefined alert type = " + alertType);
        }
    }

    private void notifyListeners() {
        // Copying under the lock and calling outside it lets a callback add or remove listeners
        // without touching the set being iterated. Other threads also avoid waiting on slow
        // callbacks.
        Set<IWeatherAlertingSettingsListener> listenersSnapshot = new LinkedHashSet<IWeatherAlertingSettingsListener>();
        synchronized (listeners) {
            listenersSnapshot.addAll(listeners);
        }
        for (IWeatherAlertingSettingsListener listener : listenersSnapshot) {
            listener.onWeatherAlertingSettingsChanged(this);
        }
    }
}
