package com.valdara.android.storm.app.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Class providing base processing of map definitions configuration.
 */

public class MapLayersAndOverlaysDefinitionsConfig {
    private final Map<String, LayerDefinition> layerDefinitions = new HashMap<String, LayerDefinition>();
    private final Map<String, OverlayDefinition> overlayDefinitions = new HashMap<String, OverlayDefinition>();

    /**
     * Fills given map with layer definitions
     *
     * @param outLayerDefinitions map to be filled
     */
    public void getLayerDefinitions(Map<String, LayerDefinition> outLayerDefinitions) {
        // Adds to the target without clearing it first, unlike the list getters; entries with the
        // same key are overwritten.
        if (outLayerDefinitions != null) {
            outLayerDefinitions.putAll(layerDefinitions);
        }
    }

    /**
     * Fills given map with overlay definitions
     *
     * @param outOverlayDefinitions map to be filled
     */
    public void getOverlayDefinitions(Map<String, OverlayDefinition> outOverlayDefinitions) {
        if (outOverlayDefinitions != null) {
            outOverlayDefinitions.putAll(overlayDefinitions);
        }
    }

    /**
     * Return the {@link LayerDefinition} with given id.
     *
     * @param layerDefinitionId layer definition id
     * @return {@link LayerDefinition}
     */
    public LayerDefinition getLayerDefinition(String layerDefinitionId) {
        // A null or empty id gives null without a lookup; unknown ids also give null.
        return TextUtils.isEmpty(layerDefinitionId) ? null :
            layerDefinitions.get(layerDefinitionId);
    }

    /**
     * Return the {@link OverlayDefinition} with given id.
     *
     * @param overlayDefinitionId overlay definition id
     * @return {@link OverlayDefinition}
     */
    public OverlayDefinition getOverlayDefinition(String overlayDefinitionId) {
        return TextUtils.isEmpty(overlayDefinitionId) ? null :
            overlayDefinitions.get(overlayDefinitionId);
    }

    /**
     * Merges into the existing map rather than replacing it, so earlier entries with other keys
     * stay. A null map throws NullPointerException.
     */
    void setLayerDefinitions(Map<String, LayerDefinition> layerDefinitions) {
        this.layerDefinitions.putAll(layerDefinitions);
    }

    void setOverlayDefinitions(Map<String, OverlayDefinition> overlayDefinitions) {
        this.overlayDefinitions.putAll(overlayDefinitions);
    }
}
