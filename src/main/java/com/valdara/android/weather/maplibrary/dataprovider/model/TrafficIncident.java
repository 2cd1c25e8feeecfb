/*
 * Single-point traffic incident with description, type, event code, direction, times and duration.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public interface TrafficIncident extends SinglePointGeoObject {

    enum IncidentType {
        INCIDENT, CONSTRUCTION, EVENT, FLOW, UNKNOWN;

        /** The type whose name matches the text, ignoring case and a plural s; else UNKNOWN. */
        public static IncidentType fromString(String text) {
            for (IncidentType type : values()) {
                // Examples: "constructions" gives CONSTRUCTION and "Events" gives EVENT. Null
                // input, or text matching no name such as "roadwork", falls through the loop to
                // UNKNOWN.
                if (text != null && (type.name().equalsIgnoreCase(text)
                        || (type.name() + "S").equalsIgnoreCase(text))) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    String getDescription();

    IncidentType getType();

    int getEventCode();

    String getDirection();

    String getReportedTime();

    String getStartTime();

    String getEndTime();

    long getDuration();
}
