/*
 * Builds a parcelable MapSettingsWatchWarnings analytics event carrying one value under the shared
 * actions key, set through a chaining setter that accepts any non-null string. Callers create it
 * with the no-arg constructor, and Android restores it from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class MapSettingsWatchWarningsAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "MapSettingsWatchWarnings";
    /**
     * Same actions key as the overlay and range-ring events, so only the event name distinguishes
     * these values in reports.
     */
    private static final String MAP_WATCHES_WARNINGS_ATTR = "actions";


    public MapSettingsWatchWarningsAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * Null throws IllegalArgumentException, while any other string is stored under actions with no
     * check against a fixed set.
     */
    public MapSettingsWatchWarningsAnalyticsEventImpl setWatchWarningType(final String watchWarnType) throws IllegalArgumentException {
        if (watchWarnType == null) {
            throw new IllegalArgumentException("Map Watch Warning type is null");
        }
        return (MapSettingsWatchWarningsAnalyticsEventImpl) addAttr(MAP_WATCHES_WARNINGS_ATTR, watchWarnType);
    }


    /**
     * All state is restored from the Parcel by the superclass.
     */
    protected MapSettingsWatchWarningsAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android's Parcelable contract requires to unparcel this event and
     * allocate arrays of it.
     */
    public static final Parcelable.Creator<MapSettingsWatchWarningsAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapSettingsWatchWarningsAnalyticsEventImpl>() {
        @Override
        public MapSettingsWatchWarningsAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapSettingsWatchWarningsAnalyticsEventImpl(source);
        }

        @Override
        public MapSettingsWatchWarningsAnalyticsEventImpl[] newArray(final int size) {
            return new MapSettingsWatchWarningsAnalyticsEventImpl[size];
        }
    };

}
