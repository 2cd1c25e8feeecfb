/*
 * View contract for a storm-track callout. The presenter pushes the cell's name, icon resource,
 * time, movement direction, speed with its unit string, and the full EWSDStormCellDetails, and
 * separately sets the precipitation amount unit and the elevation unit.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.ui.IFragmentView;
import com.valdara.android.weather.dataproviderlibrary.xml.models.EWSDStormCellDetails;

import java.util.Date;

public interface ICalloutStormTrackItemView extends IFragmentView {

    void showStormName(String stormCellPointName);

    void showStormIcon(int stormIcon);

    void showStormTime(Date stormCellPointTime);

    void showStormMovementDirection(String direction);

    void showStormMovementSpeed(double speed, String directionUnit);

    void showStormTrackDetails(EWSDStormCellDetails stormCellDetails);

    void setPrecipitationAmountUnit(PrecipitationAmountUnits precipitationAmountUnit);

    void setElevationUnit(int elevationUnit);

}
