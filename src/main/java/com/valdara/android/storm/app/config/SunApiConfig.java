/*
 * Holds the URL scheme, authority, version and key used to address a remote API. Each value starts
 * from a built-in default and can be replaced through its setter.
 */
package com.valdara.android.storm.app.config;

public final class SunApiConfig {
    /**
     * Field initialisers apply these values, so a new instance returns them until a setter
     * replaces them. The setters store any value given, including null.
     */
    private static final String DEFAULT_API_KEY = "YOUR_API_KEY";
    private static final String DEFAULT_URL_SCHEME = "https";
    private static final String DEFAULT_AUTHORITY = "api.weather.com";
    private static final String DEFAULT_VERION = "v1";

    private String apiUrlScheme = DEFAULT_URL_SCHEME;
    private String apiUrlAuthority = DEFAULT_AUTHORITY;
    private String apiVersion = DEFAULT_VERION;
    private String apiKey = DEFAULT_API_KEY;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(final String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiUrlScheme() {
        return apiUrlScheme;
    }

    public void setApiUrlScheme(final String apiUrlScheme) {
        this.apiUrlScheme = apiUrlScheme;
    }

    public String getApiUrlAuthority() {
        return apiUrlAuthority;
    }

    public void setApiUrlAuthority(final String apiUrlAuthority) {
        this.apiUrlAuthority = apiUrlAuthority;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(final String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
