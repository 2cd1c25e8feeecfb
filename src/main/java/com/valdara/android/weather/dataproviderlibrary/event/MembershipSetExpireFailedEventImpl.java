/*
 * Failure event of the membership expiry update; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class MembershipSetExpireFailedEventImpl extends AbstractFailedEvent {

    public MembershipSetExpireFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
