/*
 * Sends one AppsFlyer event by key, with an optional attribute map.
 */
package com.valdara.android.weather.analyticslibrary;

import android.support.annotation.Nullable;

import java.util.Map;

public interface AppsFlyerProvider {
    void trackEvent(String key, @Nullable Map<String, Object> value);
}
