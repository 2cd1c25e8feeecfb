/*
 * Turns each PWS element of the feed into one personal weather station object. A single station
 * builder is shared by all PWS elements: text listeners on the children fill it, and the base
 * loader's longitude and latitude listeners set its position. The end of each PWS element builds
 * the object, passes it to addParsedGeoObject and resets the builder. Text fields are stored as
 * read, while temperature, wind speed and wind direction are parsed as floats.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.PersonalWeatherStationBuilder;

/**
 * Parses PWS stations: ID, NEIGHBORHOOD, CITY, STATE, TEMP_F, WIND_SPEED_MPH and WIND_DIR (degrees).
 */
class TeSerraPersonalWeatherStationsLoader extends AbstractTeSerraGeoObjectsLoader {

    /**
     * These names match only direct children of PWS, because each getChild path is one level below
     * the station element.
     */
    private static final String E_PWS = "PWS";
    private static final String E_ID = "ID";
    private static final String E_NEIGHBORHOOD = "NEIGHBORHOOD";
    private static final String E_CITY = "CITY";
    private static final String E_STATE = "STATE";
    private static final String E_TEMP_F = "TEMP_F";
    private static final String E_WIND_SPEED_MPH = "WIND_SPEED_MPH";
    private static final String E_WIND_DIR = "WIND_DIR";

    TeSerraPersonalWeatherStationsLoader(Context context, String url, GeoDataType dataType,
                                         boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }

    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {
        Element pwsElement = geoObjectElementParent.getChild(E_PWS);
        // One builder for all stations, so a field set by one PWS stays in it until the end
        // listener resets it.
        final PersonalWeatherStationBuilder builder = GeoDataItemsFactory.createPersonalWeatherStationBuilder();
        pwsElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(builder.setGeoDataType(dataType).build());
                // Without this reset, a child missing from the next PWS would leave the previous
                // station's value in the shared builder.
                builder.reset();
            }
        });
        // The position listeners come from the base loader and write into the same builder as the
        // text fields, so coordinates and text end up in one object.
        registerLongitudeLatitudeListeners(pwsElement, builder);
        pwsElement.getChild(E_ID).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // ID, neighborhood, city and state are taken as the raw element text, with no
                // trimming or checks.
                builder.setId(body);
            }
        });
        pwsElement.getChild(E_NEIGHBORHOOD).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setNeighborhood(body);
            }
        });
        pwsElement.getChild(E_CITY).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setCity(body);
            }
        });
        pwsElement.getChild(E_STATE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setState(body);
            }
        });
        pwsElement.getChild(E_TEMP_F).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Temperature, wind speed and wind direction pass 0f as the parse default, so a
                // station with an unreadable value shows 0 rather than no value.
                builder.setTemperatureF(ParseUtils.floatValue(body, 0f));
            }
        });
        pwsElement.getChild(E_WIND_SPEED_MPH).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setWindSpeedMph(ParseUtils.floatValue(body, 0f));
            }
        });
        pwsElement.getChild(E_WIND_DIR).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Wind direction is kept as a float in degrees; for example, a body of "270.5"
                // sets 270.5.
                builder.setWindDirection(ParseUtils.floatValue(body, 0f));
            }
        });
    }
}
