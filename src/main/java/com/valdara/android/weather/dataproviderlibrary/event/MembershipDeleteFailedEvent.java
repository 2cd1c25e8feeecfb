/*
 * Failure event of membership deletion; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class MembershipDeleteFailedEvent extends AbstractFailedEvent {

    public MembershipDeleteFailedEvent(String tag, EventException exception) {
        super(tag, exception);
    }
}
