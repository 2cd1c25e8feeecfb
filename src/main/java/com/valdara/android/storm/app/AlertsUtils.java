package com.valdara.android.storm.app;

import android.text.TextUtils;

/**
 * Static helpers that turn a push notification key into alert type and severity text.
 */
class AlertsUtils {

    private AlertsUtils() {

    }

    /**
     * Method to construct and return the alert object from the message key.
     * The key is expected as "TYPE_SEVERITY"; both parts are looked up in the alert constants.
     *
     * @param locKey message key of the alert
     * @return Alert object, or null if the key has not the expected form
     */
    static SevereAlertType getAlert(String locKey) {
        SevereAlertType alert = null;

        if (locKey != null) {
            // "TORNADO_WARNING" splits into two parts and is accepted; a key with no underscore or
            // with more than one gives null.
            String[] content = locKey.split("_");
            if (content.length == 2) {
                alert = new SevereAlertType();
                // Parts missing from the constant lists are set as null rather than rejected.
                alert.setAlertType(PushNotificationConstants.INTELLICAST_ALERT_TYPE_LIST.get(content[0]));
                alert.setSeverity(PushNotificationConstants.INTELLICAST_ALERT_SEVERITY_LIST.get(content[1]));
            }
        }

        return alert;
    }

    /**
     * Returns "type severity" for a well-formed key, and an empty string for a null, empty or
     * malformed key, never null.
     */
    static String getAlertText(String locKey) {
        if (!TextUtils.isEmpty(locKey)) {
            final SevereAlertType alert = getAlert(locKey);
            final String alertText;
            if (alert != null) {
                alertText = String.format("%s %s", alert.getAlertType(), alert.getSeverity());
            } else {
                alertText = "";
            }

            return alertText;
        }

        return "";
    }

}
