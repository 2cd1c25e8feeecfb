/*
 * One node of a feature tree parsed by Gson. A node whose type is group holds child FeatureConfig
 * entries in features, and any node can carry a name, definition id, state and product ids. The
 * list getters copy into a collection the caller supplies instead of exposing the stored lists.
 * Equality and hashing descend through the child list, so two trees are compared node by node.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

/**
 * Contains the data of application feature
 */
public class FeatureConfig {

    public static final String TYPE_GROUP = "group";
    public static final String TYPE_FEATURE = "feature";

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("definitionId")
    private String definitionId;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("features")
    private List<FeatureConfig> features;

    @Expose
    @SerializedName("productIds")
    private List<String> productIds;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public String getType() {
        return type;
    }

    /**
     * The check ignores case, so group, Group and GROUP all count as a group; a null type gives
     * false.
     */
    public boolean isGroup() {
        return TYPE_GROUP.equalsIgnoreCase(type);
    }

    public String getName() {
        return name;
    }

    public String getDefinitionId() {
        return definitionId;
    }

    public String getState() {
        return state;
    }

    /**
     * Clears the caller's collection, then adds the child references in list order. A null
     * collection is ignored, and a node without children leaves the collection empty.
     */
    public void getFeatures(Collection<FeatureConfig> outFeatures) {
        if (outFeatures != null) {
            outFeatures.clear();
            if (features != null) {
                outFeatures.addAll(features);
            }
        }
    }

    /**
     * Same contract as getFeatures, applied to the product id strings.
     */
    public void getProductIds(Collection<String> outProductIds) {
        if (outProductIds != null) {
            outProductIds.clear();
            if (productIds != null) {
                outProductIds.addAll(productIds);
            }
        }
    }

    /**
     * Type is compared case-sensitively here, unlike in isGroup. productIds takes no part, so two
     * nodes differing only in product ids are equal. Children are compared through this same
     * method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeatureConfig)) return false;

        FeatureConfig that = (FeatureConfig) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (definitionId != null ? !definitionId.equals(that.definitionId) : that.definitionId !=
                null)
            return false;
        if (state != null ? !state.equals(that.state) : that.state != null) return false;
        return features != null ? features.equals(that.features) : that.features == null;
    }

    /**
     * Folds the same five fields as equals with multiplier 31, a null field adding 0, so nodes
     * that are equal under equals hash alike.
     */
    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (definitionId != null ? definitionId.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (features != null ? features.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FeatureConfig{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", definitionId='" + definitionId + '\'' +
                ", state='" + state + '\'' +
                ", features=" + features +
                '}';
    }
}
