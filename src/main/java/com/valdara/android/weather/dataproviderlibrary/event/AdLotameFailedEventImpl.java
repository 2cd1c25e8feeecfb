/*
 * Failure event of the Lotame request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class AdLotameFailedEventImpl extends AbstractFailedEvent {

    public AdLotameFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
