/*
 * Holds a named analytics event with ordered string attributes and carries it across a Parcel. The
 * Parcel constructor reads back exactly what writeToParcel writes: the name, the attribute count,
 * then each key and value in turn, so both sides must change together.
 */
package com.valdara.android.weather.analyticslibrary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the analytics events posted on the bus: a name and its attributes, which the
 * WUAnalyticsEventTracker hands to every provider. Several values of one attribute are joined
 * with commas.
 */
public abstract class AbstractAnalyticsEvent implements Parcelable {

    private final String name;
    /**
     * LinkedHashMap keeps attributes in the order they were added, which is the order written to
     * the parcel and seen by providers.
     */
    private final Map<String, String> attrs = new LinkedHashMap<>();

    protected AbstractAnalyticsEvent(String name) {
        this.name = name;
    }

    protected AbstractAnalyticsEvent(Parcel in) {
        name = in.readString();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            attrs.put(in.readString(), in.readString());
        }
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttrs() {
        return attrs;
    }

    protected AbstractAnalyticsEvent addAttr(String name, String... value) {
        // Adding a name again replaces its value; the values "a" and "b" are stored as "a,b".
        attrs.put(name, TextUtils.join(",", value));
        return this;
    }

    protected AbstractAnalyticsEvent removeAttr(String name) {
        attrs.remove(name);
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(attrs.size());
        for (Map.Entry<String, String> attr : attrs.entrySet()) {
            dest.writeString(attr.getKey());
            dest.writeString(attr.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
