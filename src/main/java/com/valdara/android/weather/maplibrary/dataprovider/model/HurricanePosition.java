/*
 * One point of a storm's path with its speed, direction, winds, gusts, pressure, times and
 * strength. It also carries a flag for the current position and a Type enum of storm kinds that
 * includes UNKNOWN.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface HurricanePosition extends SinglePointGeoObject {

    enum Type {
        UNKNOWN, TROPICAL_DEPRESSION, TROPICAL_STORM, SUBTROPICAL_STORM, HURRICANE, TYPHOON, CYCLONE
    }

    String getHurricaName();

    String getDirection();

    int getSpeed();

    int getMaxWinds();

    int getGusts();

    int getPressure();

    String getValidTime();

    String getStormType();

    String getStrength();

    String getForecastTime();

    boolean isCurrent();

    Type getType();
}
