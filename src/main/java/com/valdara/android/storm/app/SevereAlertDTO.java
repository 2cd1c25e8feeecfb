package com.valdara.android.storm.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Alert;

import java.util.Comparator;

/**
 * Severe alert details from the push notification server, tagged with the push's key, alias and
 * coordinates. Kept as its JSON form in {@link PushNotificationsCache}.
 */
class SevereAlertDTO {

    /**
     * Orders by alias; a null alias compares as the text "null".
     */
    static final Comparator<SevereAlertDTO> SEVERE_ALERT_LOCALIAS_COMPARATOR = new Comparator<SevereAlertDTO>() {
        @Override
        public int compare(SevereAlertDTO lhs, SevereAlertDTO rhs) {
            return String.valueOf(lhs.locAlias).compareTo(String.valueOf(rhs.locAlias));
        }
    };

    String id;

    /** expiration time, epoch seconds */
    String end;

    String text;

    String locKey;

    String locAlias;

    String regcoords;

    /**
     * Gson cannot fill this instance directly, so it parses a separate copy and takes over its
     * fields.
     */
    SevereAlertDTO(String json) {
        SevereAlertDTO alert = new Gson().fromJson(json, SevereAlertDTO.class);
        id = alert.id;
        end = alert.end;
        text = alert.text;
        locKey = alert.locKey;
        locAlias = alert.locAlias;
        regcoords = alert.regcoords;
    }

    String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * The alert in the weather details' form, or null if the push key is not "TYPE_SEVERITY".
     */
    Alert getConvertedWUAlert() {
        if (null == AlertsUtils.getAlert(locKey)) {
            return null;
        }
        String[] key = locKey.split("_");
        Alert alert = new Alert();
        alert.setPhenomena(key[0]);
        alert.setSignificance(key[1]);
        alert.setDescription(AlertsUtils.getAlertText(locKey));
        alert.setMessage(text);
        // Passed on unchanged as the epoch seconds string.
        alert.setExpiresEpoch(end);
        return alert;
    }

    /**
     * Two alerts are equal when both id and alias match, so one alert pushed for two aliases stays
     * as two entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SevereAlertDTO)) return false;

        SevereAlertDTO that = (SevereAlertDTO) o;
        return TextUtils.equals(id, that.id) && TextUtils.equals(locAlias, that.locAlias);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal alerts hash alike.
        return 31 * (id != null ? id.hashCode() : 0) + (locAlias != null ? locAlias.hashCode() : 0);
    }
}
