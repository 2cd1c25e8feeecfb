/*
 * Holds one raster layer's settings as read from JSON through Gson, where a layer may nest further
 * layers under the "layers" key. Several getters merge data across that tree: sublayers are
 * flattened to their leaf layers, and the overlays, legend layout names and polling interval are
 * gathered from them. The collection getters clear a caller-supplied collection, fill it, and keep
 * their result in a private cache field, so the tree is walked only on the first call. Only the
 * JSON-mapped fields take part in equals, hashCode and toString.
 */
package com.valdara.android.storm.app.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contains all configuration data for a raster layer. <p/>
 * <p/>
 */
public class RasterLayerConfig {

    /**
     * Key for the map and set forms of getSublayers, and the value
     * RasterLayersConfig.getRasterLayerById matches against.
     */
    @SerializedName("layerDefinitionId")
    @Expose
    private String layerDefinitionId;

    @SerializedName("name")
    @Expose
    private String nameStrResName;

    /**
     * Zero or negative means the layer has no interval of its own, and getPollingSeconds then
     * derives one from its leaf sublayers.
     */
    @SerializedName("polling")
    @Expose
    private int pollingSeconds;

    @SerializedName("showLoop")
    @Expose
    private boolean showLoop;

    @SerializedName("showLegend")
    @Expose
    private boolean showLegend;

    /**
     * Read from the JSON key "layerLegendId". getLayerLegendLayoutResNames merges these names with
     * those of the sublayers and overlays.
     */
    @SerializedName("layerLegendId")
    @Expose
    private List<String> layerLegendLayoutResNames;

    /**
     * On a 0 to 100 scale; getTransparency converts it to a fraction.
     */
    @SerializedName("transparency")
    @Expose
    private float transparencyPercents;

    @SerializedName("logoName")
    @Expose
    private String logoDrawableResName;

    @SerializedName("addedInAppVersion")
    @Expose
    private String addedInAppVersion;

    @SerializedName("additionalOverlays")
    @Expose
    private List<GeoOverlayConfig> additionalOverlays;

    @SerializedName("loopFPS")
    @Expose
    private float loopFPS;

    @SerializedName("showAfterInstall")
    @Expose
    private boolean showAfterInstall;

    @SerializedName("parameters")
    @Expose
    private Map<String, String> parameters;

    /**
     * Direct children exactly as given in JSON, and these may nest further. Callers get the
     * flattened leaves through getSublayers instead.
     */
    @SerializedName("layers")
    @Expose
    private List<RasterLayerConfig> sublayers;

    @SerializedName("WULabs")
    @Expose
    private boolean wuLabs;

    /**
     * Each cache stays null until its getter first runs and is never reset afterwards, so it
     * reflects the tree as it was on that first call. The caches are not annotated and are left
     * out of equals, hashCode and toString.
     */
    private List<GeoOverlayConfig> getAdditionalOverlaysCache;
    private List<String> getLayerLegendLayoutResNamesCache;
    private List<RasterLayerConfig> getSublayersCache;
    private Map<String, RasterLayerConfig> getSublayersMapCache;
    private Set<String> getSublayersIDsSetCache;

    public String getLayerDefinitionId() {
        return layerDefinitionId;
    }

    public String getNameStrResName() {
        return nameStrResName;
    }

    /**
     * When no interval of its own is set, takes the smallest interval among the leaf sublayers and
     * writes it back into pollingSeconds, so later calls return it directly. For leaves with 60,
     * 30 and 120, it becomes 60, then 30, then stays 30. With no sublayers the result stays at the
     * stored value of zero or below.
     */
    public int getPollingSeconds() {
        if (pollingSeconds <= 0) {
            List<RasterLayerConfig> sublayers = new ArrayList<>();
            getSublayers(sublayers);
            for (RasterLayerConfig sublayer : sublayers) {
                int sublayerPollingSeconds = sublayer.getPollingSeconds();
                // Takes the first leaf's value while nothing is set yet, then any smaller value
                // after that.
                if (pollingSeconds <= 0 || pollingSeconds > sublayerPollingSeconds) {
                    pollingSeconds = sublayerPollingSeconds;
                }
            }
        }
        return pollingSeconds;
    }

