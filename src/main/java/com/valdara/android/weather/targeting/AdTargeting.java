package com.valdara.android.weather.targeting;

import java.util.List;

/**
 * What the ads are targeted at: the device, the GPS location, the location in view and the
 * user's other places (contextual), and whether the locations changed in the last update.
 */
public class AdTargeting {

    /**
     * Every field is null (or false) until set. AdTargetingManager sends only the device type and
     * the zip of the location in view.
     */
    private DeviceInfo deviceInfo;
    private TargetingLocation gpsLocation;
    private TargetingLocation currentLocationInView;
    /**
     * The user's other places. This list is not read when ad parameters are built.
     */
    private List<TargetingLocation> contextualZipCodeList;
    private boolean locationUpdated;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public TargetingLocation getGpsLocation() {
        return gpsLocation;
    }

    public void setGpsLocation(TargetingLocation gpsLocation) {
        this.gpsLocation = gpsLocation;
    }

    public TargetingLocation getCurrentLocationInView() {
        return currentLocationInView;
    }

    public void setCurrentLocationInView(TargetingLocation currentLocationInView) {
        this.currentLocationInView = currentLocationInView;
    }

    public List<TargetingLocation> getContextualZipCodeList() {
        return contextualZipCodeList;
    }

    public void setContextualZipCodeList(List<TargetingLocation> contextualZipCodeList) {
        this.contextualZipCodeList = contextualZipCodeList;
    }

    public boolean isLocationUpdated() {
        return locationUpdated;
    }

    public void setLocationUpdated(boolean locationUpdated) {
        this.locationUpdated = locationUpdated;
    }
}
