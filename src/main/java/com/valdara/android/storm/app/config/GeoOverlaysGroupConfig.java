/*
 * Groups geo overlays under a title, as read from JSON through Gson, and hands the overlays out
 * only by copying them into a caller's collection.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * Class represents geo (data) overlays group configuration.
 */
public class GeoOverlaysGroupConfig {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("overlays")
    @Expose
    private List<GeoOverlayConfig> overlays;

    public String getTitle() {
        return title;
    }

    /**
     * Fills given collection with geo overlay configurations.
     *
     * @param outOverlays collection to be filled with geo overlay configurations.
     */
    public void getOverlays(Collection<GeoOverlayConfig> outOverlays) {
        // A null target is ignored; otherwise it is cleared first and left empty when the group
        // has no overlay list, so one buffer can be reused across groups without mixing their
        // entries.
        if (outOverlays != null) {
            outOverlays.clear();
            if (overlays != null) {
                outOverlays.addAll(overlays);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two groups are equal when their titles and overlay lists match, with null matching only
        // null.
        boolean result = true;

        if (this == o) {
            result = true;
        } else if (o instanceof GeoOverlaysGroupConfig) {
            GeoOverlaysGroupConfig that = (GeoOverlaysGroupConfig) o;

            if (title != null ? !title.equals(that.title) : that.title != null) {
                result = false;
            } else {
                result = !(overlays != null ?
                    !overlays.equals(that.overlays) : that.overlays != null);
            }

        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as title times 31 plus overlays, each null counting as 0, so it
        // stays consistent with equals.
        return (title != null ? title.hashCode() : 0) * 31
            + (overlays != null ? overlays.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GeoOverlaysGroupConfig{" +
            "title='" + title + '\'' +
            ", overlays=" + overlays +
            '}';
    }
}
