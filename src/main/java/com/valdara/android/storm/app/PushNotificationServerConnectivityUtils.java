package com.valdara.android.storm.app;

import android.content.Context;
import android.text.TextUtils;

import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * <p>Utility class for working with push notification server connection</p>
 */

class PushNotificationServerConnectivityUtils {

	private final static String TAG
			= PushNotificationServerConnectivityUtils.class.getSimpleName();

	static final int TYPE_ID_COUNTY = 2;

	static final int TYPE_ID_LIGHTNING = 3;

	static final int TYPE_ID_PRECIPITATION = 5;

	static final int TYPE_ID_LAT_LNG = 7;

	private final static String PARAM_PROTOCOL_ID = "protocolId";

	private final static String PARAM_GCM_DEVICE_ID = "deviceId";

	private final static String PARAM_ADDRESS = "address";

	private final static String PARAM_LOCATION_ID = "locationId";

	private final static String PARAM_TYPE_ID = "typeId";

	private final static int PROTOCOL_ID_GCM = 3;

	private PushNotificationServerConnectivityUtils() {

	}

	/**
	 * Retrieves URL address used for push notification registration
	 *
	 * @return URL
	 * NOT NULL
	 */
	static String getPushNotificationRegisterUrl() {

		return "https://service.example/201303/en-us/Subscriptions/Register";

	}

	/**
	 * Retrieves URL address used for push notification unregistration
	 *
	 * @return URL
	 * NOT NULL
	 */
	static String getPushNotificationUnregisterUrl() {

		return "https://service.example/201303/en-us/Subscriptions/Unregister";

	}

	static String getPushNotificationServiceSiteCode() {

		return "YOUR_SITE_CODE";

	}

	static String getPushNotificationSenderId() {

		return "YOUR_GCM_SENDER_ID";
	}

	static String getIntellicastHost() {

		return "https://service.example/";
	}