    /**
     * The long literal makes the multiplication happen in long, so a large interval cannot
     * overflow int. For example, 30 seconds gives 30000.
     */
    public long getPollingMillis() {
        return getPollingSeconds() * 1000l;
    }

    public boolean isShowLoop() {
        return showLoop;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    /**
     * Builds its list in this order: the layer's own names, then each leaf sublayer's merged
     * names, then the non-empty legend ids of every overlay returned by getAdditionalOverlays.
     * Duplicates are kept. Later calls copy the cached list.
     */
    public void getLayerLegendLayoutResNames(@NonNull Collection<String> outLayerLegendLayoutResNames) {
        outLayerLegendLayoutResNames.clear();
        if (getLayerLegendLayoutResNamesCache != null) {
            outLayerLegendLayoutResNames.addAll(getLayerLegendLayoutResNamesCache);
        } else {
            // The cache is created before the walk, so a second call returns the stored list
            // rather than rebuilding it.
            getLayerLegendLayoutResNamesCache = new ArrayList<>();
            if (layerLegendLayoutResNames != null) {
                getLayerLegendLayoutResNamesCache.addAll(layerLegendLayoutResNames);
            }
            List<RasterLayerConfig> sublayers = new ArrayList<>();
            getSublayers(sublayers);
            for (RasterLayerConfig sublayer : sublayers) {
                List<String> legendLayoutResNames = new ArrayList<>();
                sublayer.getLayerLegendLayoutResNames(legendLayoutResNames);
                getLayerLegendLayoutResNamesCache.addAll(legendLayoutResNames);
            }

            // getAdditionalOverlays already includes the overlays of the sublayers, not only this
            // layer's own. Overlays with a null or empty legend id add nothing.
            List<GeoOverlayConfig> additionalOverlays = new ArrayList<>();
            getAdditionalOverlays(additionalOverlays);
            for (GeoOverlayConfig additionalGeoOverlay : additionalOverlays) {
                String legendResIdName = additionalGeoOverlay.getLegendLayoutResId();
                if (!TextUtils.isEmpty(legendResIdName)) {
                    getLayerLegendLayoutResNamesCache.add(legendResIdName);
                }
            }
            outLayerLegendLayoutResNames.addAll(getLayerLegendLayoutResNamesCache);
        }
    }

    public float getTransparencyPercents() {
        return transparencyPercents;
    }

    /**
     * For example, a stored value of 40 returns 0.4.
     */
    public float getTransparency() {
        return transparencyPercents / 100f;
    }

    public String getLogoDrawableResName() {
        return logoDrawableResName;
    }

    public String getAddedInAppVersion() {
        return addedInAppVersion;
    }

    /**
     * Fills the collection with this layer's own overlays followed by those of each leaf sublayer,
     * recursively, in list order. The merged list is cached on the first call.
     */
    public void getAdditionalOverlays(@NonNull Collection<GeoOverlayConfig> outAdditionalOverlays) {
        outAdditionalOverlays.clear();
        if (getAdditionalOverlaysCache != null) {
            outAdditionalOverlays.addAll(getAdditionalOverlaysCache);
        } else {
            getAdditionalOverlaysCache = new ArrayList<>();
            if (additionalOverlays != null) {
                getAdditionalOverlaysCache.addAll(additionalOverlays);
            }
            List<RasterLayerConfig> sublayers = new ArrayList<>();
            getSublayers(sublayers);
            for (RasterLayerConfig sublayer : sublayers) {
                List<GeoOverlayConfig> additionalOverlays = new ArrayList<>();
                sublayer.getAdditionalOverlays(additionalOverlays);
                getAdditionalOverlaysCache.addAll(additionalOverlays);
            }
            outAdditionalOverlays.addAll(getAdditionalOverlaysCache);
        }
    }

    public float getLoopFPS() {
        return loopFPS;
    }

    public boolean isShowAfterInstall() {
        return showAfterInstall;
    }

    /**
     * Copies entries into the caller's map, so later edits to that map leave this config
     * untouched. When either map is null, the caller's map is not cleared or changed.
     */
    public void getParameters(Map<String, String> outParameters) {
        if (outParameters != null) {
            if (parameters != null) {
                outParameters.clear();
                outParameters.putAll(parameters);
            }
        }
    }

    /**
     * Flattens the tree to its leaves, where a child with children of its own is replaced by its
     * leaves. For example, children B (a leaf) and C (holding D and E) give [B, D, E]. A layer
     * with no "layers" entry yields an empty list.
     */
    public void getSublayers( @NonNull List<RasterLayerConfig> outSublayers) {
        outSublayers.clear();
        if (getSublayersCache != null) {
            outSublayers.addAll(getSublayersCache);
        } else {
            getSublayersCache = new ArrayList<>();
            if (sublayers != null) {
                for (RasterLayerConfig subLayer : sublayers) {
                    List<RasterLayerConfig> subLayerSubLayers = new ArrayList<>();
                    subLayer.getSublayers(subLayerSubLayers);
                    // An empty result marks subLayer as a leaf, so the leaf itself is added in
                    // place of its children.
                    if (subLayerSubLayers.isEmpty()) {
                        getSublayersCache.add(subLayer);
                    } else {
                        getSublayersCache.addAll(subLayerSubLayers);
                    }
                }
                // The caller's list is filled only when sublayers exist. Otherwise it stays empty
                // after the earlier clear.
                outSublayers.addAll(getSublayersCache);
            }
        }
    }

    /**
     * Gives the same leaves as the list form, keyed by layerDefinitionId in walk order. When two
     * leaves share an id, the later one replaces the earlier value but keeps the first one's
     * position. A null id is kept as a null key.
     */
    public void getSublayers(@NonNull Map<String, RasterLayerConfig> outSublayers) {
        outSublayers.clear();
        if (getSublayersMapCache != null) {
            outSublayers.putAll(getSublayersMapCache);
        } else {
            getSublayersMapCache = new LinkedHashMap<>();
            if (sublayers != null) {
                for (RasterLayerConfig subLayer : sublayers) {
                    Map<String, RasterLayerConfig> subLayersSubLayers = new LinkedHashMap<>();
                    subLayer.getSublayers(subLayersSubLayers);
                    if (subLayersSubLayers.isEmpty()) {
                        getSublayersMapCache.put(subLayer.getLayerDefinitionId(), subLayer);
                    } else {
                        getSublayersMapCache.putAll(subLayersSubLayers);
                    }
                }
                outSublayers.putAll(getSublayersMapCache);
            }
        }
    }

    /**
     * Collects the layerDefinitionId of each leaf in walk order, and a repeated id appears only
     * once.
     */
    public void getSublayers(@NonNull Set<String> outSublayers) {
        outSublayers.clear();
        if (getSublayersIDsSetCache != null) {
            outSublayers.addAll(getSublayersIDsSetCache);
        } else {
            getSublayersIDsSetCache = new LinkedHashSet<>();
            if (sublayers != null) {
                for (RasterLayerConfig subLayer : sublayers) {
                    Set<String> subLayersSubLayers = new LinkedHashSet<>();
                    subLayer.getSublayers(subLayersSubLayers);
                    if (subLayersSubLayers.isEmpty()) {
                        getSublayersIDsSetCache.add(subLayer.getLayerDefinitionId());
                    } else {
                        getSublayersIDsSetCache.addAll(subLayersSubLayers);
                    }
                }
                outSublayers.addAll(getSublayersIDsSetCache);
            }
        }
    }

    public boolean isWuLabs() {
        return wuLabs;
    }

    /**
     * Prints the raw JSON fields, including nested sublayers in full, and none of the flattened
     * caches.
     */
    @Override
    public String toString() {
        return "RasterLayerConfig{" +
                "layerDefinitionId='" + layerDefinitionId + '\'' +
                ", nameStrResName='" + nameStrResName + '\'' +
                ", pollingSeconds=" + pollingSeconds +
                ", showLoop=" + showLoop +
                ", showLegend=" + showLegend +
                ", layerLegendLayoutResNames=" + layerLegendLayoutResNames +
                ", transparencyPercents=" + transparencyPercents +
                ", logoDrawableResName='" + logoDrawableResName + '\'' +
                ", addedInAppVersion='" + addedInAppVersion + '\'' +
                ", additionalOverlays=" + additionalOverlays +
                ", loopFPS=" + loopFPS +
                ", showAfterInstall=" + showAfterInstall +
                ", parameters=" + parameters +
                ", sublayers=" + sublayers +
                ", wuLabs=" + wuLabs +
                '}';
    }

    /**
     * Float fields are compared with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     * Nested sublayers are compared recursively through List.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RasterLayerConfig)) return false;

        RasterLayerConfig that = (RasterLayerConfig) o;

        if (pollingSeconds != that.pollingSeconds) return false;
        if (showLoop != that.showLoop) return false;
        if (showLegend != that.showLegend) return false;
        if (Float.compare(that.transparencyPercents, transparencyPercents) != 0) return false;
        if (Float.compare(that.loopFPS, loopFPS) != 0) return false;
        if (showAfterInstall != that.showAfterInstall) return false;
        if (wuLabs != that.wuLabs) return false;
        if (layerDefinitionId != null ? !layerDefinitionId.equals(that.layerDefinitionId) : that.layerDefinitionId != null)
            return false;
        if (nameStrResName != null ? !nameStrResName.equals(that.nameStrResName) : that.nameStrResName != null)
            return false;
        if (layerLegendLayoutResNames != null ? !layerLegendLayoutResNames.equals(that.layerLegendLayoutResNames) : that.layerLegendLayoutResNames != null)
            return false;
        if (logoDrawableResName != null ? !logoDrawableResName.equals(that.logoDrawableResName) : that.logoDrawableResName != null)
            return false;
        if (addedInAppVersion != null ? !addedInAppVersion.equals(that.addedInAppVersion) : that.addedInAppVersion != null)
            return false;
        if (additionalOverlays != null ? !additionalOverlays.equals(that.additionalOverlays) : that.additionalOverlays != null)
            return false;
        if (parameters != null ? !parameters.equals(that.parameters) : that.parameters != null)
            return false;
        return !(sublayers != null ? !sublayers.equals(that.sublayers) : that.sublayers != null);

    }

    /**
     * Uses the same fields as equals. A float that is zero, whether positive or negative,
     * contributes 0, since -0.0f != +0.0f is false.
     */
    @Override
    public int hashCode() {
        int result = layerDefinitionId != null ? layerDefinitionId.hashCode() : 0;
        result = 31 * result + (nameStrResName != null ? nameStrResName.hashCode() : 0);
        result = 31 * result + pollingSeconds;
        result = 31 * result + (showLoop ? 1 : 0);
        result = 31 * result + (showLegend ? 1 : 0);
        result = 31 * result + (layerLegendLayoutResNames != null ? layerLegendLayoutResNames.hashCode() : 0);
        result = 31 * result + (transparencyPercents != +0.0f ? Float.floatToIntBits(transparencyPercents) : 0);
        result = 31 * result + (logoDrawableResName != null ? logoDrawableResName.hashCode() : 0);
        result = 31 * result + (addedInAppVersion != null ? addedInAppVersion.hashCode() : 0);
        result = 31 * result + (additionalOverlays != null ? additionalOverlays.hashCode() : 0);
        result = 31 * result + (loopFPS != +0.0f ? Float.floatToIntBits(loopFPS) : 0);
        result = 31 * result + (showAfterInstall ? 1 : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + (sublayers != null ? sublayers.hashCode() : 0);
        result = 31 * result + (wuLabs ? 1 : 0);
        return result;
    }
}
