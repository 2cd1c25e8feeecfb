package com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.lotame;

import java.util.List;

/**
 * Answer of the Lotame service: the audiences the advertising id belongs to.
 */
public class Lotame {

    /**
     * Null when the answer holds no audiences; check before iterating.
     */
    private List<String> audiences;

    public List<String> getAudiences() {
        return audiences;
    }
}
