/*
 * Appends query parameters to URLs being built, placing the separator and encoding each value in
 * UTF-8.
 */
package com.valdara.android.weather.maplibrary.commons;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringsHelper {

    private StringsHelper() {
    }

    /** Appends name=value (value URL-encoded) to a URL, after '?' or '&' as needed. */
    public static void appendURLParameter(StringBuilder url, String name, String value) {
        int query = url.indexOf("?");
        if (query < 0) {
            url.append('?');
        } else if (query != url.length() - 1 && url.charAt(url.length() - 1) != '&') {
            url.append('&');
        }
        try {
            // Only the value is encoded, not the name; a null value is sent as the text "null",
            // and spaces become '+'.
            url.append(name).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
