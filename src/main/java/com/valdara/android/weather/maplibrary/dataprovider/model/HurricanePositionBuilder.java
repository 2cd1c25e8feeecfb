package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Interface of the builder of the {@link HurricanePosition }.  The builder
 * allows creation complex object in step by step manner.
 */
public interface HurricanePositionBuilder extends GeoObjectBuilder {

    /**
     * Create {@link HurricanePosition } object.
     *
     * @return the created hurricane position
     */
    HurricanePosition build();

    /**
     * Reset all builder fields.
     *
     * @return this instance
     */
    HurricanePositionBuilder reset();

    /**
     * Each setter returns this builder so calls can be chained; values persist across build calls
     * until reset.
     */
    HurricanePositionBuilder setCurrent(boolean current);

    HurricanePositionBuilder setDirection(String direction);

    HurricanePositionBuilder setForecastTime(String forecastTime);

    /**
     * Narrows the return type of the inherited setter so chaining keeps the hurricane-specific
     * methods in reach.
     */
    HurricanePositionBuilder setGeoDataType(GeoDataType dataType);

    HurricanePositionBuilder setGusts(int gusts);

    HurricanePositionBuilder setHurricaneName(String hurricaneName);

    HurricanePositionBuilder setMaxWinds(int maxWinds);

    HurricanePositionBuilder setPosition(GEOPoint position);

    HurricanePositionBuilder setPressure(int pressure);

    HurricanePositionBuilder setSpeed(int speed);

    HurricanePositionBuilder setStormType(String stormType);

    HurricanePositionBuilder setStrength(String strength);

    HurricanePositionBuilder setType(HurricanePosition.Type type);

    HurricanePositionBuilder setValidTime(String validTime);
}
