package com.valdara.android.weather.targeting;

/**
 * The device for ad targeting: its type (1 phone, 2 tablet), id and advertising id.
 */
public class DeviceInfo {

    private final int deviceType;
    private final String deviceId;
    /**
     * The only field that can change after construction.
     */
    private String androidAdsId;

    public DeviceInfo(int deviceType, String deviceId, String androidAdsId) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.androidAdsId = androidAdsId;
    }

    /**
     * 1 for phone, 2 for tablet. It is sent as "dt" in the ad targeting.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public String getAndroidAdsId() {
        return androidAdsId;
    }

    public void setAndroidAdsId(String androidAdsId) {
        this.androidAdsId = androidAdsId;
    }
}
