/*
 * Keeps push-notification state in two stores. The device registration ID and the app version it
 * was saved with go through WuSecurity into the default shared preferences. A list of severe-alert
 * records is mirrored to a private preferences file as a set of JSON strings; the constructor
 * fills the list from that file, and each add, remove or clear rewrites the file. The record
 * methods apply a registration outcome to each alerting type's preferences and pass them to the
 * alerting settings, and the two success outcomes also empty the severe-alert list.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valdara.android.weather.commons.security.WuSecurity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PushNotificationsCache {

	private static final String TAG = PushNotificationsCache.class.getSimpleName();

	private static final String SEVERE_ALERTS_PUSH_NOTIFICATION_LOCATIONS_FILE = "severe_alerts_push_notification_locations";

	private static final String SEVERE_ALERTS_PUSH_NOTIFICATION_KEY = "Settings.PushNotificationsAlertsKey";

	private Context context;

	private final IWeatherAlertingSettings weatherAlertingSettings;

	/**
	 * This key is built from PushNotificationRegistrationManager's class name, so renaming or
	 * moving that class changes the key and an ID stored earlier is no longer found.
	 */
	private static final String DEVICE_REG_ID_KEY = PushNotificationRegistrationManager.class.getName() + "_reg_id";

	private static final String DEVICE_REG_ID_APP_VERSION_KEY = PushNotificationsCache.class.getName()
			+ "_reg_id_app_version";

	/**
	 * Created once in the constructor and never reassigned, so the list itself also serves as the
	 * lock for every change to its contents; the getter hands out this same live list.
	 */
	private List<SevereAlertDTO> mSevereAlertsPushNotifications;
	/**
	 * Default constructor
	 * @param context
	 * application context
	 * NOT NULL
	 */
	public PushNotificationsCache(Context context, IWeatherAlertingSettings weatherAlertingSettings) {
		this.context = context;
		// The list must exist before updateSevereAlertsPushNotifications runs, because that method
		// synchronizes on it and then fills it from the stored file.
		mSevereAlertsPushNotifications = new ArrayList<SevereAlertDTO>();
		updateSevereAlertsPushNotifications();
		this.weatherAlertingSettings = weatherAlertingSettings;
	}

	public String getDeviceRegId() {
		SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

		// Passes null as the default for the case where no registration ID has been stored yet.
		String key = WuSecurity.getString(context.getApplicationContext(),
				prefs, DEVICE_REG_ID_KEY, null);

		return key;
	}

	public String getRegistrationAppVersion() {
		SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

		String key = WuSecurity.getString(context.getApplicationContext(),
				prefs, DEVICE_REG_ID_APP_VERSION_KEY, null);

		return key;
	}

	/**
	 * Both values go through one editor and are committed together by a single asynchronous apply.
	 */
	public void addRegistrationId(String regId, String appVersion) {

		SharedPreferences prefs
				= PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

		SharedPreferences.Editor editor = prefs.edit();

		WuSecurity.putString(context, editor, DEVICE_REG_ID_KEY, regId);
		WuSecurity.putString(context, editor, DEVICE_REG_ID_APP_VERSION_KEY, appVersion);
		editor.apply();
	}

	/**
	 * Each entry is marked registered and saved to the settings. The severe-alert list is cleared
	 * and rewritten once per entry, so an empty map leaves the list untouched.
	 */
	public void recordSuccessFulRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {
		for (Integer alertingType : pushPreferencesToAlertingType.keySet()) {
			PushNotificationsPreferences preferences = pushPreferencesToAlertingType.get(alertingType);
			preferences.setSuccessFulRegistration();
			clearSevereAlertsPushNotification();
			weatherAlertingSettings.setPushNotificationsPreferences(alertingType, preferences);
		}
	}

	/**
	 * A failed registration only updates the flags and leaves the severe-alert list as it is.
	 */
	public void recordUnSuccessFulRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {
		for (Integer alertingType : pushPreferencesToAlertingType.keySet()) {
			PushNotificationsPreferences preferences = pushPreferencesToAlertingType.get(alertingType);
			preferences.setUnSuccessFulRegistration();
			weatherAlertingSettings.setPushNotificationsPreferences(alertingType, preferences);
		}
	}

	public void recordSuccessFulUnRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {
		for (Integer alertingType : pushPreferencesToAlertingType.keySet()) {
			PushNotificationsPreferences preferences = pushPreferencesToAlertingType.get(alertingType);
			preferences.setSuccessFulUnRegistration();
			clearSevereAlertsPushNotification();
			weatherAlertingSettings.setPushNotificationsPreferences(alertingType, preferences);
		}
	}

	public void recordUnSuccessFulUnRegistration(Map<Integer, PushNotificationsPreferences> pushPreferencesToAlertingType) {
		for (Integer alertingType : pushPreferencesToAlertingType.keySet()) {
			PushNotificationsPreferences preferences = pushPreferencesToAlertingType.get(alertingType);
			preferences.setUnSuccessFulUnRegistration();
			weatherAlertingSettings.setPushNotificationsPreferences(alertingType, preferences);
		}
	}

	/**
	 * Sorting happens in place, so the in-memory order changes too. Alerts with an empty id stay
	 * in memory but are not written, and alerts with identical JSON collapse into one stored
	 * string. Every caller holds the list lock.
	 */
	private void saveSevereAlertPushNotifications() {
		Collections.sort(mSevereAlertsPushNotifications, SevereAlertDTO.SEVERE_ALERT_LOCALIAS_COMPARATOR);
		Set<String> set = new LinkedHashSet<>();
		for (SevereAlertDTO alert : mSevereAlertsPushNotifications) {
			if (!TextUtils.isEmpty(alert.id)) {
				set.add(alert.getJsonString());
			}
		}

		SharedPreferences preferences = context.getSharedPreferences(SEVERE_ALERTS_PUSH_NOTIFICATION_LOCATIONS_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putStringSet(SEVERE_ALERTS_PUSH_NOTIFICATION_KEY, set);
		editor.apply();
	}


	public List<SevereAlertDTO> getSevereAlertsPushNotifications() {
		return mSevereAlertsPushNotifications;
	}

	/**
	 * Rebuilds the list from the stored JSON strings after clearing it. The order follows the
	 * iteration of the returned set, not the sorted order used when saving. The empty default
	 * means a missing key yields an empty list.
	 */
	public void updateSevereAlertsPushNotifications() {
		synchronized (mSevereAlertsPushNotifications) {
			mSevereAlertsPushNotifications.clear();
			SharedPreferences preferences = context.getSharedPreferences(SEVERE_ALERTS_PUSH_NOTIFICATION_LOCATIONS_FILE,
					Context.MODE_PRIVATE);

			Set<String> set = preferences.getStringSet(SEVERE_ALERTS_PUSH_NOTIFICATION_KEY, new HashSet<String>());

			if (set != null) {
				for (String location : set) {
					mSevereAlertsPushNotifications.add(new SevereAlertDTO(location));
				}
			}
		}
	}


	/**
	 * Duplicates are judged by SevereAlertDTO.equals, and the file is rewritten only when a new
	 * alert is actually added.
	 */
	public void addSevereAlertPushNotification(SevereAlertDTO alert) {
		synchronized (mSevereAlertsPushNotifications) {
			if (mSevereAlertsPushNotifications != null && !mSevereAlertsPushNotifications.contains(alert)) {
				mSevereAlertsPushNotifications.add(alert);
				saveSevereAlertPushNotifications();
			}
		}
	}

	/**
	 * Null entries are skipped and the file is rewritten even when nothing matched; a null
	 * argument list throws NullPointerException.
	 */
	public void removeSevereAlertsPushNotification(List<SevereAlertDTO> alertsList) {
		synchronized (mSevereAlertsPushNotifications) {
			for (SevereAlertDTO alerts : alertsList) {
				if (alerts != null) {
					if (mSevereAlertsPushNotifications.contains(alerts)) {
						mSevereAlertsPushNotifications.remove(alerts);
					}
				}
			}

			saveSevereAlertPushNotifications();
		}
	}

	/**
	 * The file is rewritten with an empty set, so a later reload also comes back empty.
	 */
	public void clearSevereAlertsPushNotification() {
		synchronized (mSevereAlertsPushNotifications) {
			mSevereAlertsPushNotifications.clear();
			saveSevereAlertPushNotifications();
		}
	}
}
