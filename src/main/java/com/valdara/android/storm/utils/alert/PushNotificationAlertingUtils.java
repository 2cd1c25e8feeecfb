/*
 * Turns the user's distance unit and chosen alert range into a distance taken from an
 * integer-array resource, and maps a precipitation type to the icon, color and label of a
 * precipitation alert. getAlertingRangeDistanceValue reads the whole array through
 * getAlertingRangeDistances and picks one entry by range position. Each precipitation method
 * treats snow and mixed on their own and every other value as rain.
 */
package com.valdara.android.storm.utils.alert;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IAlertingSettings;
import com.valdara.android.storm.precipalerts.PrecipitationType;

public final class PushNotificationAlertingUtils {
    private PushNotificationAlertingUtils() {}

    public static int getAlertingRangeDistanceValue(@NonNull Context context,
                                                    @NonNull DistanceUnits distanceUnit,
                                                    int alertingIntervalIndex) {
        final int[] intervals = getAlertingRangeDistances(context, distanceUnit);
        // Read before the switch, so the chosen array needs at least one entry for any call, and
        // ALERTING_RANGE_5 needs five; a shorter array throws ArrayIndexOutOfBoundsException.
        int alertingDistance = intervals[0];

        // unknown range positions fall back to the first interval
        switch (alertingIntervalIndex) {
            // Range positions map to array indexes in order, ALERTING_RANGE_1 to index 0 up to
            // ALERTING_RANGE_5 to index 4.
            case IAlertingSettings.ALERTING_RANGE_1:
                alertingDistance = intervals[0];
                break;
            case IAlertingSettings.ALERTING_RANGE_2:
                alertingDistance = intervals[1];
                break;
            case IAlertingSettings.ALERTING_RANGE_3:
                alertingDistance = intervals[2];
                break;
            case IAlertingSettings.ALERTING_RANGE_4:
                alertingDistance = intervals[3];
                break;
            case IAlertingSettings.ALERTING_RANGE_5:
                alertingDistance = intervals[4];
                break;
        }

        return alertingDistance;
    }

    public static int[] getAlertingRangeDistances(@NonNull Context context,
                                                  @NonNull DistanceUnits distanceUnit) {

        // Miles is also the result for any unit not checked below, so the explicit miles branch
        // assigns the same value again.
        int intervalArrayId = R.array.push_notification_intervals_mi;

        if (DistanceUnits.MILES == distanceUnit) {
            intervalArrayId = R.array.push_notification_intervals_mi;
        } else if (DistanceUnits.KILOMETERS == distanceUnit) {
            intervalArrayId = R.array.push_notification_intervals_km;
        } else if (DistanceUnits.NMI == distanceUnit) {
            intervalArrayId = R.array.push_notification_intervals_nmi;
        }

        // The entries are whole numbers already in the chosen unit, read from resources on each
        // call rather than converted from miles here.
        return context.getResources().getIntArray(intervalArrayId);
    }

    public static int getPrecipitationAlertIconResId(int precipitationType) {
        int iconResId;
        // Any value other than snow or mixed, zero or unknown included, means rain.
        switch (precipitationType) {
            case PrecipitationType.SNOW:
                iconResId = R.drawable.ic_alert_precip_snow_24dp;
                break;
            case PrecipitationType.MIXED:
                iconResId = R.drawable.ic_alert_precip_mix_24dp;
                break;
            default:
                iconResId = R.drawable.ic_alert_precip_rain_24dp;
                break;
        }

        return iconResId;
    }

    /**
     * Unlike the icon methods, this returns a color resolved through the context, not a resource
     * id; the same snow, mixed and otherwise-rain split applies.
     */
    public static int getPrecipitationAlertColor(@NonNull Context context, int precipitationType) {
        int iconColor;
        switch (precipitationType) {
            case PrecipitationType.SNOW:
                iconColor = ContextCompat.getColor(context, R.color.alert_precip_snow_color);
                break;
            case PrecipitationType.MIXED:
                iconColor = ContextCompat.getColor(context, R.color.alert_precip_mix_color);
                break;
            default:
                iconColor = ContextCompat.getColor(context, R.color.alert_precip_rain_color);
                break;
        }

        return iconColor;
    }

    /**
     * Gives the same drawable as getPrecipitationAlertIconResId for every type, but is written
     * separately, so editing one method leaves the other unchanged.
     */
    public static int getPrecipitationAlertStatusBarIconResId(int precipitationType) {
        int iconResId;
        switch (precipitationType) {
            case PrecipitationType.SNOW:
                iconResId = R.drawable.ic_alert_precip_snow_24dp;
                break;
            case PrecipitationType.MIXED:
                iconResId = R.drawable.ic_alert_precip_mix_24dp;
                break;
            default:
                iconResId = R.drawable.ic_alert_precip_rain_24dp;
                break;
        }

        return iconResId;
    }

    /**
     * Returns a string resource id for the caller to resolve; unknown types and zero get the rain
     * label, matching the icon and color.
     */
    public static int getPrecipitationTypeLabelStrResId(int precipitationType) {
        int labelResId;
        switch (precipitationType) {
            case PrecipitationType.SNOW:
                labelResId = R.string.precipitation_alert_snow_label;
                break;
            case PrecipitationType.MIXED:
                labelResId = R.string.precipitation_alert_mixed_label;
                break;
            default:
                labelResId = R.string.precipitation_alert_rain_label;
                break;
        }

        return labelResId;
    }

}
