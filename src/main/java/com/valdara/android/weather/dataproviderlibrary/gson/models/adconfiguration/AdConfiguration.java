package com.valdara.android.weather.dataproviderlibrary.gson.models.adconfiguration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad configuration of the app's DFP slot: the ad unit prefix of each region and language.
 */
public class AdConfiguration {

    /**
     * The key is fixed here, so renaming the field keeps the JSON mapping.
     */
    @SerializedName("adUnitPrefixes")
    private List<AdUnitPrefix> adUnitPrefixes;

    public List<AdUnitPrefix> getAdUnitPrefixes() {
        return adUnitPrefixes;
    }
}
