/*
 * Carries the answer version of a mini forecast request, V1 or V3, fixed at construction; the base
 * criteria gets false and normal priority.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Mini forecast request: the answer version (V1 or V3).
 */
public class ForecastCriteria extends AbstractBaseCriteria {

    public enum Criteria {
        V1, V3
    }

    private final Criteria criteria;

    public ForecastCriteria(Criteria criteria) {
        super(false, Request.Priority.NORMAL);
        this.criteria = criteria;
    }

    public Criteria getCriteria() {
        return criteria;
    }
}
