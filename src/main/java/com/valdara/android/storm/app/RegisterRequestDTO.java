package com.valdara.android.storm.app;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Data transfer object class for push notification server communication. Represents the part of JSON request
 * content for push notification server.</p>
 */

class RegisterRequestDTO {
	/*
	 * Protocol ID (3 for GCM)
	 *
	 *		Contact address, e.g. GCM registration ID
	 */

	public Integer pcl;
	public String address;
	public String deviceId;

	/**
	 * plv and freq are never set by the register code, so they stay null in the request.
	 */
	public Integer plv;

	/*
	 * Site code
	 */
	public String siteCode;

	/*
	 * Follow me
	 */
	public Boolean follow;

	/*
	 * Location Alias
	 */
	public String locAlias;

	/*
	 * each request contains one to many modes
	 */
	public List<PushSettingsDTO> pushSettings = new ArrayList<>();

	public Integer freq;

	public RegisterRequestDTO() {}
}
