/*
 * Turns incoming push payloads into system notifications for three alert kinds. A severe-weather
 * (NWS) push looks up alert details by id, stores the first result through the severe-alerts
 * editor and posts a notification carrying its end time. A lightning push is formatted and posted
 * at once. A precipitation push is parsed into pendingPrecipNotification and then handed to a
 * precipitation analyser, whose listener calls onPrecipitationAnalysisFinished; that method reads
 * the pending data, posts the notification and clears it. All three post through buildNotification
 * with a broadcast PendingIntent whose type_key tells the receiver which kind of alert was tapped.
 */
package com.valdara.android.storm.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.valdara.android.storm.R;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.precipalerts.IPrecipitationAnalyser;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAnalyserImpl;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

class AppPushNotificationsHelperImpl implements IPushNotificationsHelper {

    private static final String TAG = AppPushNotificationsHelperImpl.class.getSimpleName();

    /**
     * Values of the locKey extra on lightning pushes. Each selects its own message resource, and
     * any other value drops the push.
     */
    private static final String LOC_KEY_LIGHTNING_DETECTED_WITHIN = "LG_D";
    private static final String LOC_KEY_LIGHTNING_DETECTED_CLOSER = "LG_C";

    private final StormApp app;

    private final IPrecipitationAnalyser precipitationAnalyser;

    /**
     * Holds the one precipitation push awaiting analysis. A newer push replaces it, and a failed
     * parse sets it to null. onPrecipitationAnalysisFinished clears it after posting, so a result
     * that arrives with nothing pending is logged and ignored.
     */
    private PrecipNotificationDTO pendingPrecipNotification;

    /**
     * Both outcomes go to onPrecipitationAnalysisFinished. A failure passes null, so the
     * notification is still posted, only with the default icon.
     */
    private final IPrecipitationAnalyser.IPrecipitationAnalysisListener precipitationAnalysisListener
            = new IPrecipitationAnalyser.IPrecipitationAnalysisListener() {
        @Override
        public void onPrecipitationAnalysisSucceeded(IPrecipitationAnalyser precipitationAnalyser, PrecipitationAlertInfo precipitationAlertInfo) {
            LoggerProvider.getLogger().d(TAG, "onPrecipitationAnalysisSucceeded :: precipitationAnalyser = " + precipitationAnalyser +
                                              ", precipitationAlertInfo = " + precipitationAlertInfo);
            onPrecipitationAnalysisFinished(precipitationAlertInfo);
        }

        @Override
        public void onPrecipitationAnalysisFailed(IPrecipitationAnalyser precipitationAnalyser) {
            LoggerProvider.getLogger().d(TAG, "onPrecipitationAnalysisFailed :: precipitationAnalyser = " + precipitationAnalyser);
            onPrecipitationAnalysisFinished(null);
        }
    };

    /**
     * The listener field is initialised before this body runs, so it is non-null when registered.
     * The analyser is created and onCreate'd here, before displayPrecipitationNotification can
     * make any analyze call.
     */
    AppPushNotificationsHelperImpl(StormApp app) {
        this.app = app;
        precipitationAnalyser = new PrecipitationAnalyserImpl(app,
                                                              app.getAppConfig(),
                                                              app.getRasterLayersConfig(),
                                                              app.getMapLayersAndOverlaysDefinitionsConfig(),
                                                              R.raw.precip_hd64_level_palette);
        precipitationAnalyser.onCreate();
        precipitationAnalyser.addPrecipitationAnalysisListener(precipitationAnalysisListener);
    }

