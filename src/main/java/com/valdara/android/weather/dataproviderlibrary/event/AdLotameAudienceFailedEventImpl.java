/*
 * Failure event of the Lotame audience request; it is a class distinct from
 * AdLotameFailedEventImpl, though both hold only tag and exception.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class AdLotameAudienceFailedEventImpl extends AbstractFailedEvent {

    public AdLotameAudienceFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
