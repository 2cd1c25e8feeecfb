package com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast;

import java.util.List;

/**
 * Gson model of the V3 mini forecasts: one per requested place, in the order of the request.
 */
public class MiniForecastConditionsV3 {
    /**
     * Index i answers the i-th requested place; location lets a caller check the match.
     */
    private List<MiniForecastV3> miniForecastList;

    public List<MiniForecastV3> getMiniForecastList() {
        return miniForecastList;
    }

    /** Place, current temperature (F) and today's forecast. */
    public static class MiniForecastV3 {
        private Location location;
        private Double tempF;
        /**
         * fct may be null; guard before reading high or low.
         */
        private Fct fct;

        public Location getLocation() {
            return location;
        }

        public Double getTempF() {
            return tempF;
        }

        public Fct getFct() {
            return fct;
        }
    }

    /** Today's high and low (F). */
    public static class Fct {
        private Double highF;
        private Double lowF;

        public Double getHighF() {
            return highF;
        }

        public Double getLowF() {
            return lowF;
        }
    }
}
