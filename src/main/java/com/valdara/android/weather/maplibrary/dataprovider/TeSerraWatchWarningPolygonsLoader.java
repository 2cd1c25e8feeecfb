/*
 * Turns each WATCH_WARNING element into one alert polygon object. Text children fill a single
 * shared builder, and the polygon base class wires area parsing into that same builder. At the end
 * of each element the polygon is built, handed to addParsedGeoObject and the builder is reset.
 * Every text field is kept as raw text, with none parsed or checked here.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.WatchWarningPolygonBuilder;

/**
 * Parses WATCH_WARNING alert polygons.
 */
class TeSerraWatchWarningPolygonsLoader extends AbstractTeSerraPolygonGeoObjectsLoader {

    private static final String E_WATCH_WARNING = "WATCH_WARNING";
    private static final String E_ACTIVE_TIME = "ACTIVE_TIME";
    private static final String E_TYPE = "TYPE";
    private static final String E_SUBTYPE = "SUBTYPE";
    private static final String E_DESC = "DESC";
    private static final String E_ROW_ID = "ROW_ID";

    /**
     * Takes no decluttering flag; the polygon base constructor receives only the context, URL and
     * data type.
     */
    TeSerraWatchWarningPolygonsLoader(Context context, String url, GeoDataType dataType) {
        super(context, url, dataType);
    }

    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {
        Element wwElement = geoObjectElementParent.getChild(E_WATCH_WARNING);
        // A single builder collects the text fields and the area points of whichever alert is
        // currently open.
        final WatchWarningPolygonBuilder builder = GeoDataItemsFactory.createWatchWarningPolygonBuilder();
        wwElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(builder.setGeoDataType(dataType).build());
                // Without this reset, a child missing from the next alert would carry over the
                // previous alert's value.
                builder.reset();
            }
        });
        wwElement.getChild(E_ACTIVE_TIME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setActiveTime(body);
            }
        });
        wwElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setType(body);
            }
        });
        wwElement.getChild(E_SUBTYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setSubType(body);
            }
        });
        wwElement.getChild(E_DESC).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setDesc(body);
            }
        });
        wwElement.getChild(E_ROW_ID).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                builder.setRowId(body);
            }
        });
        // The base class attaches the area listeners to this element and this builder, so the
        // points land in the object built when the element ends.
        initPolygonAreaParsing(wwElement, builder);
    }
}
