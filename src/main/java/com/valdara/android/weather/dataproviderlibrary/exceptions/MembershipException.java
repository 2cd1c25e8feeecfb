package com.valdara.android.weather.dataproviderlibrary.exceptions;

/**
 * A membership request the service refused: the message names the field at fault ("email",
 * "handle", "password"), the error string is the service's text for the user.
 */
public class MembershipException extends Exception {

    private final String errorString;

    public MembershipException(String field, String errorString) {
        // getMessage() returns the field name, not text for the user; getErrorString() holds the
        // user text.
        super(field);
        this.errorString = errorString;
    }

    public String getErrorString() {
        return errorString;
    }
}
