/*
 * Failure event of the weather details request; the tag and EventException pass unchanged to
 * AbstractFailedEvent.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;

public class WeatherDetailsFailedEventImpl extends AbstractFailedEvent {

    public WeatherDetailsFailedEventImpl(String tag, EventException exception) {
        super(tag, exception);
    }
}
