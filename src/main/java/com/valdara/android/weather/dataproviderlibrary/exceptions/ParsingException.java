package com.valdara.android.weather.dataproviderlibrary.exceptions;

/**
 * The server's answer could not be read into the expected model.
 */
public class ParsingException extends Exception {

    /**
     * Keeps the underlying failure as the cause so callers can still inspect it.
     */
    public ParsingException(Throwable cause) {
        super(cause);
    }
}
