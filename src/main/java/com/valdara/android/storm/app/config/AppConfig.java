/*
 * Holds the app's configuration as Gson parses it from a JSON document: tab and tile-section
 * lists, quick-pick presets keyed by name, a feature tree, service URLs and keys, and two
 * string-to-string definition-id maps. The fields have no setters, so after parsing the object is
 * only read. The plain getters return the stored references. The two lookups by integer type scan
 * a list and return a new copy of the first match, and getFeatures copies into a collection the
 * caller owns. equals, hashCode and toString all walk the same sixteen fields in the same order.
 */
package com.valdara.android.storm.app.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdara.android.storm.utils.TabsUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class AppConfig {

    /**
     * Public key strings for radar and overlay definition ids. No method of this class reads them,
     * so their values matter only to outside code.
     */
    public static final String RADAR_DEFINITION_ID_RADAR_TYPE_GL_FUTURE_KEY = "RadarTypeGLFuture";
    public static final String RADAR_DEFINITION_ID_RADAR_TYPE_LIVE_KEY = "RadarTypeLive";
    public static final String RADAR_DEFINITION_ID_RADAR_TYPE_TILED_KEY = "RadarTypeTiled";
    public static final String RADAR_DEFINITION_ID_RADAR_TYPE_TILED_FUTURE_KEY = "RadarTypeTiledFuture";
    public static final String OVERLAY_DEFINITION_ID_OVERLAY_TYPE_LIGHTING_KEY = "OverlayTypeLighting";

    /**
     * Gson fills each field from the JSON key named in its SerializedName. Expose keeps the field
     * included when the Gson instance is built to skip fields that lack that annotation. A key
     * missing from the JSON leaves its field null.
     */
    @Expose
    @SerializedName("tabs")
    private List<TabConfig> tabs;

    /**
     * Read from the key tessera. DefaultMapOverlaysConfig.getTeSerraConfiguration also hands this
     * object to the map library.
     */
    @Expose
    @SerializedName("tessera")
    private TeSerraConfig teSerraConfig;

    @Expose
    @SerializedName("servicesURL_live")
    private String servicesUrlLive;

    @Expose
    @SerializedName("servicesURL_stage")
    private String servicesUrlStage;

    @Expose
    @SerializedName("servicesURL")
    private String servicesUrl;

    @Expose
    @SerializedName("pushSiteCode")
    private String pushSiteCode;

    @Expose
    @SerializedName("pushSiteCode_testing")
    private String pushSiteCodeTesting;

    @Expose
    @SerializedName("adConfigurationURL")
    private String adConfigurationURL;

    @Expose
    @SerializedName("sunAPIKey")
    private String sunAPIKey;

    @Expose
    @SerializedName("intellicastWebserviceID")
    private String intellicastWebServiceID;

    /**
     * Read from the key sections, not from a key matching the field name;
     * getCurrentConditionsTileConfigByType searches it.
     */
    @Expose
    @SerializedName("sections")
    private List<CurrentConditionTileConfig> currentConditionTiles;

    @Expose
    @SerializedName("WUServiceKey")
    private String wuServiceKey;

    @Expose
    @SerializedName("defaultQuickPicks")
    private Map<String, QuickPicksConfig> quickPickConfigs;

    @Expose
    @SerializedName("features")
    private List<FeatureConfig> features;

    @Expose
    @SerializedName("radarDefinitionIds")
    private Map<String, String> radarDefinitionIds;

    @Expose
    @SerializedName("overlayDefinitionIds")
    private Map<String, String> overlayDefinitionIds;

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this config
     * and in equals and hashCode.
     */
    public List<TabConfig> getTabs() {
        return tabs;
    }

    public TeSerraConfig getTeSerraConfig() {
        return teSerraConfig;
    }

    public List<CurrentConditionTileConfig> getCurrentConditionTiles() {
        return currentConditionTiles;
    }

    public String getWuServiceKey() {
        return wuServiceKey;
    }

    /**
     * Returns a new TabConfig built from the first tab whose type equals tabType, so the caller
     * gets an object separate from the stored entry. It returns null when tabs is absent, when
     * tabType fails TabsUtils.isAppTabType, or when no entry matches. For tabs of types 1 and 3
     * and a tabType of 3 that passes the check, it returns the copy of the second entry.
     */
    public TabConfig getTabConfigByTabType(int tabType) {
        if (tabs != null && TabsUtils.isAppTabType(tabType)) {
            for (TabConfig tabConfig : tabs) {
                if (tabConfig.getType() == tabType) {
                    return new TabConfig(tabConfig);
                }
            }
        }
        return null;
    }

    /**
     * A null or empty key returns null before the map is touched. Any other key returns the map's
     * value, which is null when the key is not present. Unlike the type lookups, this returns the
     * stored object, not a copy.
     */
    public QuickPicksConfig getQuickPicksConfigByKey(String quickPicksConfigKey) {
        return !TextUtils.isEmpty(quickPicksConfigKey) ? quickPickConfigs
                .get(quickPicksConfigKey) : null;
    }

    /**
     * Same scan as getTabConfigByTabType, without the tab-type filter: the first tile whose type
     * matches wins and its copy is returned. It returns null when the list is absent or nothing
     * matches.
     */
    public CurrentConditionTileConfig getCurrentConditionsTileConfigByType(int currentConditionsTileType) {
        if (currentConditionTiles != null) {
            for (CurrentConditionTileConfig tileConfig : currentConditionTiles) {
                if (tileConfig.getType() == currentConditionsTileType) {
                    return new CurrentConditionTileConfig(tileConfig);
                }
            }
        }
        return null;
    }

    public String getServicesUrlLive() {
        return servicesUrlLive;
    }

    public String getServicesUrlStage() {
        return servicesUrlStage;
    }

    public String getServicesUrl() {
        return servicesUrl;
    }

    public String getPushSiteCode() {
        return pushSiteCode;
    }

    public String getPushSiteCodeTesting() {
        return pushSiteCodeTesting;
    }

    public String getAdConfigurationURL() {
        return adConfigurationURL;
    }

    public String getSunAPIKey() {
        return sunAPIKey;
    }

    public String getIntellicastWebServiceID() {
        return intellicastWebServiceID;
    }

    /**
     * Fills the caller's collection instead of returning the list. The collection is cleared
     * first, so its earlier contents are lost, and then every stored FeatureConfig reference is
     * added; the entries are shared, not copied. A null collection is ignored, and a null feature
     * list leaves the collection empty.
     */
    public void getFeatures(Collection<FeatureConfig> outFeatures) {
        if (outFeatures != null) {
            outFeatures.clear();
            if (features != null) {
                outFeatures.addAll(features);
            }
        }
    }

    public Map<String, String> getRadarDefinitionIds() {
        return radarDefinitionIds;
    }

    public Map<String, String> getOverlayDefinitionIds() {
        return overlayDefinitionIds;
    }

    /**
     * Compares all sixteen fields with the same null rule: a null field matches only a null field,
     * otherwise the field's own equals decides. Lists and maps compare element by element, so
     * nested configs rely on their own equals. A field added to the class needs a matching check
     * here and a term in hashCode to keep the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppConfig)) return false;

        AppConfig appConfig = (AppConfig) o;

        if (tabs != null ? !tabs.equals(appConfig.tabs) : appConfig.tabs != null) return false;
        if (teSerraConfig != null ? !teSerraConfig.equals(appConfig.teSerraConfig) : appConfig.teSerraConfig != null)
            return false;
        if (servicesUrlLive != null ? !servicesUrlLive.equals(appConfig.servicesUrlLive) : appConfig.servicesUrlLive != null)
            return false;
        if (servicesUrlStage != null ? !servicesUrlStage.equals(appConfig.servicesUrlStage) : appConfig.servicesUrlStage != null)
            return false;
        if (servicesUrl != null ? !servicesUrl.equals(appConfig.servicesUrl) : appConfig.servicesUrl != null)
            return false;
        if (pushSiteCode != null ? !pushSiteCode.equals(appConfig.pushSiteCode) : appConfig.pushSiteCode != null)
            return false;
        if (pushSiteCodeTesting != null ? !pushSiteCodeTesting.equals(appConfig.pushSiteCodeTesting) : appConfig.pushSiteCodeTesting != null)
            return false;
        if (adConfigurationURL != null ? !adConfigurationURL.equals(appConfig.adConfigurationURL) : appConfig.adConfigurationURL != null)
            return false;
        if (sunAPIKey != null ? !sunAPIKey.equals(appConfig.sunAPIKey) : appConfig.sunAPIKey != null)
            return false;
        if (intellicastWebServiceID != null ? !intellicastWebServiceID.equals(appConfig.intellicastWebServiceID) : appConfig.intellicastWebServiceID != null)
            return false;
        if (currentConditionTiles != null ? !currentConditionTiles.equals(appConfig.currentConditionTiles) : appConfig.currentConditionTiles != null)
            return false;
        if (wuServiceKey != null ? !wuServiceKey.equals(appConfig.wuServiceKey) : appConfig.wuServiceKey != null)
            return false;
        if (quickPickConfigs != null ? !quickPickConfigs.equals(appConfig.quickPickConfigs) : appConfig.quickPickConfigs != null)
            return false;
        if (features != null ? !features.equals(appConfig.features) : appConfig.features != null)
            return false;
        if (radarDefinitionIds != null ? !radarDefinitionIds.equals(appConfig.radarDefinitionIds)
                : appConfig.radarDefinitionIds != null) return false;
        return overlayDefinitionIds != null ? overlayDefinitionIds.equals(appConfig
                .overlayDefinitionIds) : appConfig.overlayDefinitionIds == null;

    }

    /**
     * Folds the same sixteen fields, in the same order as equals, with multiplier 31, a null field
     * adding 0. For example, if only tabs were set, with hash h, the result is h times 31 to the
     * fifteenth power, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = tabs != null ? tabs.hashCode() : 0;
        result = 31 * result + (teSerraConfig != null ? teSerraConfig.hashCode() : 0);
        result = 31 * result + (servicesUrlLive != null ? servicesUrlLive.hashCode() : 0);
        result = 31 * result + (servicesUrlStage != null ? servicesUrlStage.hashCode() : 0);
        result = 31 * result + (servicesUrl != null ? servicesUrl.hashCode() : 0);
        result = 31 * result + (pushSiteCode != null ? pushSiteCode.hashCode() : 0);
        result = 31 * result + (pushSiteCodeTesting != null ? pushSiteCodeTesting.hashCode() : 0);
        result = 31 * result + (adConfigurationURL != null ? adConfigurationURL.hashCode() : 0);
        result = 31 * result + (sunAPIKey != null ? sunAPIKey.hashCode() : 0);
        result = 31 * result + (intellicastWebServiceID != null ? intellicastWebServiceID
                .hashCode() : 0);
        result = 31 * result + (currentConditionTiles != null ? currentConditionTiles.hashCode() : 0);
        result = 31 * result + (wuServiceKey != null ? wuServiceKey.hashCode() : 0);
        result = 31 * result + (quickPickConfigs != null ? quickPickConfigs.hashCode() : 0);
        result = 31 * result + (features != null ? features.hashCode() : 0);
        result = 31 * result + (radarDefinitionIds != null ? radarDefinitionIds.hashCode() : 0);
        result = 31 * result + (overlayDefinitionIds != null ? overlayDefinitionIds.hashCode() : 0);
        return result;
    }

    /**
     * Prints every field and quotes the string ones; lists and maps print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "AppConfig{" +
                "tabs=" + tabs +
                ", teSerraConfig=" + teSerraConfig +
                ", servicesUrlLive='" + servicesUrlLive + '\'' +
                ", servicesUrlStage='" + servicesUrlStage + '\'' +
                ", servicesUrl='" + servicesUrl + '\'' +
                ", pushSiteCode='" + pushSiteCode + '\'' +
                ", pushSiteCodeTesting='" + pushSiteCodeTesting + '\'' +
                ", adConfigurationURL='" + adConfigurationURL + '\'' +
                ", sunAPIKey='" + sunAPIKey + '\'' +
                ", intellicastWebServiceID='" + intellicastWebServiceID + '\'' +
                ", currentConditionTiles=" + currentConditionTiles +
                ", wuServiceKey='" + wuServiceKey + '\'' +
                ", quickPickConfigs=" + quickPickConfigs +
                ", features=" + features +
                ", radarDefinitionIds=" + radarDefinitionIds +
                ", overlayDefinitionIds=" + overlayDefinitionIds +
                '}';
    }
}
