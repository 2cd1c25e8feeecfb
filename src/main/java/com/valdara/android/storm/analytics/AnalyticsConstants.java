/*
 * Holds the fixed screen-name and logo-name strings used for analytics reporting, as public
 * constants on a class that cannot be instantiated.
 */
package com.valdara.android.storm.analytics;

public class AnalyticsConstants {

    /**
     * The private constructor blocks instantiation, since the class only carries static constants.
     */
    private AnalyticsConstants() {
    }

    /**
     * Each value is the literal name that gets reported, not a lookup key, so renaming one changes
     * the reported name.
     */
    public static final String SCREEN_NAME_LANDING = "Landing";
    public static final String SCREEN_NAME_CURRENT_CONDITIONS = "CurrentConditions";
    public static final String SCREEN_NAME_SEARCH = "Search";
    public static final String SCREEN_NAME_REFINE_LOCATION = "SearchRefineLocation";
    public static final String SCREEN_NAME_MAP_FULL_SCREEN = "MapFullScreen";
    public static final String SCREEN_NAME_SETTINGS_PREF = "SettingsPrefs";
    public static final String SCREEN_NAME_SETTINGS_ALERTING = "SettingsAlerting";
    public static final String SCREEN_NAME_ALERT = "Alert";
    public static final String SCREEN_NAME_REMOVE_ADS = "RemoveAds";
    public static final String SCREEN_NAME_ABOUT_US = "AboutUs";
    public static final String SCREEN_NAME_HOURLY = "Hourly";
    public static final String SCREEN_NAME_DAILY = "Daily";
    public static final String SCREEN_NAME_MAP_SETTINGS_OPTIONS = "MapSettingsOptions";
    public static final String SCREEN_NAME_MAP_SETTINGS_DATA = "MapSettingsData";
    public static final String SCREEN_NAME_NAVIGATION_ALERT = "NavigationPanelAlert";

    /**
     * Logo names are lowercase single tokens, unlike the camel-case screen names above.
     */
    public static final String LOGO_NAME_WATCHER_WARNING = "watchesandwarnings";
    public static final String LOGO_NAME_OVERLAY = "overlay";


}
