package com.valdara.android.weather.chartlibrary.styles;

/**
 * The enum responsible for the type of Y axis.
 */
public enum YAxisType {

    /**
     * Puts the Y axis on the left side of the chart.
     */
    LEFT,
    RIGHT;

}
