/*
 * Failure event of the membership info request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class MembershipInfoFailedEventImpl extends AbstractFailedEvent {

    public MembershipInfoFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
