/*
 * Failure event of the history request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class HistoryV2FailedEventImpl extends AbstractFailedEvent {

    public HistoryV2FailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
