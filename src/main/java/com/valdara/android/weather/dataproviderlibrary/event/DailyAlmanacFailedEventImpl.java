/*
 * Failure event of the daily almanac request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class DailyAlmanacFailedEventImpl extends AbstractFailedEvent {

    public DailyAlmanacFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
