package com.valdara.android.storm.widgets;

/**
 * Interface for getting specific weather data.
 */
interface IWidgetDataAdapter
{
	/**
	 * Each getter may return null when the value is not available.
	 */
	Double getCurrentTemperature();

	Double getMinTemperature();

	Double getMaxTemperature();

}
