/*
 * Fluent builder contract for TrafficIncident: each setter stores one value and returns the
 * builder, reset() clears it for the next incident and build() creates the incident. The times are
 * passed as strings, matching the string getters of TrafficIncident. The type is an IncidentType,
 * so a type given as text can be mapped first with IncidentType.fromString.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

import com.valdara.android.weather.maplibrary.dataprovider.GeoDataType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

public interface TrafficIncidentBuilder extends GeoObjectBuilder {

    TrafficIncidentBuilder setPosition(GEOPoint position);

    TrafficIncidentBuilder setGeoDataType(GeoDataType dataType);

    TrafficIncidentBuilder setDescription(String description);

    TrafficIncidentBuilder setType(TrafficIncident.IncidentType type);

    TrafficIncidentBuilder setEventCode(int eventCode);

    TrafficIncidentBuilder setDirection(String direction);

    TrafficIncidentBuilder setDuration(long duration);

    TrafficIncidentBuilder setReportedTime(String reportedTime);

    TrafficIncidentBuilder setStartTime(String startTime);

    TrafficIncidentBuilder setEndTime(String endTime);

    TrafficIncidentBuilder reset();

    TrafficIncident build();
}
