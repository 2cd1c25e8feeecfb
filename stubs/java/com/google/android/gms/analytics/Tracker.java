/*
 * Small replacement for the Google Analytics tracker: each sent hit is kept, with the tracker's
 * current fields ("&tid", "&cd", and what set() gave) merged in, so tests can read them.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /**
     * Hits of all trackers collect here, unsent and never cleared.
     */
    private static final List<Map<String, String>> SENT = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, String> fields = new HashMap<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public static List<Map<String, String>> getSent() {
        return SENT;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        SENT.add(hit);
    }
}
