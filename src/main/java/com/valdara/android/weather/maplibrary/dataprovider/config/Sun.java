package com.valdara.android.weather.maplibrary.dataprovider.config;

/**
 * Sun parameters in the data pack.
 *
 */
public interface Sun {

    /**
     * Gets provider specific key to access sun live data.
     */
    String getApiKey();
}
