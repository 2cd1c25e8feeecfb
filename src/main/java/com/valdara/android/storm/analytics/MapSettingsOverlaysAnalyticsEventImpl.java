/*
 * Builds a parcelable MapSettingsOverlays analytics event whose one attribute, the overlay type,
 * is set through a chaining setter taking any non-null string. Callers create it with the no-arg
 * constructor, and Android restores it from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class MapSettingsOverlaysAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "MapSettingsOverlays";
    /**
     * The key is the generic actions, the same key the range-ring and watch-warning events use, so
     * the event name is what tells their values apart.
     */
    private static final String MAP_OVERLAYS_ATTR = "actions";


    public MapSettingsOverlaysAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * Null throws IllegalArgumentException, while any other string, empty included, is stored
     * under actions.
     */
    public MapSettingsOverlaysAnalyticsEventImpl setOverlayType(final String overlayType) throws IllegalArgumentException {
        if (overlayType == null) {
            throw new IllegalArgumentException("Map Overlay Type is null");
        }
        return (MapSettingsOverlaysAnalyticsEventImpl) addAttr(MAP_OVERLAYS_ATTR, overlayType);
    }


    /**
     * The superclass restores all state from the Parcel.
     */
    protected MapSettingsOverlaysAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR required by Android's Parcelable contract for this event type.
     */
    public static final Parcelable.Creator<MapSettingsOverlaysAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapSettingsOverlaysAnalyticsEventImpl>() {
        @Override
        public MapSettingsOverlaysAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapSettingsOverlaysAnalyticsEventImpl(source);
        }

        @Override
        public MapSettingsOverlaysAnalyticsEventImpl[] newArray(final int size) {
            return new MapSettingsOverlaysAnalyticsEventImpl[size];
        }
    };

}
