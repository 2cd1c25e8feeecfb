/*
 * NWS alert item adding a severity rank, message, optional start and end times, type and subtype.
 */
package com.valdara.android.storm.ui.alerts;

interface INWSAlertDTO extends IAlertDTO {

    public int getSeverity();

    public String getMessage();

    public Long getTimeFrom();

    public Long getTimeUntil();

    public String getType();

    public String getSubType();
}
