/*
 * Holds the full sets of raster and basemap layer configurations read from JSON and answers
 * lookups over them. The two lists are handed out by copying into caller collections. Layers are
 * found by id among the top-level raster layers. The additional overlays of every layer in both
 * lists are gathered lazily into an id-keyed map on the first overlay query, using one reusable
 * buffer list.
 */
package com.valdara.android.storm.app.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * Contains all configuration data for entire set of raster layers.
 *
 */
public class RasterLayersConfig {
    @SerializedName("rasterLayers")
    @Expose
    private List<RasterLayerConfig> rasterLayers;
    /**
     * Scratch list filled by each layer's getAdditionalOverlays and cleared around every layer, so
     * it holds data only during addAdditionalOverlaysFrom.
     */
    private final List<GeoOverlayConfig> rasterLayerAdditionalOverlaysBuffer;

    public void getRasterLayers(Collection<RasterLayerConfig> outRasterLayers) {
        if (outRasterLayers != null) {
            outRasterLayers.clear();
            if (rasterLayers != null) {
                outRasterLayers.addAll(rasterLayers);
            }
        }
    }

    @SerializedName("basemapLayers")
    @Expose
    private List<RasterLayerConfig> basemapLayers;

    /**
     * Overlay map keyed by overlay definition id. It stays null until an overlay query first
     * builds it and is not compared in equals or hashCode.
     */
    private Map<String, GeoOverlayConfig> additionalOverlays;

    public void getBasemapLayers(Collection<RasterLayerConfig> outBasemapLayers) {
        if (outBasemapLayers != null) {
            outBasemapLayers.clear();
            if (basemapLayers != null) {
                outBasemapLayers.addAll(basemapLayers);
            }
        }
    }

    /**
     * The map is built even when outIds is null. In that case nothing is written.
     */
    public void getAdditionalOverlayIds(Collection<String> outIds) {
        initAdditionalOverlaysIfNecessary();
        if (outIds != null) {
            outIds.clear();
            outIds.addAll(additionalOverlays.keySet());
        }
    }

    /**
     * A null or empty id returns null without a map lookup, and an unknown id also returns null.
     */
    public GeoOverlayConfig getAdditionalOverlayConfigById(String overlayId) {
        initAdditionalOverlaysIfNecessary();
        return TextUtils.isEmpty(overlayId) ? null : additionalOverlays.get(overlayId);
    }

    public RasterLayersConfig() {
        rasterLayerAdditionalOverlaysBuffer = new ArrayList<>();
    }

    /**
     * Searches only the top-level rasterLayers, not their nested sublayers or the basemap layers,
     * and returns the first layer whose id matches. It returns null for a null id or an empty
     * list.
     */
    public RasterLayerConfig getRasterLayerById(String layerDefinitionId) {
        if (layerDefinitionId != null) {
            if (rasterLayers != null && !rasterLayers.isEmpty()) {
                List<RasterLayerConfig> rasterLayers = new ArrayList<>();
                getRasterLayers(rasterLayers);
                Iterator<RasterLayerConfig> iterator = rasterLayers.iterator();
                while (iterator.hasNext()) {
                    RasterLayerConfig rasterLayer = iterator.next();
                    if (layerDefinitionId.equals(rasterLayer.getLayerDefinitionId())) {
                        return rasterLayer;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "RasterLayersConfig{" +
            "rasterLayers=" + rasterLayers +
            ", basemapLayers=" + basemapLayers +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RasterLayersConfig)) return false;

        RasterLayersConfig that = (RasterLayersConfig) o;

        if (rasterLayers != null ? !rasterLayers.equals(that.rasterLayers) : that.rasterLayers != null)
            return false;
        return !(basemapLayers != null ? !basemapLayers.equals(that.basemapLayers) : that.basemapLayers != null);

    }

    @Override
    public int hashCode() {
        int result = rasterLayers != null ? rasterLayers.hashCode() : 0;
        result = 31 * result + (basemapLayers != null ? basemapLayers.hashCode() : 0);
        return result;
    }

    /**
     * Raster layers are added before basemap layers, so when an overlay id repeats, the basemap
     * entry replaces the raster one in the HashMap.
     */
    private void initAdditionalOverlaysIfNecessary() {
        if (additionalOverlays == null) {
            additionalOverlays = new HashMap<>();
            if (rasterLayers != null) {
                addAdditionalOverlaysFrom(rasterLayers);
            }
            if (basemapLayers != null) {
                addAdditionalOverlaysFrom(basemapLayers);
            }
        }
    }

    /**
     * Each layer's getAdditionalOverlays clears the buffer itself and includes its sublayers'
     * overlays. An overlay with a null or empty id is skipped, and a repeated id keeps the last
     * overlay seen.
     */
    private void addAdditionalOverlaysFrom(List<RasterLayerConfig> rasterLayers) {
        rasterLayerAdditionalOverlaysBuffer.clear();
        for (RasterLayerConfig rasterLayerConfig : rasterLayers) {
            rasterLayerConfig.getAdditionalOverlays(rasterLayerAdditionalOverlaysBuffer);
            for (GeoOverlayConfig overlayConfig : rasterLayerAdditionalOverlaysBuffer) {
                String overlayId = overlayConfig.getOverlayDefinitionId();
                if (!TextUtils.isEmpty(overlayId)) {
                    additionalOverlays.put(overlayId, overlayConfig);
                }
            }
            rasterLayerAdditionalOverlaysBuffer.clear();
        }
    }
}
