/*
 * Single-point high or low pressure center with its source, valid time and pressure in millibars.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import java.util.Date;

public interface PressureCenter extends SinglePointGeoObject {

    Date getValidTime();

    String getSource();

    PressureCenterType getType();

    int getPressureMillibars();
}
