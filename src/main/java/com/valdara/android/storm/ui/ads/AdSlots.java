/*
 * String identifiers for ad slots, one for each weather screen and navigation panel item, all
 * sharing the "weather." prefix.
 */
package com.valdara.android.storm.ui.ads;

/**
 * Ad slots for every screen in application
 */
public class AdSlots {

    public static final String SLOT_TYPE_WEATHER_LANDING = "weather.landing";
    public static final String SLOT_TYPE_WEATHER_MAP = "weather.map";
    public static final String SLOT_TYPE_WEATHER_FULLSCREEN = "weather.mapfullscreen";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_ALERT = "weather.navigationpanelitemalert";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_CURRENT = "weather.navigationpanelitemcurrent";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_DAILY = "weather.navigationpanelitemdaily";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_HOURLY = "weather.navigationpanelitemhourly";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_SETTINGS = "weather.navigationpanelitemsettings";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_STORE = "weather.navigationpanelitemstore";
    public static final String SLOT_TYPE_WEATHER_NAVIGATION_SUPPORT = "weather.navigationpanelitemsupport";

    /**
     * Declared with no members, retention or target, so it carries no values and has the default
     * class retention.
     */
    public @interface SlotTypes {}


}
