/*
 * Failure event of the autocomplete request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class AutoCompleteFailedEventImpl extends AbstractFailedEvent {

    public AutoCompleteFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
