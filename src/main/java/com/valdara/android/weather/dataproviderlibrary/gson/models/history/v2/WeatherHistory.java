package com.valdara.android.weather.dataproviderlibrary.gson.models.history.v2;

import com.valdara.android.weather.dataproviderlibrary.gson.models.HistoryDay;
import java.util.List;

/**
 * Gson model of the history answer.
 */
public class WeatherHistory {
    private History history;

    public History getHistory() {
        return history;
    }

    /** The requested days, oldest first. */
    public static class History {
        /**
         * Index 0 is the oldest requested day. The list may be null when the answer has none.
         */
        private List<HistoryDay> days;

        public List<HistoryDay> getDays() {
            return days;
        }
    }
}
