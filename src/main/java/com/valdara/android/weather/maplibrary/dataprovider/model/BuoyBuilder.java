package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Builds buoy observations step by step. Each reading, such as temperature, wind or wave height,
 * is passed as an unparsed String, and every setter returns the builder so calls can be chained.
 * The position and data type setters narrow the parent's return type. build produces the Buoy from
 * the values collected so far, and reset clears them for reuse.
 */
public interface BuoyBuilder extends GeoObjectBuilder {

    BuoyBuilder setStatus(String status);

    BuoyBuilder setType(String type);

    BuoyBuilder setName(String name);

    BuoyBuilder setElevation(String elevation);

    BuoyBuilder setDate(String date);

    BuoyBuilder setTime(String time);

    BuoyBuilder setTemp(String temp);

    BuoyBuilder setFeelsLike(String feelsLike);

    BuoyBuilder setDewpt(String dewpt);

    BuoyBuilder setHumidity(String humidity);

    BuoyBuilder setWindSpeed(String windSpeed);

    BuoyBuilder setWindDirection(String windDirection);

    BuoyBuilder setWindVar(String windVar);

    BuoyBuilder setGustSpeed(String gustSpeed);

    BuoyBuilder setPressure(String pressure);

    BuoyBuilder setVisibility(String visibility);

    BuoyBuilder setWaterTemp(String waterTemp);

    BuoyBuilder setWaveHt(String waveHt);

    BuoyBuilder setWavePd(String wavePd);

    BuoyBuilder setPosition(GEOPoint position);

    BuoyBuilder setGeoDataType(GeoDataType dataType);

    Buoy build();

    BuoyBuilder reset();
}
