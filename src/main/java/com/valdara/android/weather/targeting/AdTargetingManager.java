/*
 * Keeps the latest targeting pieces handed to its setters and merges them, on each call to
 * getTargetingParameters, into one key-to-value map for an ad request. Every accessor and the
 * merge are synchronized on the instance, so one merge reads all the fields as they stood at a
 * single moment. No call order is required: a piece that was never set, or was set to null, just
 * adds no keys.
 */
package com.valdara.android.weather.targeting;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ad targeting that the targeting service gathers (locations, WeatherFX, Lotame,
 * Factual, current weather) and gives it as the custom targeting of ad requests. Written from the
 * targeting threads, read on the UI thread.
 */
public class AdTargetingManager {

    private String wfxAccountId;
    private AdTargeting targeting;
    private WeatherFXTargeting wfxTargeting;
    private LotameTargeting lotameTargeting;
    private FactualTargeting factualTargeting;
    private GenericAdTargetingModel genericAdTargetingModel;

    /**
     * The body is empty, so every field stays null until its setter is called.
     */
    public AdTargetingManager(Context context) {
    }

    /** Ids of the Amazon ads; this build shows only DFP ads, so they are not used. */
    public void setAmazonId(String amazonId, String slotId320x50, String slotId300x250) {
    }

    public synchronized String getWfxAccountId() {
        return wfxAccountId;
    }

    public synchronized void setWfxAccountId(String wfxAccountId) {
        this.wfxAccountId = wfxAccountId;
    }

    public synchronized AdTargeting getTargeting() {
        return targeting;
    }

    public synchronized void setTargeting(AdTargeting targeting) {
        this.targeting = targeting;
    }

    public synchronized WeatherFXTargeting getWfxTargeting() {
        return wfxTargeting;
    }

    public synchronized void setWeatherFXTargeting(WeatherFXTargeting wfxTargeting) {
        this.wfxTargeting = wfxTargeting;
    }

    public synchronized void setLotameTargeting(LotameTargeting lotameTargeting) {
        this.lotameTargeting = lotameTargeting;
    }

    public synchronized FactualTargeting getFactualTargeting() {
        return factualTargeting;
    }

    public synchronized void setFactualTargeting(FactualTargeting factualTargeting) {
        this.factualTargeting = factualTargeting;
    }

    public synchronized GenericAdTargetingModel getGenericAdTargetingModel() {
        return genericAdTargetingModel;
    }

    public synchronized void setGenericAdTargetingModel(GenericAdTargetingModel genericAdTargetingModel) {
        this.genericAdTargetingModel = genericAdTargetingModel;
    }

    /**
     * @return the custom targeting of an ad request: key to value, empty values left out
     */
    public synchronized Map<String, String> getTargetingParameters() {
        // The generic parameters go in first, so a later put under the same key replaces the
        // generic value.
        Map<String, String> parameters = new HashMap<>();
        if (genericAdTargetingModel != null) {
            parameters.putAll(genericAdTargetingModel.getParameters());
        }
        if (targeting != null && targeting.getDeviceInfo() != null) {
            // The int device type becomes text, for example 2 becomes "2".
            parameters.put("dt", String.valueOf(targeting.getDeviceInfo().getDeviceType()));
        }
        if (targeting != null && targeting.getCurrentLocationInView() != null) {
            // A null zip is still put here and then dropped by the filter below.
            parameters.put("zip", targeting.getCurrentLocationInView().getZip());
        }
        // All four keys are put even when a value is null or empty; the filter below removes
        // those.
        if (wfxTargeting != null) {
            parameters.put("wfxtg", wfxTargeting.getWfxtag());
            parameters.put("zcs", wfxTargeting.getZcs());
            parameters.put("nzcs", wfxTargeting.getNzcs());
            parameters.put("hzcs", wfxTargeting.getHzcs());
        }
        if (lotameTargeting != null && lotameTargeting.getLotame() != null) {
            // The audiences are joined with commas, for example ["a", "b"] becomes "a,b"; an empty
            // list gives "", which is dropped.
            parameters.put("aud", TextUtils.join(",", lotameTargeting.getLotame().getAudiences()));
        }
        if (factualTargeting != null && factualTargeting.getFactual() != null) {
            parameters.put("fgeo", TextUtils.join(",", factualTargeting.getFactual().getSegments()));
        }
        // TextUtils.isEmpty is true for both null and "", so no key reaches the ad request with a
        // missing value. The copy is a new map, so a caller that edits the result does not change
        // this manager's state.
        Map<String, String> present = new HashMap<>();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (!TextUtils.isEmpty(parameter.getValue())) {
                present.put(parameter.getKey(), parameter.getValue());
            }
        }
        return present;
    }
}
