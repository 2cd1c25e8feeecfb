/*
 * Fluent builder contract for PersonalWeatherStation: each setter returns the builder so values
 * can be chained, reset() clears it for reuse and build() produces the station. setPosition and
 * setGeoDataType are redeclared with this return type, so a chain that passes through them stays
 * on this interface.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface PersonalWeatherStationBuilder extends GeoObjectBuilder {

    PersonalWeatherStationBuilder setId(String id);

    PersonalWeatherStationBuilder setNeighborhood(String neighborhood);

    PersonalWeatherStationBuilder setCity(String city);

    PersonalWeatherStationBuilder setState(String state);

    PersonalWeatherStationBuilder setTemperatureF(double temperatureF);

    PersonalWeatherStationBuilder setWindSpeedMph(double windSpeedMph);

    PersonalWeatherStationBuilder setWindDirection(double windDirection);

    PersonalWeatherStationBuilder setPosition(GEOPoint position);

    PersonalWeatherStationBuilder setGeoDataType(GeoDataType dataType);

    PersonalWeatherStationBuilder reset();

    PersonalWeatherStation build();
}
