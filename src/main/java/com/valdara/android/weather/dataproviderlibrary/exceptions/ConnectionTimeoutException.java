package com.valdara.android.weather.dataproviderlibrary.exceptions;

/**
 * The server could not be reached or did not answer in time.
 */
public class ConnectionTimeoutException extends Exception {

    /**
     * Only wraps a cause; the message is the cause's toString(), or null without a cause.
     */
    public ConnectionTimeoutException(Throwable cause) {
        super(cause);
    }
}
