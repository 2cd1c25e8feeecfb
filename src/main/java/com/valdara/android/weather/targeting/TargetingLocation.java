package com.valdara.android.weather.targeting;

/**
 * A place used for ad targeting: country code, postal code, latitude and longitude (as text), and
 * when it was taken (ms since the epoch, null when unknown).
 */
public class TargetingLocation {

    private String country;
    private String zip;
    private String lat;
    private String lng;
    /**
     * Stamped when the object is made and never changed here, since there is no setter, so it
     * records when the object was created rather than when its fields were set.
     */
    private Long lastUpdated = System.currentTimeMillis();

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }
}
