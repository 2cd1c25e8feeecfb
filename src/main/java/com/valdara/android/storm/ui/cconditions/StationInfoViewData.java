/*
 * Holds the text shown on the station info screen as plain strings, each set on its own. Any field
 * that is never set stays null, and the getters return exactly what was stored. Nothing here
 * formats or checks the values: coordinates are already text, and elevation and its unit label are
 * kept as two separate strings.
 */
package com.valdara.android.storm.ui.cconditions;

/**
 * Display strings of the station info screen.
 */
class StationInfoViewData {

    private String city;
    private String state;
    private String neighborhoodName;
    private String stationName;
    /**
     * Latitude and longitude are held as ready-made strings, not as numbers.
     */
    private String latitudeHMS;
    private String longitudeHMS;
    private String hardware;
    private String owner;
    /**
     * The elevation value and its unit label are set apart, and nothing in this class joins them.
     */
    private String elevation;
    private String elevationUnitLabel;

    String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    String getState() {
        return state;
    }

    void setState(String state) {
        this.state = state;
    }

    String getNeighborhoodName() {
        return neighborhoodName;
    }

    void setNeighborhoodName(String neighborhoodName) {
        this.neighborhoodName = neighborhoodName;
    }

    String getStationName() {
        return stationName;
    }

    void setStationName(String stationName) {
        this.stationName = stationName;
    }

    String getLatitudeHMS() {
        return latitudeHMS;
    }

    void setLatitudeHMS(String latitudeHMS) {
        this.latitudeHMS = latitudeHMS;
    }

    String getLongitudeHMS() {
        return longitudeHMS;
    }

    void setLongitudeHMS(String longitudeHMS) {
        this.longitudeHMS = longitudeHMS;
    }

    String getHardware() {
        return hardware;
    }

    void setHardware(String hardware) {
        this.hardware = hardware;
    }

    void setOwner(String owner) {
        this.owner = owner;
    }

    String getElevation() {
        return elevation;
    }

    void setElevation(String elevation) {
        this.elevation = elevation;
    }

    String getElevationUnitLabel() {
        return elevationUnitLabel;
    }

    void setElevationUnitLabel(String elevationUnitLabel) {
        this.elevationUnitLabel = elevationUnitLabel;
    }
}
