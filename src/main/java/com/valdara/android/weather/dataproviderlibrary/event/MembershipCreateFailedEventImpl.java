/*
 * Failure event of membership creation; the EventException can wrap the refused field and the
 * service text.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class MembershipCreateFailedEventImpl extends AbstractFailedEvent {

    public MembershipCreateFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
