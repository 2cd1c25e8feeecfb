/*
 * Alert item that also reports the nearest lightning distance in metres.
 */
package com.valdara.android.storm.ui.alerts;

interface ILightningAlertDTO extends IAlertDTO {

    public int getDistanceToNearestLightnintMeters();
}
