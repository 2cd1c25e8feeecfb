/*
 * Failure event of the Factual targeting request; the tag and EventException go unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class AdFactualFailedEventImpl extends AbstractFailedEvent {

    public AdFactualFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
