/*
 * Holds the settings shared by Sun API requests: URL scheme and authority, API version and key,
 * plus the cache flag and Request.Priority passed up to AbstractBaseCriteria. The four strings are
 * final and set once in the constructor.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria.sun;

import com.android.volley.Request;
import com.valdara.android.weather.dataproviderlibrary.criteria.AbstractBaseCriteria;

public class SunApiCriteria extends AbstractBaseCriteria{

    private final String urlScheme;
    private final String urlAuthority;
    private final String apiKey;
    private final String version;

    /**
     * Version precedes apiKey here; both are Strings, so a swapped order still compiles.
     */
    public SunApiCriteria(String urlScheme,
                          String urlAuthority,
                          String version,
                          String apiKey,
                          boolean isCache,
                          Request.Priority priority){
        super(isCache, priority);

        this.urlScheme = urlScheme;
        this.urlAuthority = urlAuthority;
        this.apiKey = apiKey;
        this.version = version;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public String getUrlAuthority() {
        return urlAuthority;
    }

    public String getVersion() {
        return version;
    }

    public String getApiKey() {
        return apiKey;
    }

}
