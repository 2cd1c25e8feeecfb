package com.valdara.android.storm.app;

/**
 * Alert type and severity names of a push notification key, e.g. "Tornado" and "Warning" for "TO_W".
 */
class SevereAlertType {

    /**
     * Both names stay null until their setters are called.
     */
    private String alertType;

    private String severity;

    String getAlertType() {
        return alertType;
    }

    void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    String getSeverity() {
        return severity;
    }

    void setSeverity(String severity) {
        this.severity = severity;
    }
}
