/*
 * Handles a broadcast whose data names this app's package and adjusts push-notification state
 * based on the version name stored in app settings. It compares that stored name with the
 * installed package's versionName. Depending on the result it either marks push registration as
 * unsuccessful so it is redone, or copies the push preferences into the NWS-specific settings.
 */
package com.valdara.android.storm.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.valdara.android.weather.commons.logging.LoggerProvider;

public class OnAppUpgradeReceiver extends BroadcastReceiver {

	private static final String TAG = OnAppUpgradeReceiver.class.getSimpleName();
	private static final String VERSION_NAME_1_0 = "1.0";
	private static final String VERSION_NAME_1_1 = "1.1";
	private static final String VERSION_NAME_1_2 = "1.2";

	@Override
	public void onReceive(Context context, Intent intent) {
		LoggerProvider.getLogger().d(TAG, "onReceive :: data = " + intent.getData());
		String appPackage = context.getPackageName();
		String intentData = null;
		if (intent.getData() != null) {
			intentData = intent.getData().toString();
		}

		// Broadcasts whose data string is missing, empty or does not contain this app's package
		// name are ignored.
		if (!TextUtils.isEmpty(intentData) && intentData.contains(appPackage)) {
			LoggerProvider.getLogger().i(TAG, "onReceive :: Storm app new version!");
			StormApp stormApp = (StormApp) context.getApplicationContext();
			IAppSettings appSettingsHolder = stormApp.getAppSettingsHolder().getAppSettings();
			// This can be null; the equals calls below are made on the constants, so null does not
			// match any of them.
			String appVersionName = appSettingsHolder.getAppVersionName();
			// Registration is refreshed when the stored name equals the installed name and is
			// "1.1", or when it differs from the installed name and is "1.0". For example, stored
			// "1.0" with installed "1.3" refreshes registration, while stored "1.2" with installed
			// "1.2" takes the else branch. isVersionUpdated may run up to three times, and it
			// queries the package manager each time.
			if ((isVersionUpdated(context, appSettingsHolder) && VERSION_NAME_1_1.equals(appVersionName)) ||
				(!isVersionUpdated(context, appSettingsHolder) && VERSION_NAME_1_0.equals(appVersionName))) {
				// refresh push registration for versions 1.0, 1.1
				updatePushNotificationsRegistration(stormApp);
			} else if (isVersionUpdated(context, appSettingsHolder) && VERSION_NAME_1_2.equals(appVersionName)) {
				updatePushNotificationsSettings(stormApp);
			}
		}
	}

	/**
	 * Returns true only when the stored version name is non-empty and equal to the installed
	 * versionName. An empty stored name, or a package lookup that fails, gives false.
	 */
	private boolean isVersionUpdated(Context context, IAppSettings appSettingsHolder) {
		try {
			String appVersionNameFromSettings = appSettingsHolder.getAppVersionName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (!TextUtils.isEmpty(appVersionNameFromSettings)) {
				return appVersionNameFromSettings.equals(packageInfo.versionName);
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Acts only when push notifications are enabled. The preferences are marked unsuccessful and
	 * saved before the enabled flag is set to true again.
	 */
	private void updatePushNotificationsRegistration(StormApp stormApp) {
		LoggerProvider.getLogger().d(TAG, "updatePushNotificationsRegistration :: ");
		final IWeatherAlertingSettings alertingSettings = stormApp.getAppSettingsHolder().getAppWeatherAlertingSettings();
		if(alertingSettings.isPushNotificationsEnabled()) {
			LoggerProvider.getLogger().d(TAG, "updatePushNotificationsRegistration :: refreshing subscription for push notifications");
			final PushNotificationsPreferences pref = alertingSettings.getPushNotificationPreferences();
			pref.setUnSuccessFulRegistration();
			alertingSettings.setPushNotificationsPreferences(pref);
			alertingSettings.setPushNotificationsEnabled(true);
		}
	}

	/**
	 * Only when push is enabled, the current general push preferences are written as the NWS
	 * preferences and NWS push is switched on.
	 */
	private void updatePushNotificationsSettings(StormApp stormApp) {
		LoggerProvider.getLogger().d(TAG, "updatePushNotificationsSettings :: ");
		final IWeatherAlertingSettings alertingSettings = stormApp.getAppSettingsHolder().getAppWeatherAlertingSettings();
		if(alertingSettings.isPushNotificationsEnabled()) {
			LoggerProvider.getLogger().d(TAG, "updatePushNotificationsSettings :: update push notification settings");
			final PushNotificationsPreferences pref = alertingSettings.getPushNotificationPreferences();
			alertingSettings.setPushNotificationsPreferences(IWeatherAlertingSettings.NWS, pref);
			alertingSettings.setPushNotificationsEnabled(IWeatherAlertingSettings.NWS, true);
		}
	}
}
