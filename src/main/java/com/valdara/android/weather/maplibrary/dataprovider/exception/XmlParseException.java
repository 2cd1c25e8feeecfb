package com.valdara.android.weather.maplibrary.dataprovider.exception;

/** A server's XML answer could not be parsed. */
public class XmlParseException extends Exception {

    /**
     * The only constructor takes a cause alongside the message.
     */
    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
