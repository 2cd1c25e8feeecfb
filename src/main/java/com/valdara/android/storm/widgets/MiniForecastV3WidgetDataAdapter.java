/*
 * Adapts a MiniForecastV3 object to IWidgetDataAdapter: the current temperature comes from the
 * object itself, the low and high from its forecast part. Each getter returns null when the part
 * it needs is missing.
 */
package com.valdara.android.storm.widgets;

import com.valdara.android.weather.dataproviderlibrary.gson.models.miniforecast.MiniForecastConditionsV3.MiniForecastV3;

/**
 * Adapter for getting specific weather data from MiniForecastV3 object.
 */
class MiniForecastV3WidgetDataAdapter implements IWidgetDataAdapter
{
	private MiniForecastV3 data;

	/**
	 * data must not be null: it is stored as given and every getter dereferences it.
	 */
	MiniForecastV3WidgetDataAdapter(MiniForecastV3 data)
	{
		this.data = data;
	}

	@Override
	public Double getCurrentTemperature()
	{
		Double currentTemp = null;
		if(data.getTempF() != null)
		{
			currentTemp = data.getTempF();
		}
		return currentTemp;
	}

	@Override
	public Double getMinTemperature()
	{
		Double minTemp = null;
		// A null forecast part yields null for both min and max rather than an exception.
		if(data.getFct() != null)
		{
			minTemp = data.getFct().getLowF();
		}
		return minTemp;
	}

	@Override
	public Double getMaxTemperature()
	{
		Double maxTemp = null;
		if(data.getFct() != null)
		{
			maxTemp = data.getFct().getHighF();
		}
		return maxTemp;
	}

}
