/*
 * Caches GeoDataCollection objects keyed by an overlay identifier plus an optional category
 * identifier. Both put and get synchronize on the holder instance, and both build the key through
 * composeKey, so a lookup matches what was stored.
 */
package com.valdara.android.storm.ui.homescreen;

import android.util.Pair;

import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataCollection;

import java.util.HashMap;

class GeoDataCollectionHolder {

    private final HashMap<Pair<String, String>, GeoDataCollection> mData = new HashMap<>();

    synchronized void putGeoDataCollection(String geoOverlayIdentifier, String overlayCategoryIdentifier, GeoDataCollection geoDataCollection) {
        mData.put(composeKey(geoOverlayIdentifier, overlayCategoryIdentifier), geoDataCollection);
    }

    synchronized GeoDataCollection getGeoDataCollection(String geoOverlayIdentifier, String overlayCategoryIdentifier) {
        return mData.get(composeKey(geoOverlayIdentifier, overlayCategoryIdentifier));
    }


    private static Pair<String, String> composeKey(String geoOverlayIdentifier, String overlayCategoryIdentifier) {
        // A null category is replaced by the empty string, so a null category and an empty one
        // share a single entry; Pair equality compares both members.
        return new Pair<>(geoOverlayIdentifier, overlayCategoryIdentifier != null ? overlayCategoryIdentifier : "");
    }
}
