/*
 * Maps NWS alert codes, made of a prefix and an optional type, to an icon, a color resource and a
 * numeric severity, and gives callers defaults when a code is unknown. A static table keyed by
 * AlertTypeSelector is filled once when the class initializes and is only read afterwards. Every
 * public lookup goes through getNWSAlertTypeInfo, which tries the exact prefix-and-type key first
 * and then the prefix-only key, so a specific entry such as "W"/"TO" wins over the generic "W"
 * entry. A separate check tells whether a country code is US.
 */
package com.valdara.android.storm.utils.alert;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.valdara.android.storm.R;

import java.util.HashMap;

/**
 * Static utility methods for getting color, icon resource identifier, severity by NWS alert type.
 */
public class AlertUtils {
    // alert types, higher values indicate more severe alerts
    static final int ALERT_TYPE_NONE = 0;
    static final int ALERT_TYPE_STATEMENT = 1;
    static final int ALERT_TYPE_ADVISORY = 2;
    static final int ALERT_TYPE_WATCH = 3;
    /**
     * The generic WARNING, at 4, sits below every specific watch from 5 to 10, so a tornado watch
     * (10) outranks a warning whose type has no entry of its own (4).
     */
    static final int ALERT_TYPE_WARNING = 4;

    /**
     * Specific watches, 5 to 10, stay below every specific warning, 11 to 21, so a watch and a
     * warning for the same hazard keep that order, e.g. tornado watch 10 against tornado warning
     * 21.
     */
    static final int ALERT_TYPE_INLAND_TROPICAL_STORM_WATCH = 5;
    static final int ALERT_TYPE_INLAND_HURRICANE_WATCH = 6;
    static final int ALERT_TYPE_TSUNAMI_WATCH = 7;
    static final int ALERT_TYPE_TROPICAL_STORM_WATCH = 8;
    static final int ALERT_TYPE_HURRICANE_WATCH = 9;
    static final int ALERT_TYPE_TORNADO_WATCH = 10;

    static final int ALERT_TYPE_DUST_STORM_WARNING = 11;
    static final int ALERT_TYPE_WINTER_STORM_WARNING = 12;
    static final int ALERT_TYPE_BLIZZARD_WARNING = 13;
    static final int ALERT_TYPE_INLAND_TROPICAL_STORM_WARNING = 14;
    static final int ALERT_TYPE_INLAND_HURRICANE_WARNING = 15;
    static final int ALERT_TYPE_TSUNAMI_WARNING = 16;
    static final int ALERT_TYPE_TROPICAL_STORM_WARNING = 17;
    static final int ALERT_TYPE_HURRICANE_WARNING = 18;
    static final int ALERT_TYPE_FLASH_FLOOD_WARNING = 19;
    static final int ALERT_TYPE_SEVERE_THUNDERSTORM_WARNING = 20;
    static final int ALERT_TYPE_TORNADO_WARNING = 21;

    // NWS alert codes for US alerts
    private static final HashMap<AlertTypeSelector, AlertTypeInfo> alertsMap;
    /**
     * Matched ignoring case by isLocationWithinUS.
     */
    private static final String US_COUNTRY_CODE = "US";

