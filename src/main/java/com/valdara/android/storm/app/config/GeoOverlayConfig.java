/*
 * Describes one geo overlay as read from JSON through Gson: identity, polling interval, display
 * flags, legend, exclude options, geographic bounds, a zoom ceiling and an optional list of
 * categories. An overlay with a non-empty category list is category based, and then
 * getCategoryById and getDefaultCategory search that list. The default they find is cached in
 * defaultCategory, a field with no Gson annotations that is filled on first request. List-valued
 * data leaves only by being copied into a caller's collection, and equality and hashing leave the
 * cached default out.
 */
package com.valdara.android.storm.app.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.List;

/**
 * Class represents geo (data) overlay configuration.
 */
public class GeoOverlayConfig {
    @SerializedName("overlayDefinitionId")
    @Expose
    private String overlayDefinitionId;
    /**
     * The JSON key "overlayID" fills this numeric type id, which is separate from the string
     * overlayDefinitionId used for lookups.
     */
    @SerializedName("overlayID")
    @Expose
    private int geoDataTypeID;
    @SerializedName("polling")
    @Expose
    private int pollingSeconds;
    @SerializedName("decluttering")
    @Expose
    private boolean decluttering;
    @SerializedName("name")
    @Expose
    private String nameStringResId;
    @SerializedName("turnOnByDefault")
    @Expose
    private boolean turnOnByDefault;
    @SerializedName("supportsCallout")
    @Expose
    private boolean supportsCallout;
    @SerializedName("addedInAppVersion")
    @Expose
    private String addedInAppVersion;
    @SerializedName("logoName")
    @Expose
    private String logoDrawableResName;
    @SerializedName("glOverlay")
    @Expose
    private boolean glOverlay;
    @SerializedName("isGlOverlay")
    @Expose
    private boolean isGlOverlay;
    @SerializedName("showLegend")
    @Expose
    private boolean showLegend;
    @SerializedName("isConUS")
    @Expose
    private boolean isConUS;
    @SerializedName("layerLegendId")
    @Expose
    private String legendLayoutResId;
    @SerializedName("excludeOptions")
    @Expose
    private List<ExcludeOptionsConfig> excludeOptions;
    @SerializedName("geoBoundsConfig")
    @Expose
    private GeoBoundsConfig geoBoundsConfig;
    @SerializedName("maxZoomLevel")
    @Expose
    private  float maxZoomLevel = Float.MAX_VALUE;
    @SerializedName("categories")
    @Expose
    private List<GeoOverlayCategoryConfig> categories;

    /**
     * Filled lazily by getDefaultCategory and then reused; it is neither compared nor hashed.
     */
    private GeoOverlayCategoryConfig defaultCategory;

    public String getOverlayDefinitionId() {
        return overlayDefinitionId;
    }

    public int getGeoDataTypeID() {
        return geoDataTypeID;
    }

    public int getPollingSeconds() {
        return pollingSeconds;
    }

    public long getPollingMillis() {
        // Widens to long before multiplying so large values do not overflow int: 60 seconds gives
        // 60000, and 3000000 seconds gives 3000000000, past the int maximum of 2147483647.
        return ((long) getPollingSeconds()) * 1000;
    }

    public boolean isConUS() {
        return isConUS;
    }

    public boolean isDecluttering() {
        return decluttering;
    }

    public String getNameStringResId() {
        return nameStringResId;
    }

    public boolean isTurnOnByDefault() {
        return turnOnByDefault;
    }

    public boolean isSupportsCallout() {
        return supportsCallout;
    }

    public String getAddedInAppVersion() {
        return addedInAppVersion;
    }

    public String getLogoDrawableResName() {
        return logoDrawableResName;
    }

