package com.valdara.android.weather.dataproviderlibrary.gson.models;

/**
 * Gson model of the summary of one forecast day: high and low (F), precipitation chance, day and night texts.
 */
public class Summary {
    private Date date;
    private String condition;
    private String icon;
    /**
     * High and low are in F; convert before showing metric values.
     */
    private Double high;
    private Double low;
    private Double pop;
    /**
     * Day and night each carry imperial and metric text; pick one by the user's units.
     */
    private DayPart day;
    private DayPart night;

    public Date getDate() {
        return date;
    }

    public String getCondition() {
        return condition;
    }

    public String getIcon() {
        return icon;
    }

    public Double getHigh() {
        return high;
    }

    public Double getLow() {
        return low;
    }

    public Double getPop() {
        return pop;
    }

    public DayPart getDay() {
        return day;
    }

    public DayPart getNight() {
        return night;
    }

    /** The forecast text of the day or the night, in imperial and in metric units. */
    public static class DayPart {
        private String text;
        private String textMetric;
        /**
         * Boxed: null when the answer leaves the amount out.
         */
        private Double liquidPrecip;
        private Double snow;

        public String getText() {
            return text;
        }

        public String getTextMetric() {
            return textMetric;
        }

        public Double getLiquidPrecip() {
            return liquidPrecip;
        }

        public Double getSnow() {
            return snow;
        }
    }
}
