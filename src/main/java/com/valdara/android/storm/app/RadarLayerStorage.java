package com.valdara.android.storm.app;

/**
 * Names of the radar layer types that {@link IMapLayerSettings.RadarLayerType} allows.
 */
public interface RadarLayerStorage {
    /**
     * A layer type is identified by its string alone, so the values must stay distinct.
     */
    String RADAR_LAYER_TYPE_STORM_TRAK = "storm_trak";
    String RADAR_LAYER_TYPE_STANDARD_RADAR = "standard_radar";
    String RADAR_LAYER_TYPE_INFRARED = "infrared";
    String RADAR_LAYER_TYPE_VISIBLE = "visible";
    String RADAR_LAYER_TYPE_ENHANCED = "enhanced";
    String RADAR_LAYER_TYPE_NONE = "none";
}
