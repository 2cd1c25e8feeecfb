/*
 * Mutable, reusable builder for personal weather stations. Station fields live here, while
 * position and data type live in the AbstractGeoObjectBuilder base. Setters only store values and
 * return this, and nothing is validated, so unset strings stay null and unset numbers stay 0.
 * build() reads the current fields into a new PersonalWeatherStationImpl. reset() clears both
 * levels so the next station does not inherit values from the previous one.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

class PersonalWeatherStationBuilderImpl extends AbstractGeoObjectBuilder
        implements PersonalWeatherStationBuilder {

    /**
     * Station values held until build(); each one matches a constructor argument of
     * PersonalWeatherStationImpl, in the same order.
     */
    private String mId;
    private String mNeighborhood;
    private String mCity;
    private String mState;
    private double mTemperatureF;
    private double mWindSpeedMph;
    private double mWindDirection;

    @Override
    public PersonalWeatherStationBuilder setId(String id) {
        mId = id;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setNeighborhood(String neighborhood) {
        mNeighborhood = neighborhood;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setCity(String city) {
        mCity = city;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setState(String state) {
        mState = state;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setTemperatureF(double temperatureF) {
        mTemperatureF = temperatureF;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setWindSpeedMph(double windSpeedMph) {
        mWindSpeedMph = windSpeedMph;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setWindDirection(double windDirection) {
        mWindDirection = windDirection;
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setPosition(GEOPoint position) {
        super.setPosition(position);
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder setGeoDataType(GeoDataType dataType) {
        super.setGeoDataType(dataType);
        return this;
    }

    @Override
    public PersonalWeatherStationBuilder reset() {
        // Clears the inherited position and data type first. It then sets each station field back
        // to the default it has in a new builder: null for strings, 0 for numbers.
        super.reset();
        mId = null;
        mNeighborhood = null;
        mCity = null;
        mState = null;
        mTemperatureF = 0;
        mWindSpeedMph = 0;
        mWindDirection = 0;
        return this;
    }

    @Override
    public PersonalWeatherStation build() {
        // Builder state is left untouched here, so calling build() twice without reset() yields
        // two stations with the same values.
        return new PersonalWeatherStationImpl(mPosition, mDataType, mId, mNeighborhood, mCity, mState, mTemperatureF, mWindSpeedMph,
                mWindDirection);
    }
}
