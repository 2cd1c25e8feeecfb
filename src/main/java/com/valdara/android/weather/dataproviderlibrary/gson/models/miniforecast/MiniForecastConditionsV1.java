package com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast;

import java.util.List;

/**
 * Gson model of the V1 mini forecasts: one per requested place, in the order of the request.
 */
public class MiniForecastConditionsV1 {
    /**
     * Index i answers the i-th requested place, so keep the request order when matching.
     */
    private List<MiniForecastV1> miniForecastList;

    public List<MiniForecastV1> getMiniForecastList() {
        return miniForecastList;
    }

    /** Current temperature (F) and condition icon of a place. */
    public static class MiniForecastV1 {
        /**
         * Boxed; null when the place has no current temperature.
         */
        private Double tempF;
        private String icon;

        public Double getTempF() {
            return tempF;
        }

        public void setTempF(Double tempF) {
            this.tempF = tempF;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
