/*
 * Read-only view over a name-to-value map of storm cell measures. Each getter looks up one fixed
 * key through value(), which turns a missing key or a null entry into 0.
 */
package com.valdara.android.weather.dataproviderlibrary.xml.models;

import java.util.Map;

/**
 * Details of one EWSD storm cell, read from the XML answer: one element per value, named as the
 * getter without "get" (heights in meters, storm top in km, hail in inches, precip rate in mm/h).
 * A value missing from the answer reads as 0.
 */
public class EWSDStormCellDetails {

    /**
     * Held as given, not copied, so later changes to the caller's map show through the getters; a
     * null map makes every getter throw NullPointerException.
     */
    private final Map<String, Float> values;

    public EWSDStormCellDetails(Map<String, Float> values) {
        this.values = values;
    }

    /**
     * Since 0 also stands for an absent value, a getter cannot tell a measured 0 from a missing
     * one. Example: a map without "VIL" makes getVIL() return 0f.
     */
    private float value(String name) {
        Float value = values.get(name);
        // Unboxing happens only after the null check, so a null entry never throws.
        return value == null ? 0f : value;
    }

    /**
     * Each key string is matched exactly and case-sensitively, so a key spelled differently from
     * the name stored in the map silently reads as 0.
     */
    public float getHotStormIndex() {
        return value("HotStormIndex");
    }

    public float getTornadoImpact() {
        return value("TornadoImpact");
    }

    public float getHailImpact() {
        return value("HailImpact");
    }

    public float getWindImpact() {
        return value("WindImpact");
    }

    public float getLightingImpact() {
        return value("LightingImpact");
    }

    public float getFloodingImpact() {
        return value("FloodingImpact");
    }

    public float getFreezingLevelHeight() {
        return value("FreezingLevelHeight");
    }

    public float getMixedLayerCAPE() {
        return value("MixedLayerCAPE");
    }

    public float getMixedLayerCIN() {
        return value("MixedLayerCIN");
    }

    public float getMixedLayerLiftedIndex() {
        return value("MixedLayerLiftedIndex");
    }

    public float getShear01KM() {
        return value("Shear01KM");
    }

    public float getShear06KM() {
        return value("Shear06KM");
    }

    public float getStmRelativeHelicity03KM() {
        return value("StmRelativeHelicity03KM");
    }

    public float getEnergyHelicityIndex() {
        return value("EnergyHelicityIndex");
    }

    public float getHeightOfMaxDBZ() {
        return value("HeightOfMaxDBZ");
    }

    public float getHeightOf50DBZ() {
        return value("HeightOf50DBZ");
    }

    public float getMaxHailSize() {
        return value("MaxHailSize");
    }

    public float getVIL() {
        return value("VIL");
    }

    public float getReflectivityAtn20Isotherm() {
        return value("ReflectivityAtn20Isotherm");
    }

    public float getMaxDBZ() {
        return value("MaxDBZ");
    }

    public float getProbOfSevereHail() {
        return value("ProbOfSevereHail");
    }

    public float getProbOfHail() {
        return value("ProbOfHail");
    }

    public float getPrecipRate() {
        return value("PrecipRate");
    }

    public float getStormTopAt30DBZ() {
        return value("StormTopAt30DBZ");
    }

    public float getStormVolume() {
        return value("StormVolume");
    }

    public float getMesoLowLevelVelocity() {
        return value("MesoLowLevelVelocity");
    }

    public float getMesoMaxGateToGateShear() {
        return value("MesoMaxGateToGateShear");
    }

    public float getTVSLowLevelGateToGateShear() {
        return value("TVSLowLevelGateToGateShear");
    }

    public float getTotalCGLightningStrikes() {
        return value("TotalCGLightningStrikes");
    }
}