    static {
        //initializing static map
        alertsMap = new HashMap<>();
        // "NA" ranks the same as an unknown alert while still giving the statement icon and
        // color.
        alertsMap.put(new AlertTypeSelector("NA"),
                new AlertTypeInfo(R.drawable.ic_alert_statement_24dp, R.color.alert_statement_color, ALERT_TYPE_NONE));
        // Prefix-only keys are the fallbacks getNWSAlertTypeInfo reaches when the exact pair is
        // absent, so "S" with any type gives this statement entry.
        alertsMap.put(new AlertTypeSelector("S"),
                new AlertTypeInfo(R.drawable.ic_alert_statement_24dp, R.color.alert_statement_color, ALERT_TYPE_STATEMENT));
        // Only the exact pair "SPWX"/"S" matches here; "SPWX" has no prefix-only entry, so "SPWX"
        // with any other type finds nothing and callers use their defaults.
        alertsMap.put(new AlertTypeSelector("SPWX", "S"),
                new AlertTypeInfo(R.drawable.ic_alert_statement_24dp, R.color.alert_statement_color, ALERT_TYPE_STATEMENT));
        alertsMap.put(new AlertTypeSelector("Y"),
                new AlertTypeInfo(R.drawable.ic_alert_advisory_24dp, R.color.alert_advisory_color, ALERT_TYPE_ADVISORY));
        alertsMap.put(new AlertTypeSelector("L"),
                new AlertTypeInfo(R.drawable.ic_alert_advisory_24dp, R.color.alert_advisory_color, ALERT_TYPE_ADVISORY));
        alertsMap.put(new AlertTypeSelector("A"),
                new AlertTypeInfo(R.drawable.ic_alert_watch_24dp, R.color.alert_watch_color, ALERT_TYPE_WATCH));
        alertsMap.put(new AlertTypeSelector("W"),
                new AlertTypeInfo(R.drawable.ic_alert_warning_24dp, R.color.alert_warning_color, ALERT_TYPE_WARNING));
        // The type "-" is a literal key of its own; under "A" it selects the inland tropical storm
        // watch, and under "W" the matching warning.
        alertsMap.put(new AlertTypeSelector("A", "-"),
                new AlertTypeInfo(R.drawable.ic_alert_inlandtropicalstorm_24dp, R.color.alert_watch_color, ALERT_TYPE_INLAND_TROPICAL_STORM_WATCH));
        alertsMap.put(new AlertTypeSelector("A", "HI"),
                new AlertTypeInfo(R.drawable.ic_alert_inlandhurricane_24dp, R.color.alert_watch_color, ALERT_TYPE_INLAND_HURRICANE_WATCH));
        alertsMap.put(new AlertTypeSelector("A", "TS"),
                new AlertTypeInfo(R.drawable.ic_alert_tsunami_24dp, R.color.alert_watch_color, ALERT_TYPE_TSUNAMI_WATCH));
        alertsMap.put(new AlertTypeSelector("A", "TR"),
                new AlertTypeInfo(R.drawable.ic_alert_tropicalstorm_24dp, R.color.alert_watch_color, ALERT_TYPE_TROPICAL_STORM_WATCH));
        alertsMap.put(new AlertTypeSelector("A", "HU"),
                new AlertTypeInfo(R.drawable.ic_alert_hurricane_24dp, R.color.alert_watch_color, ALERT_TYPE_HURRICANE_WATCH));
        alertsMap.put(new AlertTypeSelector("A", "TO"),
                new AlertTypeInfo(R.drawable.ic_alert_tornado_24dp, R.color.alert_watch_color, ALERT_TYPE_TORNADO_WATCH));

        // "DS", "WS", "BZ", "FF" and "SV" exist only as warnings, so "A" with one of these types
        // falls back to the plain watch entry.
        alertsMap.put(new AlertTypeSelector("W", "DS"),
                new AlertTypeInfo(R.drawable.ic_alert_duststorm_24dp, R.color.alert_warning_color, ALERT_TYPE_DUST_STORM_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "WS"),
                new AlertTypeInfo(R.drawable.ic_alert_winterstorm_24dp, R.color.alert_warning_color, ALERT_TYPE_WINTER_STORM_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "BZ"),
                new AlertTypeInfo(R.drawable.ic_alert_blizzard_24dp, R.color.alert_warning_color, ALERT_TYPE_BLIZZARD_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "-"),
                new AlertTypeInfo(R.drawable.ic_alert_inlandtropicalstorm_24dp, R.color.alert_warning_color, ALERT_TYPE_INLAND_TROPICAL_STORM_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "HI"),
                new AlertTypeInfo(R.drawable.ic_alert_inlandhurricane_24dp, R.color.alert_warning_color, ALERT_TYPE_INLAND_HURRICANE_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "TS"),
                new AlertTypeInfo(R.drawable.ic_alert_tsunami_24dp, R.color.alert_warning_color, ALERT_TYPE_TSUNAMI_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "TR"),
                new AlertTypeInfo(R.drawable.ic_alert_tropicalstorm_24dp, R.color.alert_warning_color, ALERT_TYPE_TROPICAL_STORM_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "HU"),
                new AlertTypeInfo(R.drawable.ic_alert_hurricane_24dp, R.color.alert_warning_color, ALERT_TYPE_HURRICANE_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "FF"),
                new AlertTypeInfo(R.drawable.ic_alert_flashflood_24dp, R.color.alert_warning_color, ALERT_TYPE_FLASH_FLOOD_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "SV"),
                new AlertTypeInfo(R.drawable.ic_alert_severestorm_24dp, R.color.alert_warning_color, ALERT_TYPE_SEVERE_THUNDERSTORM_WARNING));
        alertsMap.put(new AlertTypeSelector("W", "TO"),
                new AlertTypeInfo(R.drawable.ic_alert_tornado_24dp, R.color.alert_warning_color, ALERT_TYPE_TORNADO_WARNING));
    }

