package com.valdara.android.weather.dataproviderlibrary.gson.models.autocomplete;

import java.util.List;

/**
 * Gson model of the autocomplete answer: the places whose names start with the typed text.
 */
public class AutoComplete {
    /**
     * The upper-case name must match the JSON key, since Gson maps by field name.
     */
    private List<Result> RESULTS;

    public List<Result> getRESULTS() {
        return RESULTS;
    }
}
