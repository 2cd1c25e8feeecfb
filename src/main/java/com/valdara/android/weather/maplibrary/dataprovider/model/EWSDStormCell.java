/*
 * A storm cell variant with an integer icon and an integer type.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface EWSDStormCell extends StormCellBase {

    int getIcon();

    int getType();
}
