package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Wind stream image request: the absolute URL of the image.
 */
public class WindStreamImageCriteriaImpl extends AbstractBaseCriteria {

    private final String url;

    /**
     * The only criteria whose caller chooses caching and priority. The url must be absolute.
     */
    public WindStreamImageCriteriaImpl(boolean isCache, Request.Priority priority, String url) {
        super(isCache, priority);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