	/**
	 * Registers given location for push notifications with specified alerting types (e.g. lightning, precipitation)
	 *
	 * @param context
	 * NOT NULL
	 *
	 * @param precipAlertingDistance
	 * user's preferred precipitation alerting distance
	 *
	 * @param precipitationAlertingLevel
	 * user's preferred precipitation alerting level
	 * MAY BE NULL IN CASE OF LIGHTNING ALERTING
	 *
	 * @param lightningAlertingDistance
	 * user's preferred lightning alerting distance
	 *
	 * @param distanceUnits
	 * user's preferred units of distance
	 *
	 * @param location
	 * location to be registered
	 * NOT NULL
	 *
	 * @param alertingTypes
	 * array of push notifications alerting types for location
	 * NOT NULL OR EMPTY
	 *
	 * @return TRUE if given location was successfully registered, FALSE otherwise
	 *
	 * @throws IllegalArgumentException
	 * if given location is NULL, GCM registration ID or device ID is NOT SET,
	 * or push notification server URL is NOT SET
	 *
	 * @throws java.io.IOException
	 * if error occurs during server connection
	 */
	static boolean registerLocation(Context context,
			int precipAlertingDistance,
			PrecipitationAlertingLevel precipitationAlertingLevel,
			int lightningAlertingDistance,
			DistanceUnits distanceUnits,
			final Location location, final Integer[] alertingTypes,
			final String gcmRegistrationId, final String gcmDeviceId)
			throws Exception {

		// Logging happens before the null checks, so a null alertingTypes array fails here in
		// Arrays.asList rather than with an IllegalArgumentException.
		LoggerProvider.getLogger().d(TAG, "registerLocation :: location = " + location
				+ "; alertingTypes = " + String.valueOf(Arrays.asList(alertingTypes)) + "; gcmRegistrationId = "
				+ gcmRegistrationId
				+ "; gcmDeviceId = " + gcmDeviceId);

		// Location, both GCM identifiers and the register URL are checked before any request
		// object is built, so invalid input never reaches the network.
		if (null == location) {
			throw new IllegalArgumentException("Location is not set");
		}

		if (TextUtils.isEmpty(gcmRegistrationId)) {
			throw new IllegalArgumentException("GCM registration ID is not set");
		}

		if (TextUtils.isEmpty(gcmDeviceId)) {
			throw new IllegalArgumentException("GCM device ID is not set");
		}

		if (TextUtils.isEmpty(getPushNotificationRegisterUrl())) {
			throw new IllegalArgumentException("GCM notification URL not set");
		}

		RegisterRequestDTO registerRequestDTO = new RegisterRequestDTO();
		registerRequestDTO.pcl = PROTOCOL_ID_GCM;
		registerRequestDTO.address = gcmRegistrationId;
		registerRequestDTO.deviceId = gcmDeviceId;

		registerRequestDTO.siteCode = getPushNotificationServiceSiteCode();
		registerRequestDTO.follow = false;
		// The location name is sent as the alias for every alerting type in this request.
		registerRequestDTO.locAlias = location.getName();

		// Each alerting type becomes its own PushSettingsDTO entry, so an empty array still sends
		// a request with no settings, and a duplicate type sends a duplicate entry.
		for (Integer alertingType : alertingTypes) {
			// An unknown type aborts the whole registration with an IllegalArgumentException
			// before anything is sent.
			validateNotificationTypeId(alertingType);

			PushSettingsDTO ps = new PushSettingsDTO();

			ps.lat = location.getLatitude();
			ps.lng = location.getLongitude();
			ps.type = alertingType;

			if (TYPE_ID_PRECIPITATION == alertingType) {
				int precipRangeDistance = PushNotificationAlertingUtils.
						getAlertingRangeDistanceValue(context, distanceUnits, precipAlertingDistance);
				// The user's distance is first mapped to the configured range value and then
				// converted to meters; the cast to int drops any fraction of a meter.
				int precipitationAlertingRangeMeters = (int) distanceUnits.metersValueOf(precipRangeDistance);
				ps.maxRange = (long) precipitationAlertingRangeMeters;
				// Precipitation intensity is optional; when it is null, minDbz stays null.
				if (null != precipitationAlertingLevel) {
					ps.minDbz = precipitationAlertingLevel.getMinDbz();
				}
			} else if (TYPE_ID_LIGHTNING == alertingType) {
				int lightningRangeDistance = PushNotificationAlertingUtils.
						getAlertingRangeDistanceValue(context, distanceUnits, lightningAlertingDistance);
				int lightningAlertingRangeMeters = (int) distanceUnits.metersValueOf(lightningRangeDistance);
				ps.maxRange = (long) lightningAlertingRangeMeters;
			}

			registerRequestDTO.pushSettings.add(ps);
		}

		HttpResponse response = ServerConnectivityUtils.executePostHTTPRequest(
				getPushNotificationRegisterUrl(), registerRequestDTO
		);

		// Both 200 and 204 count as success; any other status returns false instead of throwing.
		return HttpStatus.SC_OK == response.getStatusLine().getStatusCode()
				|| HttpStatus.SC_NO_CONTENT ==
				response.getStatusLine().getStatusCode();

	}

