/*
 * Carries a history request: the query kind (LL is the only value), the query text and a date
 * range, all fixed at construction, with false and normal priority for the base criteria.
 */
package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

import java.util.Date;

/**
 * History request for a place (LL: "lat,lng") over a date range.
 */
public class HistoryCriteria extends AbstractBaseCriteria {

    public enum Criteria {
        LL
    }

    private final Criteria criteria;
    private final String query;
    private final Date fromDate;
    private final Date toDate;

    /**
     * The arguments are stored as given, with no null check and no check that fromDate comes
     * before toDate.
     */
    public HistoryCriteria(Criteria criteria, String query, Date fromDate, Date toDate) {
        super(false, Request.Priority.NORMAL);
        this.criteria = criteria;
        this.query = query;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public String getQuery() {
        return query;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }
}
