/*
 * Storm cell that adds severity and height to the shared storm cell data.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface StormCell extends StormCellBase {

    int getSeverity();

    float getHeight();
}
