/*
 * Builds an earthquake object from each EARTHQUAKE element under a given parent. One shared
 * builder collects the position, region, magnitude, date, time and date index as their elements
 * close. On the closing EARTHQUAKE tag the builder is given the data type, built, passed to
 * addParsedGeoObject and reset. Magnitude and date index are parsed to numbers here with
 * ParseUtils, while region, date and time stay raw strings.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.dataprovider.model.EarthquakeBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;

class TeSerraEarthquakesLoader extends AbstractTeSerraGeoObjectsLoader {

    private static final String E_EARTHQUAKE = "EARTHQUAKE";
    private static final String E_REGION = "REGION";
    private static final String E_MAGNITUDE = "MAGNITUDE";
    private static final String E_DATE = "DATE";
    private static final String E_TIME = "TIME";
    private static final String E_DATE_INDEX = "DATE_INDEX";

    TeSerraEarthquakesLoader(Context context,
                             String url,
                             GeoDataType dataType,
                             boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }


    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {

        Element earthquakeElement = geoObjectElementParent.getChild(E_EARTHQUAKE);
        final EarthquakeBuilder earthquakeBuilder = GeoDataItemsFactory.createEarthquakeBuilder();

        earthquakeElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(earthquakeBuilder.setGeoDataType(dataType).build());
                // Reset right after build so a quake lacking, for example, MAGNITUDE does not
                // inherit the previous quake's value.
                earthquakeBuilder.reset();
            }
        });

        // Registered before the text children, but order is irrelevant because android.sax fires
        // listeners by element name during the parse.
        registerLongitudeLatitudeListeners(earthquakeElement, earthquakeBuilder);

        earthquakeElement.getChild(E_REGION).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                earthquakeBuilder.setRegion(body);
            }
        });

        earthquakeElement.getChild(E_MAGNITUDE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Parsed to float on the spot, passing 0.0f as the default; a stored magnitude of
                // 0 can thus mean either a real reading of zero or text that did not parse.
                earthquakeBuilder.setMagnitude(ParseUtils.floatValue(body, 0.0f));
            }
        });

        earthquakeElement.getChild(E_DATE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                earthquakeBuilder.setDate(body);
            }
        });

        earthquakeElement.getChild(E_TIME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                earthquakeBuilder.setTime(body);
            }
        });
        earthquakeElement.getChild(E_DATE_INDEX).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // DATE_INDEX becomes an int with 0 as the default, while DATE and TIME above are
                // kept as text.
                earthquakeBuilder.setDateIndex(ParseUtils.intValue(body, 0));
            }
        });
    }
}
