/*
 * Turns weather station details into a sorted list of NWS alert DTOs and formats an alert's
 * message for display. Formatting upper-cases the message, moves each "* ...…" title onto its own
 * line, cuts the text at the last run of four newlines, and bolds each title.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlertsDataParser {

    /**
     * Group 1 is "*", one whitespace character, then the shortest run up to "..."; because "."
     * does not match a newline, a title never spans lines.
     */
    private static final String REG_EX_MESSAGE_TITLES_KEY = "(\\*\\s.+?\\.\\.\\.)";
    private static final String MESSAGE_END_KEY = "\n\n\n\n";

    public static boolean hasAlerts(WeatherStationDetails details){
        // True only for non-null details with a non-empty alert list.
        return details != null && details.getAlerts() != null && !details.getAlerts().isEmpty();
    }

    static List<INWSAlertDTO> parseWeatherStationDetails(Context context, WeatherStationDetails
            details) {
        List<INWSAlertDTO> result = new ArrayList<>();

        // Missing or empty alerts give an empty list, never null.
        if (details != null && details.getAlerts() != null && !details.getAlerts().isEmpty()) {
            for(int i = 0; i < details.getAlerts().size(); i++) {
                result.add(new NWSAlertDTOImpl(details.getAlerts().get(i), context));
            }
            // Orders the DTOs using their own compareTo.
            Collections.sort(result);
        }

        return result;
    }

    static Spannable getFormattedAlertMessage(INWSAlertDTO alertDTO) {
        // put all titles of alerts (that starts with '*' symbol and ends with '...') to new lines
        // and replace all letters to uppercase letters
        String formattedMessage = alertDTO.getMessage()
                .replaceAll(REG_EX_MESSAGE_TITLES_KEY, "$1\n")
                .toUpperCase();
        // cut message up to special symbols ("\n\n\n\n")
        formattedMessage = formattedMessage.substring(0, formattedMessage.lastIndexOf
                (MESSAGE_END_KEY) != -1 ? formattedMessage.lastIndexOf(MESSAGE_END_KEY) :
                formattedMessage.length());

        // Titles are found again in the upper-cased text; spans are computed on that final string,
        // so their offsets stay correct. For example, "* What...Heavy snow" becomes "*
        // WHAT...\nHEAVY SNOW", and only "* WHAT..." is set in bold.
        Spannable result = new SpannableString(formattedMessage);

        Pattern pattern = Pattern.compile(REG_EX_MESSAGE_TITLES_KEY);
        Matcher matcher = pattern.matcher(formattedMessage);
        while (matcher.find()) {
            result.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return result;
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private AlertsDataParser() {
    }
}
