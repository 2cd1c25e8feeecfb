package com.valdara.android.storm.app.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class represents root groups and contained configurations related to geo (data) overlays.
 */
public class GeoOverlaysConfig {
    @SerializedName("groups")
    @Expose
    private List<GeoOverlaysGroupConfig> groups;

    /**
     * Reused scratch list for getNonGLOverlayIds, so that method is not safe to call from several
     * threads at once.
     */
    private final List<GeoOverlayConfig> groupGeoOverlayConfigsBuffer = new ArrayList<GeoOverlayConfig>();
    /**
     * Null until the first getNonGLOverlayIds call builds it; after that it is reused and never
     * rebuilt.
     */
    private List<String> nonGLOverlayIds = null;

    /**
     * Fill collection of geo overlays groups.
     *
     * @param outGroups collection to be filled with geo overlays groups.
     */
    public void getGroups(Collection<GeoOverlaysGroupConfig> outGroups) {
        if (outGroups != null) {
            outGroups.clear();
            if (groups != null) {
                outGroups.addAll(groups);
            }
        }
    }

    /**
     * Gets geo overlay by id
     *
     * @param overlayId overlay id
     * @return {@link GeoOverlayConfig}
     */
    public GeoOverlayConfig getOverlayById(String overlayId) {
        // Works on local copies so the group lists stay unchanged; the first overlay with the id
        // across all groups is returned.
        List<GeoOverlaysGroupConfig> groups = new ArrayList<>();
        List<GeoOverlayConfig> groupOverlays = new ArrayList<>();
        getGroups(groups);

        for (GeoOverlaysGroupConfig group : groups) {
            group.getOverlays(groupOverlays);
            for (GeoOverlayConfig overlay : groupOverlays) {
                // Calls equals on the overlay's id; an overlay without overlayDefinitionId is
                // skipped.
                if (overlay.getOverlayDefinitionId() != null && overlay.getOverlayDefinitionId().equals(overlayId)) {
                    return overlay;
                }
            }
        }

        return null;
    }

    /**
     * Fills given collection with non GL geo overlays IDs.
     *
     * @param outIds collection to be filled.
     */
    public void getNonGLOverlayIds(Collection<String> outIds) {
        // Built once from the parsed groups. Changes to groups later would not show, which is fine
        // only while groups are set by parsing alone.
        if (nonGLOverlayIds == null) {
            // Initialize non GL overlay ID's buffer
            nonGLOverlayIds = new ArrayList<String>();

            if (groups != null) {
                for (GeoOverlaysGroupConfig geoOverlaysGroupConfig : groups) {
                    // Extract all overlays from current group
                    groupGeoOverlayConfigsBuffer.clear();
                    geoOverlaysGroupConfig.getOverlays(groupGeoOverlayConfigsBuffer);

                    // Extract all non GL overlays from extracted list
                    for (GeoOverlayConfig geoOverlayConfig : groupGeoOverlayConfigsBuffer) {
                        if (!geoOverlayConfig.isGlOverlay()) {
                            String id = geoOverlayConfig.getOverlayDefinitionId();
                            // Add it to the list of non GL overlay IDs
                            if (!TextUtils.isEmpty(id)) {
                                nonGLOverlayIds.add(id);
                            }
                        }
                    }
                    // Cleared after each group so the scratch list holds no overlay references
                    // between calls.
                    groupGeoOverlayConfigsBuffer.clear();
                }
            }
        }

        // The cached list is copied into a cleared target; a null target still fills the cache.
        if (outIds != null) {
            outIds.clear();
            outIds.addAll(nonGLOverlayIds);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this != o) {
            if (!(o instanceof GeoOverlaysConfig)) {
                result =  false;
            } else {
                GeoOverlaysConfig that = (GeoOverlaysConfig) o;

                if (groups != null ? !groups.equals(that.groups) : that.groups != null) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return groups != null ? groups.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GeoOverlaysConfig{" +
            "groups=" + groups +
            '}';
    }
}
