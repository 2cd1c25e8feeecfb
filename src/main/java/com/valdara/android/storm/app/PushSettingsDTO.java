package com.valdara.android.storm.app;

/**
 * <p>Data transfer object class for push notification server communication. Represents the part of JSON request
 * content for push notification server.</p>
 */

class PushSettingsDTO {

	/*
	 * GPS location settings in case of coordinate based alerts
	 * */
	public Double lat;
	public Double lng;

	/*
	 * Location Id in case of location based alerts
	 * */
	public String locId;
	/**
	 * This holds one of the TYPE_ID constants in PushNotificationServerConnectivityUtils.
	 */
	public Integer type;


	/*
	 * Alert Interval
	 */
	public Integer freq;

	/*
	 * Maximum alerting range in meters
	 */
	public Long maxRange;

	/*
	 * Minimum reflectivity in dbz
	 */
	public Integer minDbz;

	/*
	 * Reporting subtype
	 */
	public Integer subTyp;

}
