/*
 * Searches a tree of feature configs depth-first for a definition id and combines its state with
 * the states of the groups on the way to it.
 */
package com.valdara.android.storm.utils;

import com.valdara.android.storm.app.config.FeatureConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the "features" tree of the app config.
 */
public final class AppFeaturesUtils {

    private static final String STATE_ENABLED = "enabled";

    private AppFeaturesUtils() {
    }

    /**
     * A feature is enabled when its state and the states of all groups above it are "enabled".
     * A definition id that the tree (or, when given, the group) does not name is not restricted.
     */
    public static boolean isFeatureEnable(String definitionId, Collection<FeatureConfig> features,
            FeatureConfig group) {
        // When a group is given, only the features it fills into a fresh list are searched, and
        // the group's own state must also be enabled; groups above it are not checked.
        Collection<FeatureConfig> scope = features;
        if (group != null) {
            scope = new ArrayList<>();
            group.getFeatures(scope);
        }
        Boolean enabled = findState(definitionId, scope);
        // Example: a leaf "radar" enabled inside a disabled group makes findState return false, so
        // the result is false; an id found nowhere gives null and therefore true.
        return enabled == null || (enabled && (group == null || STATE_ENABLED.equalsIgnoreCase(group.getState())));
    }

    private static Boolean findState(String definitionId, Collection<FeatureConfig> features) {
        if (features != null) {
            for (FeatureConfig feature : features) {
                // The first match in tree order decides. A match inside a group whose state is not
                // enabled returns false at once, and later siblings are not searched.
                if (feature.isGroup()) {
                    List<FeatureConfig> children = new ArrayList<>();
                    feature.getFeatures(children);
                    Boolean enabled = findState(definitionId, children);
                    if (enabled != null) {
                        return enabled && STATE_ENABLED.equalsIgnoreCase(feature.getState());
                    }
                } else if (definitionId != null && definitionId.equals(feature.getDefinitionId())) {
                    return STATE_ENABLED.equalsIgnoreCase(feature.getState());
                }
            }
        }
        return null;
    }
}
