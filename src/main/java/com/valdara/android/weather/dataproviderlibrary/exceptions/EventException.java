package com.valdara.android.weather.dataproviderlibrary.exceptions;

/**
 * The failure carried by a failed event: its kind and the exception behind it.
 */
public class EventException extends Exception {

    public enum ExceptionType {
        NETWORK_ERROR, SERVER_ERROR, PARSING_ERROR, INTERNAL_ERROR
    }

    private final Exception exception;

    public EventException(ExceptionType exceptionType, Exception exception) {
        // Example message: "NETWORK_ERROR: " followed by the cause. The type is kept only in this
        // text, with no getter.
        super(exceptionType + ": " + exception, exception);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
