/*
 * Holds one category of a geo overlay as read from JSON through Gson, where each @SerializedName
 * key fills a private field that only getters expose. The category's overlayDefinitionId is the
 * key that GeoOverlayConfig.getCategoryById matches, and its turnOnByDefault flag drives
 * GeoOverlayConfig.getDefaultCategory. Wind arrow colors are handed out by copying them into a
 * caller's collection, so callers never hold the stored list itself.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * Class represents geo (data) overlays categories configuration.
 */
public class GeoOverlayCategoryConfig {
    @SerializedName("overlayDefinitionId")
    @Expose
    private String overlayDefinitionId;
    @SerializedName("name")
    @Expose
    private String nameStringResId;
    @SerializedName("showLegend")
    @Expose
    private boolean showLegend;
    @SerializedName("layerLegendId")
    @Expose
    private String legendLayoutResId;
    @SerializedName("turnOnByDefault")
    @Expose
    private boolean turnOnByDefault;
    @SerializedName("sourceURL")
    @Expose
    private String sourceUrl;
    @SerializedName("windArrowColors")
    @Expose
    private List<SpeedColorConfig> windArrowColors;

    public String getOverlayDefinitionId() {
        return overlayDefinitionId;
    }

    public String getNameStringResId() {
        return nameStringResId;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public String getLegendLayoutResId() {
        return legendLayoutResId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Fills given collection with wind arrow speed/color configurations.
     *
     * @param outWindArrowColors collection to be filled with wind arrow speed/color configurations.
     */
    public void getWindArrowColors(Collection<SpeedColorConfig> outWindArrowColors) {
        // A null target is ignored; otherwise the target is cleared first, so anything the caller
        // already held is lost, and it stays empty when no colors were configured. Only the
        // element references are added, so the SpeedColorConfig objects are shared with this
        // config.
        if (outWindArrowColors != null) {
            outWindArrowColors.clear();
            if (windArrowColors != null) {
                outWindArrowColors.addAll(windArrowColors);
            }
        }
    }

    public boolean isTurnOnByDefault() {
        return turnOnByDefault;
    }

    @Override
    public boolean equals(Object o) {
        // Compares showLegend, the four string fields and the color list, with two nulls counting
        // as equal; turnOnByDefault takes no part, so two categories that differ only in that flag
        // are equal.
        boolean result = true;
        if (this == o) result = true;
        else if (o instanceof GeoOverlayCategoryConfig) {
            GeoOverlayCategoryConfig that = (GeoOverlayCategoryConfig) o;

            if (showLegend != that.showLegend) result = false;
            else if (overlayDefinitionId != null ?
                !overlayDefinitionId.equals(that.overlayDefinitionId) : that.overlayDefinitionId != null) result = false;
            else if (nameStringResId != null ?
                !nameStringResId.equals(that.nameStringResId) : that.nameStringResId != null) result = false;
            else if (legendLayoutResId != null ?
                !legendLayoutResId.equals(that.legendLayoutResId) : that.legendLayoutResId != null) result = false;
            else if (sourceUrl != null ?
                !sourceUrl.equals(that.sourceUrl) : that.sourceUrl != null) result = false;
            else result = !(windArrowColors != null ?
                !windArrowColors.equals(that.windArrowColors) : that.windArrowColors != null);
        } else result = false;

        return result;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals into a 31-multiplier chain, with null contributing 0; a
        // config whose only set value is showLegend true reaches 1 at the third step and then
        // three more multiplications give 31^3 = 29791.
        int result = overlayDefinitionId != null ? overlayDefinitionId.hashCode() : 0;
        result = 31 * result + (nameStringResId != null ? nameStringResId.hashCode() : 0);
        result = 31 * result + (showLegend ? 1 : 0);
        result = 31 * result + (legendLayoutResId != null ? legendLayoutResId.hashCode() : 0);
        result = 31 * result + (sourceUrl != null ? sourceUrl.hashCode() : 0);
        result = 31 * result + (windArrowColors != null ? windArrowColors.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GeoOverlayCategoryConfig{" +
            "overlayDefinitionId='" + overlayDefinitionId + '\'' +
            ", nameStringResId='" + nameStringResId + '\'' +
            ", showLegend=" + showLegend +
            ", legendLayoutResId='" + legendLayoutResId + '\'' +
            ", sourceUrl='" + sourceUrl + '\'' +
            ", windArrowColors=" + windArrowColors +
            '}';
    }
}
