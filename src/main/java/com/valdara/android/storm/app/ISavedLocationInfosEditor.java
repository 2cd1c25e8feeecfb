/*
 * Edits saved locations: it moves a LocationInfo to a given list position, updates one, or removes
 * one.
 */
package com.valdara.android.storm.app;

import com.valdara.android.storm.location.database.dao.LocationInfo;

public interface ISavedLocationInfosEditor {

    void changePosition(LocationInfo locationInfo, int position);

    void updateLocationInfo(LocationInfo locationInfo);

    void removeLocationInfo(LocationInfo locationInfo);
}
