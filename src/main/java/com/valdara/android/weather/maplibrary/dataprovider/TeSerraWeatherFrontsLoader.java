/*
 * Parses two kinds of objects from the same feed: each FRONT becomes a weather front line and each
 * PRESSURE_CENTER becomes a high or low point. Each kind has its own shared builder and end
 * listener, so the two can appear in any order and each is added to the parsed objects as its
 * element closes. TYPE and VALID_TIME names are reused under both elements, and the separate
 * getChild paths keep them apart.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.PressureCenterBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.PressureCenterType;
import com.valdara.android.weather.maplibrary.dataprovider.model.WeatherFrontBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.WeatherFrontType;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Parses the fronts map: FRONT lines (TYPE, LINE "lat,lon ...") and the PRESSURE_CENTER
 * highs and lows (TYPE, PRESSURE in millibars, VALID_TIME, SOURCE).
 */
class TeSerraWeatherFrontsLoader extends AbstractTeSerraGeoObjectsLoader {

    /**
     * TYPE is a child of both FRONT and PRESSURE_CENTER; PRESSURE, VALID_TIME and SOURCE are read
     * only under PRESSURE_CENTER.
     */
    private static final String E_FRONT = "FRONT";
    private static final String E_LINE = "LINE";
    private static final String E_PRESSURE_CENTER = "PRESSURE_CENTER";
    private static final String E_TYPE = "TYPE";
    private static final String E_PRESSURE = "PRESSURE";
    private static final String E_VALID_TIME = "VALID_TIME";
    private static final String E_SOURCE = "SOURCE";

    TeSerraWeatherFrontsLoader(Context context, String url, GeoDataType dataType, boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }

    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {
        Element frontElement = geoObjectElementParent.getChild(E_FRONT);
        // The front builder is shared by all FRONT elements and is reset after each build so that
        // points do not run into the next line.
        final WeatherFrontBuilder frontBuilder = GeoDataItemsFactory.createWeatherFrontBuilder();
        frontElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(frontBuilder.setGeoDataType(dataType).build());
                frontBuilder.reset();
            }
        });
        frontElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // valueOf is exact and case-sensitive after trimming; TYPE text that names no
                // WeatherFrontType constant throws IllegalArgumentException out of this listener.
                frontBuilder.setType(WeatherFrontType.valueOf(body.trim()));
            }
        });
        frontElement.getChild(E_LINE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Each parsed point goes straight into the front builder in document order, so the
                // LINE text "lat,lon lat,lon" yields a polyline in the same order.
                for (GEOPoint point : parseGeoPoints(body)) {
                    frontBuilder.addPolylineGeoPoint(point);
                }
            }
        });

        // This is registered on the same parent as FRONT, so a pressure center is a sibling of the
        // fronts, not nested inside one.
        Element centerElement = geoObjectElementParent.getChild(E_PRESSURE_CENTER);
        final PressureCenterBuilder centerBuilder = GeoDataItemsFactory.createPressureCenterBuilder();
        centerElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(centerBuilder.setGeoDataType(dataType).build());
                centerBuilder.reset();
            }
        });
        // Position comes from the base helper's longitude and latitude listeners, writing into the
        // center builder.
        registerLongitudeLatitudeListeners(centerElement, centerBuilder);
        centerElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // The same valueOf rule applies: text matching no PressureCenterType constant
                // throws instead of falling back.
                centerBuilder.setType(PressureCenterType.valueOf(body.trim()));
            }
        });
        centerElement.getChild(E_PRESSURE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Pressure is parsed as an integer in millibars, with 0 passed as the default.
                centerBuilder.setPressureMillibars(ParseUtils.intValue(body, 0));
            }
        });
        centerElement.getChild(E_VALID_TIME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // The valid time is kept as the raw string; no date format is applied here.
                centerBuilder.setValidTimeStr(body);
            }
        });
        centerElement.getChild(E_SOURCE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                centerBuilder.setSource(body);
            }
        });
    }
}