    public boolean isGlOverlay() {
        return glOverlay;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public String getLegendLayoutResId() {
        return legendLayoutResId;
    }

    /**
     * Gets exclude options collection.
     *
     * @param outExcludeOptions collection to be filled with exclude options collection.
     */
    public void getExcludeOptions(Collection<ExcludeOptionsConfig> outExcludeOptions) {
        // A null target is ignored; otherwise it is cleared before the copy, so earlier contents
        // are dropped and it stays empty when no options are configured.
        if (outExcludeOptions != null) {
            outExcludeOptions.clear();
            if (excludeOptions != null) {
                outExcludeOptions.addAll(excludeOptions);
            }
        }
    }

    /**
     * Fills given collection with categories.
     *
     * @param outCategories output
     */
    public void getCategories(Collection<GeoOverlayCategoryConfig> outCategories) {
        // Same clear-then-copy contract as getExcludeOptions; callers get their own list of
        // references, so adding or removing entries does not alter this config.
        if (outCategories != null) {
            outCategories.clear();
            if (categories != null) {
                outCategories.addAll(categories);
            }
        }
    }

    /**
     * Gets category by its unique id.
     *
     * @param geoOverlayCategoryId geo overlay's category unique ID
     * @return {@link GeoOverlayCategoryConfig}
     */
    public GeoOverlayCategoryConfig getCategoryById(String geoOverlayCategoryId) {
        GeoOverlayCategoryConfig result = null;

        // Returns null for a null or empty id and for an overlay without categories;
        // isCategoryBased also guarantees categories is non-null before the loop. On duplicate ids
        // the first match in list order wins.
        if (!TextUtils.isEmpty(geoOverlayCategoryId) && isCategoryBased()) {
            for (GeoOverlayCategoryConfig categoryConfig : categories) {
                if (geoOverlayCategoryId.equals(categoryConfig.getOverlayDefinitionId())) {
                    result = categoryConfig;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets default category i.e. first category turned on by default, or first category in list.
     *
     * @return {@link GeoOverlayCategoryConfig}
     */
    public GeoOverlayCategoryConfig getDefaultCategory() {
        // The search runs only while nothing is cached and categories is non-empty, so get(0)
        // cannot fail; for categories [A off, B on, C on] the result is B, and with none switched
        // on it is A. An overlay without categories gets null.
        if (isCategoryBased() && defaultCategory == null) {
            defaultCategory = categories.get(0);

            for (GeoOverlayCategoryConfig geoOverlayCategoryConfig : categories) {
                if (geoOverlayCategoryConfig.isTurnOnByDefault()) {
                    defaultCategory = geoOverlayCategoryConfig;
                    break;
                }
            }
        }

        return defaultCategory;
    }

    /**
     * Check whether is category based geo overlay.
     *
     * @return <code>true</code> if is category based geo overlay, <code>false</code> otherwise
     */
    public boolean isCategoryBased() {
        // A missing list and an empty list both mean not category based, and this is the guard the
        // two category lookups rely on.
        return categories != null && !categories.isEmpty();
    }

    public GeoBoundsConfig getGeoBoundsConfig() {
        return geoBoundsConfig;
    }

    public float getMaxZoomLevel() {
        return maxZoomLevel;
    }

    @Override
    public boolean equals(Object o) {
        // Checks the primitive flags first, then the strings, zoom level, exclude options, bounds
        // and categories, stopping at the first difference; nulls match only nulls. Because
        // maxZoomLevel is compared with !=, a NaN value never equals itself.
        boolean result = true;
        if (this == o) result = true;
        else if (o instanceof GeoOverlayConfig) {
            GeoOverlayConfig that = (GeoOverlayConfig) o;

            if (geoDataTypeID != that.geoDataTypeID) result = false;
            else if (pollingSeconds != that.pollingSeconds) result = false;
            else if (decluttering != that.decluttering) result = false;
            else if (turnOnByDefault != that.turnOnByDefault) result = false;
            else if (supportsCallout != that.supportsCallout) result = false;
            else if (glOverlay != that.glOverlay) result = false;
            else if (showLegend != that.showLegend) result = false;
            else if (isConUS != that.isConUS) result = false;
            else if (overlayDefinitionId != null ?
                !overlayDefinitionId.equals(that.overlayDefinitionId) : that.overlayDefinitionId != null) result = false;
            else if (nameStringResId != null ?
                !nameStringResId.equals(that.nameStringResId) : that.nameStringResId != null) result = false;
            else if (addedInAppVersion != null ?
                !addedInAppVersion.equals(that.addedInAppVersion) : that.addedInAppVersion != null)
                result = false;
            else if (logoDrawableResName != null ?
                !logoDrawableResName.equals(that.logoDrawableResName) : that.logoDrawableResName != null)
                result = false;
            else if (legendLayoutResId != null ?
                !legendLayoutResId.equals(that.legendLayoutResId) : that.legendLayoutResId != null)
                result = false;
            else if (maxZoomLevel != that.maxZoomLevel) result = false;
            else if (excludeOptions != null ?
                !excludeOptions.equals(that.excludeOptions) : that.excludeOptions != null) result = false;
            else if (geoBoundsConfig != null ?
                !geoBoundsConfig.equals(that.geoBoundsConfig) : that.geoBoundsConfig != null) result = false;
            else result = !(categories != null ?
                !categories.equals(that.categories) : that.categories != null);
        } else result = false;

        return result;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, null giving 0, in a 31-multiplier chain. The zoom level
        // contributes its int truncation, so 2.1 and 2.9 both add 2, and the default
        // Float.MAX_VALUE narrows to Integer.MAX_VALUE; equal objects still hash alike since equal
        // floats truncate alike.
        int result = overlayDefinitionId != null ? overlayDefinitionId.hashCode() : 0;
        result = 31 * result + geoDataTypeID;
        result = 31 * result + pollingSeconds;
        result = 31 * result + (decluttering ? 1 : 0);
        result = 31 * result + (nameStringResId != null ? nameStringResId.hashCode() : 0);
        result = 31 * result + (turnOnByDefault ? 1 : 0);
        result = 31 * result + (supportsCallout ? 1 : 0);
        result = 31 * result + (addedInAppVersion != null ? addedInAppVersion.hashCode() : 0);
        result = 31 * result + (logoDrawableResName != null ? logoDrawableResName.hashCode() : 0);
        result = 31 * result + (glOverlay ? 1 : 0);
        result = 31 * result + (showLegend ? 1 : 0);
        result = 31 * result + (isConUS ? 1 : 0);
        result = 31 * result + (legendLayoutResId != null ? legendLayoutResId.hashCode() : 0);
        result = 31 * result + Float.valueOf(maxZoomLevel).intValue();
        result = 31 * result + (excludeOptions != null ? excludeOptions.hashCode() : 0);
        result = 31 * result + (geoBoundsConfig != null ? geoBoundsConfig.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GeoOverlayConfig{" +
            "overlayDefinitionId='" + overlayDefinitionId + '\'' +
            ", geoDataTypeID=" + geoDataTypeID +
            ", pollingSeconds=" + pollingSeconds +
            ", decluttering=" + decluttering +
            ", nameStringResId='" + nameStringResId + '\'' +
            ", turnOnByDefault=" + turnOnByDefault +
            ", supportsCallout=" + supportsCallout +
            ", addedInAppVersion='" + addedInAppVersion + '\'' +
            ", logoDrawableResName='" + logoDrawableResName + '\'' +
            ", glOverlay=" + glOverlay +
            ", showLegend=" + showLegend +
            ", isConUS=" + isConUS +
            ", legendLayoutResId='" + legendLayoutResId + '\'' +
            ", maxZoomLevel=" + maxZoomLevel +
            ", excludeOptions=" + excludeOptions +
            ", geoBoundsConfig=" + geoBoundsConfig +
            ", categories=" + categories +
            '}';
    }
}
