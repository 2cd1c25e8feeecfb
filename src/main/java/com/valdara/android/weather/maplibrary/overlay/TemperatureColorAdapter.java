/*
 * Declares one conversion from a Fahrenheit temperature to an int color.
 */
package com.valdara.android.weather.maplibrary.overlay;

public interface TemperatureColorAdapter {

    int getTempFColor(double tempF);
}
