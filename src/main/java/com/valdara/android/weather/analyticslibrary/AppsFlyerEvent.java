/*
 * Pairs an AppsFlyer event key with its attribute map; both fields are package-visible.
 */
package com.valdara.android.weather.analyticslibrary;

import java.util.Map;

public class AppsFlyerEvent {
    String key;
    Map<String, Object> eventObject;

    public AppsFlyerEvent(String key, Map<String, Object> eventObject) {
        this.key = key;
        this.eventObject = eventObject;
    }
}
