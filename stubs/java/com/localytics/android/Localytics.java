/*
 * Small replacement for the Localytics SDK (not served): instead of uploading, it keeps what the
 * app tags, one line per call ("event Name {k=v}", "screen Name", "profile attr [v, ...]"), so
 * tests can read it.
 */
package com.localytics.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class Localytics {

    private static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    private Localytics() {
    }

    public static List<String> getRecorded() {
        return RECORDED;
    }

    public static void tagEvent(String eventName) {
        RECORDED.add("event " + eventName);
    }

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        RECORDED.add("event " + eventName + " " + attributes);
    }

    public static void tagScreen(String screenName) {
        RECORDED.add("screen " + screenName);
    }

    public static void addProfileAttributesToSet(String attributeName, String[] values) {
        RECORDED.add("profile " + attributeName + " " + Arrays.toString(values));
    }

    public static void addProfileAttributesToSet(String attributeName, Date[] values) {
        RECORDED.add("profile " + attributeName + " " + Arrays.toString(values));
    }

    public static void addProfileAttributesToSet(String attributeName, long[] values) {
        RECORDED.add("profile " + attributeName + " " + Arrays.toString(values));
    }
}