    /**
     * Posts the notification for the pending precipitation push. The displayed place name comes
     * from the push-notification location holder, while the intent carries the push's own alias.
     * The radius, stored in meters, is converted back to the user's distance units for the message
     * text.
     */
    private void onPrecipitationAnalysisFinished(PrecipitationAlertInfo precipitationAlertInfo) {
        if (null == pendingPrecipNotification) {
            LoggerProvider.getLogger().e(TAG, "onPrecipitationAnalysisFinished :: precipitationAlertInfo = " + precipitationAlertInfo +
                                              ", skipping pending precipitation notification data is not set");
            return;
        }
        LoggerProvider.getLogger().d(TAG, "onPrecipitationAnalysisFinished :: precipitationAlertInfo = " + precipitationAlertInfo +
                                          ", pendingPrecipNotification = " + pendingPrecipNotification);
        IDataHolder<LocationInfo> locationInfoDataHolder = app.getLocationManager()
                                                              .getCurrentLocationHolder(ILocationManager.PUSH_NOTIFICATION_LOCATION);
        final LocationInfo pushNotificationLocation = locationInfoDataHolder.getData();

        // Stays empty when no push-notification location is set. parseLocationInfo then returns
        // null, and the city falls back to this empty name.
        String locationName = "";
        if (null != pushNotificationLocation) {
            locationName = pushNotificationLocation.getLocation().getName();
        }

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The millisecond clock, truncated to int, serves as both the PendingIntent request code
        // and the notification id, so each alert gets its own entry. Two posts in the same
        // millisecond share an id, and the later one replaces the earlier.
        int requestID = (int) System.currentTimeMillis();
        Intent notificationIntent = new Intent("com.valdara.android.storm.app.APP_LAUNCH_ACTION");
        notificationIntent.putExtra("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_ALERT);
        notificationIntent.putExtra("locAlias_key", pendingPrecipNotification.locationAlias);
        notificationIntent.putExtra("type_key", IWeatherAlertingSettings.PRECIPITATION);
        LoggerProvider.getLogger().d(TAG, "onPrecipitationAnalysisFinished :: notificationIntent = " + notificationIntent);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so the
        // broadcast carries these extras.
        PendingIntent contentIntent = PendingIntent.getBroadcast(app,
                                                                 requestID,
                                                                 notificationIntent,
                                                                 PendingIntent.FLAG_CANCEL_CURRENT);
        LoggerProvider.getLogger().d(TAG, "onPrecipitationAnalysisFinished :: contentIntent = " + contentIntent);

        DistanceUnits distanceUnits = app.getAppSettingsHolder().getAppDistanceUnitsSettings().getDistanceUnits();

        // Example: "St. Paul, MN" gives city "St. Paul" and stateName ", MN". A name without
        // exactly one ", " keeps the whole name as the city, and stateName is null.
        final LocationInfoDao locationInfo = LocationInfoDao.parseLocationInfo(locationName);

        final String cityName = null != locationInfo ? locationInfo.city : locationName;
        final String stateName = null != locationInfo ? ", " + locationInfo.state : null;
        final String contentText = app.getResources().getString(R.string.precip_push_alert_label,
                                                                String.valueOf(
                                                                        distanceUnits.valueOfMeters(pendingPrecipNotification.notificationRadiusMeters)),
                                                                distanceUnits.getLabel(),
                                                                cityName
        );

        // The icon reflects the analysed precipitation type when analysis succeeded. On failure
        // (null info) the app logo is used.
        Notification notification = buildNotification(null == precipitationAlertInfo ?
                                                              R.drawable.ic_stormlogo_24dp :
                                                              PushNotificationAlertingUtils.getPrecipitationAlertStatusBarIconResId(
                                                                      precipitationAlertInfo.getPrecipitationType()
                                                              ),
                                                      contentText,
                                                      true,
                                                      contentIntent,
                                                      app.getResources().getString(R.string.precip_push_alert_title),
                                                      contentText,
                                                      stateName);

        notificationManager.notify(requestID, notification);

        // Cleared only after posting, so a later analysis result for the same push finds nothing
        // pending and is skipped.
        pendingPrecipNotification = null;
    }

    /**
     * Builds a max-priority, publicly visible alert with default sound, lights and vibration. On
     * API 16 and later the body is a custom RemoteViews layout with separate ellipsised and
     * non-ellipsised text. On older versions the two texts are joined into plain content text,
     * skipping any that is null or empty.
     */
    private Notification buildNotification(@DrawableRes
                                           int smallIconResId,
                                           String ticker,
                                           boolean isAutoCancel,
                                           PendingIntent contentIntent,
                                           String title,
                                           String ellipsisContentText,
                                           String notEllipsisContentText) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(app)
                .setSmallIcon(smallIconResId)
                .setTicker(ticker)
                .setAutoCancel(isAutoCancel)
                .setDefaults(
                        Notification.DEFAULT_SOUND |
                        Notification.DEFAULT_LIGHTS |
                        Notification.DEFAULT_VIBRATE
                )
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setContent(getComplexNotificationView(smallIconResId, title, ellipsisContentText, notEllipsisContentText));
        } else {
            // The space is added only when both texts are present, so a single text shows as is.
            StringBuilder sb = new StringBuilder("");
            if (!TextUtils.isEmpty(ellipsisContentText)) {
                sb.append(ellipsisContentText);
            }
            if (!TextUtils.isEmpty(notEllipsisContentText)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(notEllipsisContentText);
            }
            builder.setContentTitle(title)
                   .setContentText(sb.toString());
        }

