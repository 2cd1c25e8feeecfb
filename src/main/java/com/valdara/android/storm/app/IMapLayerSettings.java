/*
 * Holds the map layer preferences: the selected radar layer type, a transparency value for each
 * raster layer keyed by layer id, and the id of the active raster layer. Each of these three
 * settings has its own listener interface with its own add and remove methods. An observer
 * therefore registers only for the setting it cares about and gets the new value through that
 * listener's callback.
 */
package com.valdara.android.storm.app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//preferences related interface
    public interface IMapLayerSettings {

    /**
     * These are the bounds for the value passed to setTransparency and returned by
     * getTransparency, so a valid transparency lies anywhere from 0.0 to 1.0 inclusive, for
     * example 0.5 halfway between them.
     */
    float MAX_TRANSPARENCY = 1.0f;
    float MIN_TRANSPARENCY = 0.0f;

    /**
     * With SOURCE retention, this check exists only for lint and the compiler. At run time the
     * layer type is a plain String, so nothing stops an unlisted value from code that ignores the
     * warning.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({RadarLayerStorage.RADAR_LAYER_TYPE_STORM_TRAK, RadarLayerStorage.RADAR_LAYER_TYPE_STANDARD_RADAR,
            RadarLayerStorage.RADAR_LAYER_TYPE_INFRARED, RadarLayerStorage.RADAR_LAYER_TYPE_VISIBLE,
            RadarLayerStorage.RADAR_LAYER_TYPE_ENHANCED, RadarLayerStorage.RADAR_LAYER_TYPE_NONE})
    @interface RadarLayerType {
    }

    void addRadarLayerTypeListener(@NonNull IRadarLayerTypeListener listener);

    void removeRadarLayerTypeListener(@NonNull IRadarLayerTypeListener listener);

    @RadarLayerType
    String getRadarLayerType();

    void setRadarLayerType(@RadarLayerType String radarLayerType);

    /**
     * Raster layer transparency
     *
     * @param layerId - raster layer id
     * @see {@link IMapLayerSettings#MAX_TRANSPARENCY} and {@link IMapLayerSettings#MIN_TRANSPARENCY}
     * for allowed values
     */
    void setTransparency(@NonNull String layerId, float transparency);

    /**
     * Raster layer transparency
     *
     * @param layerId - raster layer id
     * @return {@link IMapLayerSettings#MAX_TRANSPARENCY} and {@link IMapLayerSettings#MIN_TRANSPARENCY}
     */
    float getTransparency(@NonNull String layerId);

    /**
     * Return id of the current active layer
     */
    String getActiveRasterLayerId();

    /**
     * Set active raster layer id
     */
    void setActiveRasterLayerId(String id);

    void addRasterLayerTransparencyListener(@NonNull IRasterLayerTransparencyListener listener);

    void removeRasterLayerTransparencyListener(@NonNull IRasterLayerTransparencyListener listener);

    void addActiveRasterLayerListener(@NonNull IActiveRasterLayerListener listener);

    void removeActiveRasterLayerListener(@NonNull IActiveRasterLayerListener listener);

    interface IRadarLayerTypeListener {
        void onRadarLayerTypeChanged(@RadarLayerType String layerType);
    }

    interface IRasterLayerTransparencyListener {
        void onTransparencyChanged(@NonNull String rasterLayerId, float currentTransparency);
    }

    interface IActiveRasterLayerListener {
        /**
         * The id is annotated nullable, so every listener must handle null here, even though
         * getActiveRasterLayerId and setActiveRasterLayerId carry no nullability annotation.
         */
        void onActiveRasterLayerChanged(@Nullable String rasterLayerId);
    }
}
