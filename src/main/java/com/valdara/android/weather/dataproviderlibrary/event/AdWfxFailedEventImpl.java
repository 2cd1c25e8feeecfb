/*
 * Failure event of the Wfx targeting request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class AdWfxFailedEventImpl extends AbstractFailedEvent {

    public AdWfxFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
