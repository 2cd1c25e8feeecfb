/*
 * Holds string keys for home-screen map layer settings such as layer id, frame count, cache size
 * and tile size.
 */
package com.valdara.android.storm.ui.homescreen;

/**
 * Contains constants related to homescreen feature
 */
interface Constants {
    String LAYER_ID_NAME = "layerID";
    String TIME_DISPLAY_MODE_NAME = "timeDisplayMode";
    String FRAMES_COUNT_NAME = "framesCount";
    String CACHE_SIZE_MB_NAME = "cacheSizeMB";
    String TILES_DATA_PROVIDER_NAME = "tilesDataProvider";
    String TILE_SIZE_NAME = "tileSize";
}
