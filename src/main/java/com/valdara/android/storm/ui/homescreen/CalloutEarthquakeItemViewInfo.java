package com.valdara.android.storm.ui.homescreen;

/**
 * Display strings of the earthquake callout.
 */
class CalloutEarthquakeItemViewInfo {

    /**
     * 0 until set; the String fields stay null until their setters are called.
     */
    private int iconResId;
    private String magnitude;
    private String region;
    /**
     * Date and time are separate display strings.
     */
    private String date;
    private String time;

    int getIconResId() {
        return iconResId;
    }

    void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    String getMagnitude() {
        return magnitude;
    }

    void setMagnitude(String magnitude) {
        this.magnitude = magnitude;
    }

    String getRegion() {
        return region;
    }

    void setRegion(String region) {
        this.region = region;
    }

    String getDate() {
        return date;
    }

    void setDate(String date) {
        this.date = date;
    }

    String getTime() {
        return time;
    }

    void setTime(String time) {
        this.time = time;
    }
}
