package com.valdara.android.weather.dataproviderlibrary.gson.models.dailyalmanac;

import java.util.List;

/**
 * Gson model of the daily almanac answer: one summary per requested day.
 */
public class DailyAlmanacData {
    private List<DailyAlmanacSummary> summaries;

    public List<DailyAlmanacSummary> getSummaries() {
        return summaries;
    }

    /**
     * Treats a missing list like an empty one, so callers skip the null check.
     */
    public boolean isEmpty() {
        return summaries == null || summaries.isEmpty();
    }
}