    /**
     * Get the severity of weather alert by {@code alertPrefix} and {@code alertType}
     *
     * @param alertPrefix alert prefix
     * @param alertType alert type
     * @return alert severity
     */
    public static int getNWSAlertSeverity(String alertPrefix, String alertType) {
        // Unknown codes yield NONE 0, the same rank as "NA": "W"/"FF" gives 19, "W" with an
        // unlisted type gives 4, and prefix "Q" gives 0.
        AlertTypeInfo val = getNWSAlertTypeInfo(alertPrefix, alertType);
        return val != null ? val.getSeverity() : ALERT_TYPE_NONE;
    }

    /**
     * Get the drawable resource identifier of weather alert by {@code alertPrefix} and {@code alertType}
     *
     * @param alertPrefix alert prefix
     * @param alertType alert type
     * @return alert drawable resource identifier
     */
    @DrawableRes
    public static int getNWSAlertIconRes(String alertPrefix, String alertType) {
        // Unknown codes get the statement icon, the one "S" and "NA" use, so the caller always
        // receives a drawable id.
        AlertTypeInfo alertTypeInfo = getNWSAlertTypeInfo(alertPrefix, alertType);
        return alertTypeInfo != null ? alertTypeInfo.getIconId() : R.drawable.ic_alert_statement_24dp;
    }

    /**
     * Get the alert color by {@code alertPrefix} and {@code alertType}
     *
     * @param context The context to get color
     * @param alertPrefix alert prefix
     * @param alertType alert type
     * @return alert color
     */
    public static int getNWSAlertColor(Context context, String alertPrefix, String alertType) {
        // Returns a resolved color int, not a resource id; unknown codes give Color.WHITE without
        // using the context.
        AlertTypeInfo alertTypeInfo = getNWSAlertTypeInfo(alertPrefix, alertType);
        return alertTypeInfo != null ? ContextCompat.getColor(context, alertTypeInfo.getColorId()) : Color.WHITE;
    }

    /**
     * Check is location country code US (only US has NWS alerts)
     *
     * @param countryCode location country code
     * @return true if location has country code US, false otherwise
     */
    public static boolean isLocationWithinUS(String countryCode) {
        // The comparison ignores case, so "us" and "Us" pass; null and the empty string return
        // false before it.
        return countryCode != null && !TextUtils.isEmpty(countryCode) && US_COUNTRY_CODE.equalsIgnoreCase(countryCode);
    }

    /**
     * Returns null when neither the exact pair nor the prefix alone has an entry, and each public
     * caller turns that into its own default.
     */
    private static AlertTypeInfo getNWSAlertTypeInfo(String alertPrefix, String alertType) {
        AlertTypeInfo val = alertsMap.get(new AlertTypeSelector(alertPrefix, alertType));
        if (val == null) val = alertsMap.get(new AlertTypeSelector(alertPrefix));
        return val;
    }
}
