/*
 * Builds a parcelable MapSettingsLayers analytics event whose single Layers attribute is set
 * through a chaining setter that accepts any non-null string. Instances are created with the
 * no-arg constructor or rebuilt from a Parcel via CREATOR.
 */
package com.valdara.android.storm.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class MapSettingsLayersAnalyticsEventImpl extends AbstractAnalyticsEvent {

    private static final String EVENT_NAME = "MapSettingsLayers";
    /**
     * Attribute key for the layer value, distinct from the shared actions key used by the overlay,
     * range-ring and watch-warning events.
     */
    private static final String MAP_LAYERS_ATTR = "Layers";


    public MapSettingsLayersAnalyticsEventImpl() {
        super(EVENT_NAME);
    }

    /**
     * Null throws IllegalArgumentException, any other string is stored under Layers, and no
     * constant set or annotation narrows the value here.
     */
    public MapSettingsLayersAnalyticsEventImpl setMapLayerType(final String mapLayerType) throws IllegalArgumentException {
        if (mapLayerType == null) {
            throw new IllegalArgumentException("Map LayerType is null");
        }
        return (MapSettingsLayersAnalyticsEventImpl) addAttr(MAP_LAYERS_ATTR, mapLayerType);
    }


    /**
     * The superclass reads all state from the Parcel.
     */
    protected MapSettingsLayersAnalyticsEventImpl(final Parcel source) {
        super(source);
    }

    /**
     * Public static CREATOR that Android requires to unparcel this event type.
     */
    public static final Parcelable.Creator<MapSettingsLayersAnalyticsEventImpl> CREATOR = new Parcelable.Creator<MapSettingsLayersAnalyticsEventImpl>() {
        @Override
        public MapSettingsLayersAnalyticsEventImpl createFromParcel(final Parcel source) {
            return new MapSettingsLayersAnalyticsEventImpl(source);
        }

        @Override
        public MapSettingsLayersAnalyticsEventImpl[] newArray(final int size) {
            return new MapSettingsLayersAnalyticsEventImpl[size];
        }
    };

}
