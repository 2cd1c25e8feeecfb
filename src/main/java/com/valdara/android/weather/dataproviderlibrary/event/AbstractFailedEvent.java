package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

/**
 * A failed request: its object is the EventException.
 */
public abstract class AbstractFailedEvent extends AbstractEvent<EventException> {

    /**
     * Subclasses differ only by type, and that type is what Otto uses to choose which subscribers
     * get an event.
     */
    protected AbstractFailedEvent(String tag, EventException exception) {
        super(tag, exception);
    }
}
