package com.valdara.android.weather.events;

import com.valdara.android.weather.settings.MembershipSettingModel;

/**
 * Posted with the membership state as it stands (null when nothing is stored).
 */
public class MembershipIABStatus {

    private final MembershipSettingModel settingModel;

    /**
     * settingModel may be null when nothing is stored; listeners must check.
     */
    public MembershipIABStatus(MembershipSettingModel settingModel) {
        this.settingModel = settingModel;
    }

    public MembershipSettingModel getSettingModel() {
        return settingModel;
    }
}
