/*
 * Gson model of one alert: plain string fields with getters and setters, except issued, which has
 * a getter only and so is filled only by deserialization.
 */
package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of a weather alert (NWS): type codes, texts, issue date and expiry (epoch seconds).
 */
public class Alert {
    private String description;
    private String message;
    private String phenomena;
    private String significance;
    /**
     * This Date is the model of the same package, not java.util.Date, so it holds epoch, time-zone
     * offset and local names.
     */
    private Date issued;
    /**
     * The expiry is kept as text, so callers must parse it to a number before comparing it with
     * the clock.
     */
    private String expiresEpoch;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhenomena() {
        return phenomena;
    }

    public void setPhenomena(String phenomena) {
        this.phenomena = phenomena;
    }

    public String getSignificance() {
        return significance;
    }

    public void setSignificance(String significance) {
        this.significance = significance;
    }

    public Date getIssued() {
        return issued;
    }

    public String getExpiresEpoch() {
        return expiresEpoch;
    }

    public void setExpiresEpoch(String expiresEpoch) {
        this.expiresEpoch = expiresEpoch;
    }
}
