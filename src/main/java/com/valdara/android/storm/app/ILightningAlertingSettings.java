package com.valdara.android.storm.app;

/**
 * Based on the data stored in {@link SharedPreferences}
 * Defines contract to set/get alerting distance of lightning lead alerts
 *
 */
public interface ILightningAlertingSettings extends IAlertingSettings {
}
