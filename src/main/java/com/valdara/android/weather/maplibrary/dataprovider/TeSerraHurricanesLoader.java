/*
 * Turns each HURRICANE element of a TeSerra GEO feed into one hurricane object by wiring
 * android.sax listeners. Text children fill a single reused HurricaneBuilder, and TRACK and CONE
 * bodies become a polyline and a polygon built on the spot. Each nested POSITION fills its own
 * reused position builder, and the built position is added to the hurricane when that position
 * closes. When the hurricane element closes, the object is built, handed to addParsedGeoObject and
 * the builder is reset. Because both builders are shared across repeated elements, those resets
 * are what keep one storm's data out of the next.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.TextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricaneBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricaneForecastConePolygonBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePositionBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricaneTrackPolylineBuilder;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

import org.xml.sax.Attributes;

/**
 * Parses HURRICANE elements: ID, NAME, the TRACK line, the forecast CONE polygon (with a color
 * attribute) and the POSITION elements of the storm along its track, each with the storm type
 * (for example "Hurricane") that the callout puts before the name.
 */
class TeSerraHurricanesLoader extends AbstractTeSerraGeoObjectsLoader {

    /**
     * Names matched by the SAX listeners; TYPE through VALID_TIME are children of POSITION, not of
     * HURRICANE, and color is an attribute of CONE.
     */
    private static final String E_HURRICANE = "HURRICANE";
    private static final String E_ID = "ID";
    private static final String E_NAME = "NAME";
    private static final String E_TRACK = "TRACK";
    private static final String E_CONE = "CONE";
    private static final String A_COLOR = "color";
    private static final String E_POSITION = "POSITION";
    private static final String E_TYPE = "TYPE";
    private static final String E_CURRENT = "CURRENT";
    private static final String E_DIRECTION = "DIRECTION";
    private static final String E_SPEED = "SPEED";
    private static final String E_MAX_WINDS = "MAX_WINDS";
    private static final String E_GUSTS = "GUSTS";
    private static final String E_STORM_TYPE = "STORM_TYPE";
    private static final String E_STRENGTH = "STRENGTH";
    private static final String E_VALID_TIME = "VALID_TIME";

    TeSerraHurricanesLoader(Context context, String url, GeoDataType dataType, boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }

    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {
        // getChild registers the path once, and the listeners set below fire for every HURRICANE
        // element found under this parent.
        Element hurricaneElement = geoObjectElementParent.getChild(E_HURRICANE);
        // One builder serves every hurricane in the document, which is why the end listener resets
        // it after each build.
        final HurricaneBuilder builder = GeoDataItemsFactory.createHurricaneBuilder();
        hurricaneElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // The data type is set again right before every build, so it does not depend on
                // what reset keeps.
                addParsedGeoObject(builder.setGeoDataType(dataType).build());
                builder.reset();
            }
        });
        hurricaneElement.getChild(E_ID).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setId(body);
            }
        });
        hurricaneElement.getChild(E_NAME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setName(body);
            }
        });
        hurricaneElement.getChild(E_TRACK).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // A fresh track builder is made for each TRACK body; the whole coordinate list
                // arrives as one text body, and parseGeoPoints returns its points in order.
                HurricaneTrackPolylineBuilder trackBuilder = GeoDataItemsFactory.createHurricaneTrackPolylineBuilder();
                for (GEOPoint point : parseGeoPoints(body)) {
                    trackBuilder.addPolylineGeoPoint(point);
                }
                builder.setTrack(trackBuilder.setGeoDataType(dataType).build());
            }
        });
        // A TextElementListener is used instead of an end-only one because the color sits on the
        // start tag and has to be captured before the body ends.
        hurricaneElement.getChild(E_CONE).setTextElementListener(new TextElementListener() {
            private int color;

            @Override
            public void start(Attributes attributes) {
                // Reads the attribute with an empty namespace URI and the local name. The value
                // stays in this listener's field, shared by all CONE elements, until the next CONE
                // start overwrites it.
                color = ParseUtils.colorValue(attributes.getValue("", A_COLOR));
            }

            @Override
            public void end(String body) {
                HurricaneForecastConePolygonBuilder coneBuilder =
                        GeoDataItemsFactory.createHurricaneForecastConePolygonBuilder();
                for (GEOPoint point : parseGeoPoints(body)) {
                    coneBuilder.addPolygonGeoPoint(point);
                }
                // The color comes from start() of this same CONE, because SAX always calls start
                // before end for an element.
                builder.setForecastCone(coneBuilder.setColor(color).setGeoDataType(dataType).build());
            }
        });
        // Positions are nested inside the hurricane, so their builder feeds the hurricane builder
        // instead of the parsed-object list.
        initPositionElement(hurricaneElement.getChild(E_POSITION), builder, dataType);
    }

    /**
     * Wires the POSITION path with its own builder. The base helper supplies longitude and
     * latitude, text listeners fill the rest, and when POSITION ends the built position is
     * appended to the hurricane being parsed and the builder is reset for the next position.
     */
    private void initPositionElement(Element positionElement, final HurricaneBuilder hurricaneBuilder,
                                     final GeoDataType dataType) {
        final HurricanePositionBuilder builder = GeoDataItemsFactory.createHurricanePositionBuilder();
        positionElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                hurricaneBuilder.addPosition(builder.setGeoDataType(dataType).build());
                builder.reset();
            }
        });
        registerLongitudeLatitudeListeners(positionElement, builder);
        positionElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Starts from UNKNOWN and keeps it when no enum name equals the trimmed body,
                // ignoring case; for example, the body " unknown " trims to "unknown" and matches
                // UNKNOWN.
                HurricanePosition.Type type = HurricanePosition.Type.UNKNOWN;
                for (HurricanePosition.Type value : HurricanePosition.Type.values()) {
                    if (value.name().equalsIgnoreCase(body.trim())) {
                        type = value;
                    }
                }
                builder.setType(type);
            }
        });
        positionElement.getChild(E_CURRENT).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setCurrent(ParseUtils.getBooleanValue(body));
            }
        });
        positionElement.getChild(E_DIRECTION).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Direction is stored as raw text, not parsed into a number.
                builder.setDirection(body);
            }
        });
        positionElement.getChild(E_SPEED).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Speed, max winds and gusts pass 0 as the parse default, so an unreadable value
                // cannot be told apart from a real 0.
                builder.setSpeed(ParseUtils.intValue(body, 0));
            }
        });
        positionElement.getChild(E_MAX_WINDS).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setMaxWinds(ParseUtils.intValue(body, 0));
            }
        });
        positionElement.getChild(E_GUSTS).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setGusts(ParseUtils.intValue(body, 0));
            }
        });
        positionElement.getChild(E_STORM_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setStormType(body);
            }
        });
        positionElement.getChild(E_STRENGTH).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setStrength(body);
            }
        });
        positionElement.getChild(E_VALID_TIME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // VALID_TIME stays a string here; unlike the storm-cell loader, no date format is
                // applied.
                builder.setValidTime(body);
            }
        });
    }
}
