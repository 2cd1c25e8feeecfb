/*
 * Shared data of storm cells at one point: id, valid time, movement direction and speed, and cone
 * and arrow angles.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.Date;

public interface StormCellBase extends SinglePointGeoObject {

    String getStormId();

    Date getValidTime();

    float getDirection();

    float getSpeed();

    int getConeAngle();

    int getArrowAngle();
}
