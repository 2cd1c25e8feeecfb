/*
 * Turns the typed text into an autocomplete URL through the base class's apiUrl and adds an
 * optional country filter. It then posts the AutoComplete answer or the failure on the bus with
 * the caller's tag.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.net.Uri;

import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.criteria.AutoCompleteCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AutoCompleteFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AutoCompleteSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.autocomplete.AutoComplete;

/**
 * Fetches the places whose names start with the typed text (optionally within a country, ?c=) and
 * posts AutoCompleteSuccess/FailedEventImpl on the bus.
 */
public class AutoCompleteEventAdapterImpl extends AbstractEventAdapter implements IAutoCompleteEventAdapter {

    private final Bus bus;

    public AutoCompleteEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void fetchAutoComplete(final String tag, AutoCompleteCriteriaImpl criteria) {
        // The text is encoded before it goes into the path, so "New York" becomes "New%20York" and
        // a '/' in the text can't add a path segment.
        String url = apiUrl("autocomplete", Uri.encode(criteria.getQuery()));
        // The country parameter is appended only when a code is set.
        if (criteria.getCriteriaCountryCode() != null) {
            url += "?c=" + Uri.encode(criteria.getCriteriaCountryCode());
        }
        get(tag, criteria, url, gson(AutoComplete.class),
                results -> bus.post(new AutoCompleteSuccessEventImpl(tag, results)),
                error -> bus.post(new AutoCompleteFailedEventImpl(tag, toEventException(error))));
    }
}
