package com.valdara.android.weather.settings;

import android.content.Context;

import com.google.gson.Gson;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Keeps the membership model as one JSON string in its own preferences file (the file and key
 * that the app's IMemberShipSettings names); an empty or absent string means no membership.
 */
public class MembershipSettingProvider extends MembershipAbstractSettings {

    private static final String TAG = MembershipSettingProvider.class.getSimpleName();
    private static final String PREFS_FILE = "pref_membership_settings_pref";
    private static final String KEY = "pref_membership_settings_key";

    private MembershipSettingProvider(Context context) {
        super(context, PREFS_FILE);
    }

    /**
     * Returns a new instance on each call. It holds nothing but the context and file, so every
     * instance reads the same stored string.
     */
    public static MembershipSettingProvider getMembershipConfigurationSettings(Context context) {
        return new MembershipSettingProvider(context);
    }

    /**
     * @return the stored model, or null when none is stored or it cannot be read
     */
    public MembershipSettingModel getMembershipInfo() {
        try {
            // An absent key, or the empty string left by clearMembershipInfo, makes Gson return
            // null. Malformed JSON is logged and also gives null.
            return new Gson().fromJson(getPrefs().getString(KEY, null), MembershipSettingModel.class);
        } catch (Exception e) {
            LoggerProvider.getLogger().e(TAG, " getMembershipInfo:: Not able to read membership information", e);
            return null;
        }
    }

    public void setMembershipInfo(MembershipSettingModel model) {
        // apply writes in the background but updates the in-memory preferences at once, so a
        // following getMembershipInfo sees this model.
        getPrefs().edit().putString(KEY, new Gson().toJson(model)).apply();
    }

    public void clearMembershipInfo() {
        // Writes an empty string instead of removing the key; getMembershipInfo reads that as no
        // model.
        getPrefs().edit().putString(KEY, "").apply();
    }
}
