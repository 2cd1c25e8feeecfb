/*
 * Failure event of the wind stream image request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class WindStreamImageFailedEventImpl extends AbstractFailedEvent {

    public WindStreamImageFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
