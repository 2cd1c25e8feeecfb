package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Request settings common to every criteria: whether the answer may be cached, and the priority.
 */
public abstract class AbstractBaseCriteria {

    private final boolean isCache;
    private final Request.Priority priority;

    /**
     * Each subclass fixes these values except WindStreamImageCriteriaImpl. Most pass false and
     * NORMAL; autocomplete passes HIGH.
     */
    protected AbstractBaseCriteria(boolean isCache, Request.Priority priority) {
        this.isCache = isCache;
        this.priority = priority;
    }

    public boolean isCache() {
        return isCache;
    }

    public Request.Priority getPriority() {
        return priority;
    }
}
