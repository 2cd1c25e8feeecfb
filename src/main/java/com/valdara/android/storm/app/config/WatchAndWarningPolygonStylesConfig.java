/*
 * Holds one polygon style per watch and warning type selector, filled by the overlay style parser
 * and read back through getStyleConfig.
 */
package com.valdara.android.storm.app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Model class for holding all styles for watches and warnings polygons.
 */
public class WatchAndWarningPolygonStylesConfig {

    private final Map<WatchAndWarningTypeSelector, PolygonStyleConfig> wnwStyleConfig;

    public WatchAndWarningPolygonStylesConfig() {
        this.wnwStyleConfig = new HashMap<WatchAndWarningTypeSelector, PolygonStyleConfig>();
    }

    /**
     * Null selectors or styles are dropped silently; a selector equal to an existing key replaces
     * its style.
     */
    void putStyleConfig(WatchAndWarningTypeSelector wnwTypeSelector, PolygonStyleConfig styleConfig) {
        if (wnwTypeSelector != null && styleConfig != null) {
            this.wnwStyleConfig.put(wnwTypeSelector, styleConfig);
        }
    }

    /**
     * Returns null when no style was stored under an equal selector.
     */
    public PolygonStyleConfig getStyleConfig(
            WatchAndWarningTypeSelector wnwTypeSelector) {
        return this.wnwStyleConfig.get(wnwTypeSelector);
    }

    /**
     * Two configs are equal when their maps hold equal selectors mapped to equal styles.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WatchAndWarningPolygonStylesConfig)) return false;

        WatchAndWarningPolygonStylesConfig that = (WatchAndWarningPolygonStylesConfig) o;

        if (wnwStyleConfig != null ? !wnwStyleConfig.equals(that.wnwStyleConfig) : that.wnwStyleConfig != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return wnwStyleConfig != null ? wnwStyleConfig.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "WatchAndWarningPolygonStylesConfig{" +
                "wnwStyleConfig=" + wnwStyleConfig +
                '}';
    }
}
