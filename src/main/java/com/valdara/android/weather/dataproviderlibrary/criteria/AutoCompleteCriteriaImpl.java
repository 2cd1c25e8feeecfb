/*
 * Holds an autocomplete request: the typed text, fixed at construction, and a country code that
 * stays changeable; the base criteria gets false and high priority.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Autocomplete request: the typed text and, optionally, a country code to search in.
 */
public class AutoCompleteCriteriaImpl extends AbstractBaseCriteria {

    private final String query;
    /**
     * Not final, unlike query, so setCriteriaCountryCode can replace it after construction; null
     * is stored as given.
     */
    private String criteriaCountryCode;

    public AutoCompleteCriteriaImpl(String query, String criteriaCountryCode) {
        super(false, Request.Priority.HIGH);
        this.query = query;
        this.criteriaCountryCode = criteriaCountryCode;
    }

    public String getQuery() {
        return query;
    }

    public String getCriteriaCountryCode() {
        return criteriaCountryCode;
    }

    public void setCriteriaCountryCode(String criteriaCountryCode) {
        this.criteriaCountryCode = criteriaCountryCode;
    }
}
