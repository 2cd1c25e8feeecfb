package com.valdara.android.weather.maplibrary.dataprovider.exception;

/** A server could not be reached or did not answer as expected. */
public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure, for example the Gson or encoding error of a series request.
     */
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
