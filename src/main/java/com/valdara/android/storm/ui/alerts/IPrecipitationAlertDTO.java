/*
 * Alert item adding a precipitation type code and the nearest precipitation distance in metres.
 */
package com.valdara.android.storm.ui.alerts;

interface IPrecipitationAlertDTO extends IAlertDTO {

    public int getPrecipitationType();

    public int getDistanceToNearestPrecipitationMeters();
}
