package com.valdara.android.weather.dataproviderlibrary.criteria;

import com.android.volley.Request;

/**
 * Weather details request: the query type (2 location criteria string, 3 station id), the query
 * and the codes of the parts wanted (see WeatherDetailsFeatures).
 */
public class WeatherDetailCriteria extends AbstractBaseCriteria {

    private final int criteriaType;
    private final String criteria;
    private final int[] features;

    /**
     * With no feature codes passed, features is an empty array. The array is kept, not copied, so
     * later changes by the caller show through.
     */
    public WeatherDetailCriteria(int criteriaType, String criteria, int... features) {
        super(false, Request.Priority.NORMAL);
        this.criteriaType = criteriaType;
        this.criteria = criteria;
        this.features = features;
    }

    public int getCriteriaType() {
        return criteriaType;
    }

    public String getCriteria() {
        return criteria;
    }

    /**
     * Returns the stored array itself.
     */
    public int[] getFeatures() {
        return features;
    }
}
