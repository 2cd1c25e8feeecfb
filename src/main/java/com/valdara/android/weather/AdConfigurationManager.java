package com.valdara.android.weather;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.VolleyManager;
import com.valdara.android.weather.dataproviderlibrary.gson.models.adconfiguration.AdConfiguration;
import com.valdara.android.weather.dataproviderlibrary.gson.models.adconfiguration.AdUnitPrefix;

import java.util.List;
import java.util.Locale;

/**
 * Fetches the ad configuration of the app's DFP slot from the ad configuration service and gives
 * the ad unit of each ad slot: the prefix of the device's region and language (else of its region,
 * else the first) followed by the slot.
 */
public class AdConfigurationManager {

    private static final String TAG = AdConfigurationManager.class.getSimpleName();
    private static final String CONFIGURATION_URL = "https://ads.valdara.com/adconfig/";

    private final String dfpAdSlot;
    private AdConfiguration configuration;

    public AdConfigurationManager(Context context, String dfpAdSlot) {
        this.dfpAdSlot = dfpAdSlot;
    }

    public void updateConfigurations() {
        // Uri.encode also escapes "/", so the slot always stays a single path segment before
        // ".json".
        StringRequest request = new StringRequest(Request.Method.GET, CONFIGURATION_URL + Uri.encode(dfpAdSlot) + ".json",
                body -> {
                    try {
                        // Parse failures are only logged and the previous configuration is kept; a
                        // failed request does the same. An empty body makes Gson return null,
                        // clearing the configuration.
                        configuration = new Gson().fromJson(body, AdConfiguration.class);
                    } catch (Exception e) {
                        LoggerProvider.getLogger().e(TAG, " updateConfigurations:: bad configuration", e);
                    }
                },
                error -> LoggerProvider.getLogger().e(TAG, " updateConfigurations:: failed", error));
        // The request is asynchronous, so the configuration is unchanged until the response is
        // delivered.
        VolleyManager.getRequestQueue().add(request);
    }

    /**
     * @return the configuration, or null until it has arrived
     */
    public AdConfiguration getConfiguration() {
        return configuration;
    }

    public String getAdUnitId(String slot) {
        // This requires a configuration to have arrived, so callers check that it is present
        // first.
        List<AdUnitPrefix> prefixes = configuration.getAdUnitPrefixes();
        if (prefixes == null || prefixes.isEmpty()) {
            return null;
        }
        Locale locale = Locale.getDefault();
        // The fallback order is as follows. A region-and-language match returns at once; otherwise
        // the last region-only match wins; otherwise the first prefix is used. For example, locale
        // en_CA with [US/en, CA/fr] gives CA/fr.
        AdUnitPrefix chosen = prefixes.get(0);
        for (AdUnitPrefix prefix : prefixes) {
            if (locale.getCountry().equalsIgnoreCase(prefix.getRegion())) {
                if (locale.getLanguage().equalsIgnoreCase(prefix.getLanguage())) {
                    return prefix.getAdUnitPrefix() + "/" + slot;
                }
                chosen = prefix;
            }
        }
        return chosen.getAdUnitPrefix() + "/" + slot;
    }
}
