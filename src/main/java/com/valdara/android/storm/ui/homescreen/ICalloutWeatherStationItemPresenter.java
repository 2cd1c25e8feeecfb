/*
 * Marker type for weather station callout presenters, adding no members of its own.
 */
package com.valdara.android.storm.ui.homescreen;

public interface ICalloutWeatherStationItemPresenter extends ICalloutItemPresenter {
}
