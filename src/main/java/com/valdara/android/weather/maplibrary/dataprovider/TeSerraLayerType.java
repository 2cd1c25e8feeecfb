/*
 * Maps a layer type string to TILE, GEO or GEOTILE by regex, with UNKNOWN as the fallback.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.text.TextUtils;

enum TeSerraLayerType {
    TILE ("tile"),
    GEO ("geo"),
    GEOTILE ("geotile"),
    UNKNOWN ("");

    private String typePtrn;

    TeSerraLayerType(String typePtrn) {
        this.typePtrn = typePtrn;
    }

    public static TeSerraLayerType getTeSerraLayerType(String typeStr) {

        for (TeSerraLayerType layerType : TeSerraLayerType.values()){


            if (TeSerraLayerType.UNKNOWN == layerType) continue;

            // matches needs the whole string to fit, so "geotile" skips TILE and GEO and returns
            // GEOTILE; null or empty input returns UNKNOWN.
            if (!TextUtils.isEmpty(typeStr) && typeStr.matches(layerType.typePtrn)) {
                return layerType;
            }
        }
        return TeSerraLayerType.UNKNOWN;
    }


}