	/**
	 * Unregisters given location from push notifications with specified alerting types (e.g. lightning, precipitation)
	 *
	 * @param context
	 * NOT NULL
	 *
	 * @param precipAlertingDistance
	 * user's preferred precipitation alerting distance
	 *
	 * @param precipitationAlertingLevel
	 * user's preferred precipitation alerting level
	 * MAY BE NULL IN CASE OF LIGHTNING ALERTING
	 *
	 * @param distanceUnits
	 * user's preferred units of distance
	 *
	 * @param location
	 * location to be unregistered
	 * NOT NULL
	 *
	 * @param alertingTypes
	 * array of push notifications alerting types for location
	 * NOT NULL OR EMPTY
	 *
	 * @return TRUE if given location was successfully unregistered from push notification for all alertingTypes
	 * and FALSE otherwise
	 *
	 * @throws IllegalArgumentException
	 * if GCM registration ID or device ID is NOT SET
	 *
	 * @throws java.io.IOException
	 * if error occurs during server connection
	 */
	static boolean unregisterDevice(Context context,
			int precipAlertingDistance,
			PrecipitationAlertingLevel precipitationAlertingLevel,
			DistanceUnits distanceUnits,
			final Location location,
			final Integer[] alertingTypes,
			final String gcmRegistrationId, final String gcmDeviceId)
			throws Exception {

		// Unlike registration, location is not null-checked here, so a null location fails later
		// at getName().
		LoggerProvider.getLogger().d(TAG, "unregisterDevice :: alertingTypes = " + String.valueOf(
				Arrays.asList(alertingTypes)) + "; gcmRegistrationId = "
				+ gcmRegistrationId + "; gcmDeviceId= " + gcmDeviceId);

		if (TextUtils.isEmpty(gcmRegistrationId)) {
			throw new IllegalArgumentException("GCM registration ID is not set");
		}

		if (TextUtils.isEmpty(gcmDeviceId)) {
			throw new IllegalArgumentException("GCM device ID is not set");
		}

		UnregisterRequestDTO unregisterRequestDTO = new UnregisterRequestDTO();

		unregisterRequestDTO.deviceId = gcmDeviceId;
		unregisterRequestDTO.siteCode = getPushNotificationServiceSiteCode();
		unregisterRequestDTO.address = gcmRegistrationId;
		// The unregister request carries the same alias, protocol and identifiers as registration,
		// so it matches the existing subscription.
		unregisterRequestDTO.locAlias = location.getName();
		unregisterRequestDTO.pcl = PROTOCOL_ID_GCM;

		for (Integer alertingType : alertingTypes) {
			PushSettingsDTO ps = new PushSettingsDTO();

			// Validation runs after the settings object is created, but an unknown type still
			// aborts the request before it is sent.
			validateNotificationTypeId(alertingType);


			ps.lat = location.getLatitude();
			ps.lng = location.getLongitude();
			ps.type = alertingType;

			if (TYPE_ID_PRECIPITATION == alertingType) {
				int precipRangeDistance = PushNotificationAlertingUtils.getAlertingRangeDistanceValue(context,
						distanceUnits, precipAlertingDistance);
				int precipitationAlertingRangeMeters = (int) distanceUnits.metersValueOf(precipRangeDistance);
				ps.maxRange = (long) precipitationAlertingRangeMeters;
				if (null != precipitationAlertingLevel) {
					ps.minDbz = precipitationAlertingLevel.getMinDbz();
				}
			} else if (TYPE_ID_LIGHTNING == alertingType) {
				// no needs to set up alerting distance explicitly
			}

			unregisterRequestDTO.pushSettings.add(ps);
		}

		HttpResponse response = ServerConnectivityUtils.executePostHTTPRequest(
				getPushNotificationUnregisterUrl(), unregisterRequestDTO
		);

		// The result uses the same success rule as registration: only 200 or 204 return true.
		return HttpStatus.SC_OK == response.getStatusLine().getStatusCode()
				|| HttpStatus.SC_NO_CONTENT == response.getStatusLine().getStatusCode();

	}

	/**
	 * Only the four TYPE_ID constants are accepted; any other value throws.
	 */
	private static void validateNotificationTypeId(int notificationTypeId) throws IllegalArgumentException {
		if (TYPE_ID_COUNTY != notificationTypeId
				&& TYPE_ID_LIGHTNING != notificationTypeId
				&& TYPE_ID_PRECIPITATION != notificationTypeId
				&& TYPE_ID_LAT_LNG != notificationTypeId) {
			throw new IllegalArgumentException("Unknown identifier for notification type ["
					+ notificationTypeId + "]");
		}
	}

}
