/*
 * Reads, stores and clears a MembershipSettingModel and reports whether a user is logged in. The
 * two constants name a preferences file and a key within that file.
 */
package com.valdara.android.storm.app;

import com.valdara.android.weather.settings.MembershipSettingModel;

public interface IMemberShipSettings {

    static final String PREF_MEMBERSHIP_SETTINGS_FILENAME = "pref_membership_settings_pref";

    static final String PREF_MEMBERSHIP_SETTINGS_KEY = "pref_membership_settings_key";

    MembershipSettingModel getMembershipInfo();

    void setMembershipInfo(MembershipSettingModel membershipModel);

    void clearMembershipInfo();

    boolean isUserLoggedIn();
}
