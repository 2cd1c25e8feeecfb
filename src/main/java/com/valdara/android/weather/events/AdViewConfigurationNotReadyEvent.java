package com.valdara.android.weather.events;

/**
 * No ad view could be made because the ad configuration has not arrived yet; ask again later.
 */
public class AdViewConfigurationNotReadyEvent {
}
