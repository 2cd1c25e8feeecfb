/*
 * Stores the membership model as one JSON string, made with Gson, under a single preference key.
 * Reading parses that string and writing serializes it. Clearing writes an empty string, and the
 * logged-in check only tests whether the string is non-empty. Each method catches and logs any
 * exception, so a failure gives null, false or no change instead of throwing.
 */
package com.valdara.android.storm.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.settings.MembershipSettingModel;

class MembershipSettingsImpl extends AbstractSettings implements IMemberShipSettings {

	private static final String TAG = MembershipSettingsImpl.class.getSimpleName();

	MembershipSettingsImpl(final Context context, final String prefsFileName) {
		super(context, prefsFileName);
	}


	@Override
	public MembershipSettingModel getMembershipInfo(){
		MembershipSettingModel memberShipSettingModel = null;
		try {
			// If nothing has been stored under the key, this is null and Gson's fromJson returns
			// null for it.
			final String memberSettings = getPrefs().getString("pref_membership_settings_key", null);
		 	memberShipSettingModel  = new Gson().fromJson(memberSettings, MembershipSettingModel.class);

		} catch (Exception e) {
			LoggerProvider.getLogger().e(TAG, " getMembershipInfo:: Not able to get membership information", e);
		}
		return memberShipSettingModel;
	}

	@Override
	public void setMembershipInfo(final MembershipSettingModel _membershipSettingModel) {
		try {
			// A null model is ignored, so passing null leaves the stored value in place;
			// clearMembershipInfo is the way to remove it.
			if (_membershipSettingModel != null){
			    String memberSettings = new Gson().toJson(_membershipSettingModel);
			    SharedPreferences.Editor editor = getPrefs().edit();
			    editor.putString("pref_membership_settings_key", memberSettings == null ? "" : memberSettings).apply();
			}
		} catch (Exception e) {
			LoggerProvider.getLogger().e(TAG, " setMembershipInfo:: Saving membership info failed.", e);
		}
	}

	@Override
	public void clearMembershipInfo() {
		try {
			// The key is overwritten with an empty string rather than removed, and isUserLoggedIn
			// treats that the same as a missing key.
			getPrefs().edit().putString("pref_membership_settings_key", "").apply();
		} catch (Exception e) {
			LoggerProvider.getLogger().e(TAG, " clearMembershipInfo:: clear membership info failed.", e);
		}
	}


	@Override
	public boolean isUserLoggedIn() {
		String memberSettings = null;
		try {
			memberSettings = getPrefs().getString("pref_membership_settings_key", null);
		} catch (Exception e) {
			LoggerProvider.getLogger().e(TAG, " isUserLoggedIn:: Not able to get membership information", e);
		}
		// TextUtils.isEmpty is true for null or "", so an absent, cleared or unreadable value
		// gives false. Any non-empty string counts as logged in without being parsed.
		return !TextUtils.isEmpty(memberSettings);
	}
}