        final Notification notification = builder.build();
        // Also set after build, so the notification cancels on tap even when isAutoCancel is
        // false.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    /**
     * Fills the custom alert layout with the icon, the title, each body text only when non-empty
     * (an empty one leaves the layout's own text), fixed colours, and the current time as a stamp.
     */
    private RemoteViews getComplexNotificationView(@DrawableRes
                                                   int smallIconResId,
                                                   String title,
                                                   String ellipsisContentText,
                                                   String notEllipsisContentText) {
        RemoteViews remoteViews = new RemoteViews(app.getPackageName(), R.layout.alert_notification_layout);
        remoteViews.setImageViewResource(R.id.imageView, smallIconResId);
        remoteViews.setTextViewText(R.id.title, title);

        if (!TextUtils.isEmpty(ellipsisContentText)) {
            remoteViews.setTextViewText(R.id.ellipsisText, ellipsisContentText);
        }

        if (!TextUtils.isEmpty(notEllipsisContentText)) {
            remoteViews.setTextViewText(R.id.notEllipsisText, notEllipsisContentText);
        }

        remoteViews.setTextColor(R.id.title, app.getResources()
                                                .getColor(R.color.push_notification_title_text_color));
        remoteViews.setTextColor(R.id.ellipsisText, app.getResources()
                                                       .getColor(R.color.push_notification_context_text_color));
        remoteViews.setTextColor(R.id.notEllipsisText, app.getResources()
                                                          .getColor(R.color.push_notification_context_text_color));

        SimpleDateFormat timeFormat;

        // The time pattern resource follows the device's 12/24-hour setting. The result is
        // lower-cased, so an AM/PM marker shows as am/pm.
        if (DateFormat.is24HourFormat(app)) {
            timeFormat = new SimpleDateFormat(app.getString(R.string.status_bar_notification_24_format_updated_date));
        } else {
            timeFormat = new SimpleDateFormat(app.getString(R.string.status_bar_notification_12_format_updated_date));
        }

        remoteViews.setTextViewText(R.id.widget_update_text, timeFormat
                .format(System.currentTimeMillis())
                .toLowerCase());

        return remoteViews;
    }

    @Override
    public void displayNwsNotification(Bundle extras) {
        LoggerProvider.getLogger().d(TAG, "displayNwsNotification :: extras = " + extras);

        String id = extras.getString("ids");
        String locAlias = extras.getString("locAlias");
        String regCoords = extras.getString("regcoords");
        String locKey = extras.getString("locKey");

        String expiration = saveAlertDetails(id,
                                             locKey,
                                             locAlias,
                                             regCoords);

        if (null != expiration) {
            sendNotification(id,
                             locKey,
                             locAlias,
                             expiration);
        }
    }

    @Override
    public void displayPrecipitationNotification(Bundle extras) {
        LoggerProvider.getLogger().d(TAG, "displayPrecipitationNotification :: extras = " + extras);

        pendingPrecipNotification = parsePrecipNotificationDTO(extras);

        if (null == pendingPrecipNotification) {
            LoggerProvider.getLogger().e(TAG, "displayPrecipitationNotification :: extras = " + extras +
                                              "; skipping, pending precipitation notification is null");
            return;
        }

        LoggerProvider.getLogger().d(TAG, "displayPrecipitationNotification :: extras = " + extras +
                                          ", pendingPrecipNotification = " + pendingPrecipNotification);

        PrecipitationAlertingLevel precipitationAlertingLevel = app.getAppSettingsHolder()
                                                               .getAppPrecipAlertingSettings()
                                                               .getAlertingLevel();

        // The radius is cut to whole meters for the analyser. The threshold is the minimum dBZ of
        // the user's precipitation alerting level.
        precipitationAnalyser.analyze(pendingPrecipNotification.rangeCenterLatitude,
                                      pendingPrecipNotification.rangeCenterLongitude,
                                      (int) pendingPrecipNotification.notificationRadiusMeters,
                                      precipitationAlertingLevel.getMinDbz());
    }

    @Override
    public void displayLightningNotification(Bundle extras) {
        LoggerProvider.getLogger().d(TAG, "displayLightningNotification :: extras = " + extras);

        if (!extras.containsKey("locAlias") || !extras.containsKey("dist") || !extras.containsKey("locKey")) {
            LoggerProvider.getLogger().e(TAG, "displayLightningNotification :: skipping, failed to find all necessary data in given bundle [" +
                                              extras + "]");
            return;
        }

        final String locAlias = extras.getString("locAlias");
        // the lightning distance is given in miles
        final float miles = Float.parseFloat(extras.getString("dist"));
        final float meters = DistanceUnits.MILES.metersValueOf(miles);
        final DistanceUnits distanceUnits = app.getAppSettingsHolder().getAppDistanceUnitsSettings().getDistanceUnits();
        String contentText;

        final String locKey = extras.getString("locKey");

        switch(locKey) {
            case LOC_KEY_LIGHTNING_DETECTED_WITHIN: {
                contentText = app.getResources().getString(R.string.lightning_push_alert_label_lg_d,
                                                           locAlias,
                                                           String.valueOf(distanceUnits.valueOfMeters(meters)));
                break;
            }
            case LOC_KEY_LIGHTNING_DETECTED_CLOSER: {
                contentText = app.getResources().getString(R.string.lightning_push_alert_label_lg_c,
                                                           locAlias,
                                                           String.valueOf(distanceUnits.valueOfMeters(meters)));
                break;
            }
            default: {
                LoggerProvider.getLogger().e(TAG, "displayLightningNotification :: skipping, unsupported locKey = " + locKey);
                return;
            }
        }

        final int requestID = (int) System.currentTimeMillis();
        final String title = app.getResources().getString(R.string.lightning_push_alert_title);

        Intent notificationIntent = new Intent("com.valdara.android.storm.app.APP_LAUNCH_ACTION");
        notificationIntent.putExtra("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_ALERT);
        notificationIntent.putExtra("locAlias_key", locAlias);
        notificationIntent.putExtra("type_key", IWeatherAlertingSettings.LIGHTNINGS);

        final PendingIntent contentIntent = PendingIntent.getBroadcast(app,
                                                                       requestID,
                                                                       notificationIntent,
                                                                       PendingIntent.FLAG_CANCEL_CURRENT);

        final NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Lightning passes no second text, so only contentText appears in the body.
        Notification notification = buildNotification(R.drawable.ic_mapoverlay_lightning_24dp,
                                                      contentText,
                                                      true,
                                                      contentIntent,
                                                      title,
                                                      contentText,
                                                      null);

        notificationManager.notify(requestID, notification);
    }


    /**
     * Posts the severe-weather notification. The intent carries the alert id, alias and expiration
     * for the receiver. The ticker is the alert text plus " for <city>" when an alias exists, the
     * title is the alert text, and the body shows the city and then the state.
     */
    private void sendNotification(String id,
                                  String locKey,
                                  String locAlias,
                                  String expiration) {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int requestID = (int) System.currentTimeMillis();
        Intent notificationIntent = new Intent("com.valdara.android.storm.app.APP_LAUNCH_ACTION");
        notificationIntent.putExtra("KEY_APP_LAUNCH_TYPE", Constants.APP_LAUNCH_TYPE_ALERT);
        notificationIntent.putExtra("id_key", id);
        notificationIntent.putExtra("locAlias_key", locAlias);
        notificationIntent.putExtra("expiration_key", expiration);
        notificationIntent.putExtra("type_key", IWeatherAlertingSettings.NWS);
        LoggerProvider.getLogger().d(TAG, "notificationIntent = " + notificationIntent);
        PendingIntent contentIntent = PendingIntent.getBroadcast(app,
                                                                 requestID,
                                                                 notificationIntent,
                                                                 PendingIntent.FLAG_CANCEL_CURRENT);
        LoggerProvider.getLogger().d(TAG, "contentIntent = " + contentIntent);

        final LocationInfoDao locationInfo = LocationInfoDao.parseLocationInfo(locAlias);

        final String cityName = null != locationInfo ? locationInfo.city : locAlias;
        final String stateName = null != locationInfo ? ", " + locationInfo.state : null;

        String tickerString = AlertsUtils.getAlertText(locKey) +
                              (TextUtils.isEmpty(locAlias) ? "" : " for " + cityName);

        Notification notification = buildNotification(R.drawable.ic_widget_alert,
                                                      tickerString,
                                                      true,
                                                      contentIntent,
                                                      AlertsUtils.getAlertText(locKey),
                                                      cityName,
                                                      stateName);

        notificationManager.notify(requestID, notification);
    }

    /**
     * Looks up the alert by id through ServerConnectivityUtils and copies the push's locKey, alias
     * and coordinates onto the first returned entry. It then stores that entry through the
     * severe-alerts editor and returns its end value. Returns null for a null or empty result, or
     * when any exception is thrown, including one from the store.
     */
    private String saveAlertDetails(String id,
                                    String locKey,
                                    String locAlias,
                                    String regcoords) {
        try {
            SevereAlertDTO[] severeAlertDTO = ServerConnectivityUtils.getSevereAlertDetails(id);

            if (null != severeAlertDTO &&
                severeAlertDTO.length >= 1) {
                severeAlertDTO[0].locKey = locKey;
                severeAlertDTO[0].locAlias = locAlias;
                severeAlertDTO[0].regcoords = regcoords;

                ISevereWeatherAlertsEditor severeWeatherAlertsEditor = app.getSevereWeatherAlertsManager().getSevereWeatherAlertsEditor();
                severeWeatherAlertsEditor.addSevereAlertPushNotification(severeAlertDTO[0]);

                return severeAlertDTO[0].end;
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().d(TAG, "saveAlertDetails :: request for ID failed", e);
        }
        return null;
    }

    /**
     * Needs regcoords, locAlias, radius and locKey. regcoords is a JSON array read as [latitude,
     * longitude], so "[44.95,-93.09]" gives 44.95 and -93.09. radius arrives in miles and is kept
     * in meters. Any parse error is logged and yields null.
     */
    private PrecipNotificationDTO parsePrecipNotificationDTO(Bundle extras) {
        PrecipNotificationDTO precipNotificationDTO = null;
        if (!extras.containsKey("regcoords") || !extras.containsKey("locAlias") || !extras.containsKey("radius") || !extras.containsKey("locKey")) {
            LoggerProvider.getLogger().e(TAG, "parsePrecipNotificationDTO :: skipping, failed to find all necessary data in given bundle [" +
                                              extras + "]");
            return null;
        }
        try {
            final String notificationCoordinates = extras.getString("regcoords");
            final JSONArray notificationCoordinatesJsonArray = new JSONArray(notificationCoordinates);
            final double notificationLatitude = notificationCoordinatesJsonArray.getDouble(0);
            final double notificationLongitude = notificationCoordinatesJsonArray.getDouble(1);
            precipNotificationDTO = new PrecipNotificationDTO(extras.getString("locAlias"),
                                                              // the push notifications will provide the distance in miles
                                                              DistanceUnits.MILES.metersValueOf(Float.parseFloat(extras.getString("radius"))),
                                                              notificationLatitude,
                                                              notificationLongitude,
                                                              extras.getString("locKey"));
            LoggerProvider.getLogger().d(TAG, "parsePrecipNotificationDTO :: successfully parsed " +
                                              "precipitation notification DTO [" + precipNotificationDTO + "] " +
                                              "from extras [" + extras + "]");
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, "parsePrecipNotificationDTO :: failed to parse " +
                                              "precipitation notification DTO " +
                                              "from extras = " + extras);
        }
        return precipNotificationDTO;
    }

    /**
     * Immutable snapshot of one precipitation push: its alias, radius in meters, centre point and
     * locKey.
     */
    private static class PrecipNotificationDTO {

        private final String locationAlias;

        private final float notificationRadiusMeters;

        private final double rangeCenterLatitude;

        private final double rangeCenterLongitude;

        private final String locationKey;

        private PrecipNotificationDTO(String locationAlias,
                                      float notificationRadiusMeters,
                                      double rangeCenterLatitude,
                                      double rangeCenterLongitude,
                                      String locationKey) {
            this.locationAlias = locationAlias;
            this.notificationRadiusMeters = notificationRadiusMeters;
            this.rangeCenterLatitude = rangeCenterLatitude;
            this.rangeCenterLongitude = rangeCenterLongitude;
            this.locationKey = locationKey;
        }

        /**
         * The float and doubles are compared with compare, so NaN equals NaN and 0.0 differs from
         * -0.0.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PrecipNotificationDTO)) return false;

            PrecipNotificationDTO that = (PrecipNotificationDTO) o;

            if (Float.compare(that.notificationRadiusMeters, notificationRadiusMeters) != 0) return false;
            if (Double.compare(that.rangeCenterLatitude, rangeCenterLatitude) != 0) return false;
            if (Double.compare(that.rangeCenterLongitude, rangeCenterLongitude) != 0) return false;
            if (locationAlias != null ? !locationAlias.equals(that.locationAlias) : that.locationAlias != null)
                return false;
            return locationKey != null ? locationKey.equals(that.locationKey) : that.locationKey == null;
        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            result = locationAlias != null ? locationAlias.hashCode() : 0;
            // The check maps +0.0f, and -0.0f since it compares equal, to 0; other radii use their
            // bit pattern. Each double is folded to int by XOR of its high and low 32 bits.
            result = 31 * result + (notificationRadiusMeters != +0.0f ? Float.floatToIntBits(notificationRadiusMeters) : 0);
            temp = Double.doubleToLongBits(rangeCenterLatitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(rangeCenterLongitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + (locationKey != null ? locationKey.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PrecipNotificationDTO{" +
                   "locationAlias='" + locationAlias + '\'' +
                   ", notificationRadiusMeters=" + notificationRadiusMeters +
                   ", rangeCenterLatitude=" + rangeCenterLatitude +
                   ", rangeCenterLongitude=" + rangeCenterLongitude +
                   ", locationKey='" + locationKey + '\'' +
                   '}';
        }
    }

    // location alias example: St. Paul, MN
    private static class LocationInfoDao {
        final String city;

        final String state;

        /**
         * Splits on ", " and accepts exactly two parts. Null or empty input, a name with no
         * separator, or one like "A, B, C" returns null, so callers fall back to the raw name.
         */
        static LocationInfoDao parseLocationInfo(String locationName) {
            LocationInfoDao res = null;
            if (!TextUtils.isEmpty(locationName)) {
                final String[] arr = locationName.split(", ");
                if (2 == arr.length) {
                    res = new LocationInfoDao(arr[0], arr[1]);
                }
            }

            return res;
        }

        private LocationInfoDao(String city, String state) {
            this.city = city;
            this.state = state;
        }
    }
}
