/*
 * Builds a coastal polygon object from each MARINEZONE element under a given parent. UG_CODE and
 * NAME text go into one shared builder, together with the polygon outline parsed by the base
 * class's initPolygonAreaParsing. When MARINEZONE closes, the polygon is given the data type,
 * built, passed to addParsedGeoObject, and the builder is reset. Unlike the point loaders, its
 * constructor takes no decluttering flag.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.CoastalPolygonBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;

class TeSerraCoastalObjectsLoader extends AbstractTeSerraPolygonGeoObjectsLoader {

    private static final String E_MARINEZONE = "MARINEZONE";
    private static final String E_UG_CODE = "UG_CODE";
    private static final String E_NAME = "NAME";


    TeSerraCoastalObjectsLoader(Context context,
                              String url,
                              GeoDataType dataType) {
        super(context, url, dataType);
    }

    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {

        Element coastalElement = geoObjectElementParent.getChild(E_MARINEZONE);
        final CoastalPolygonBuilder coastalPolygonBuilder = GeoDataItemsFactory.createCoastalPolygonBuilder();

        coastalElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(coastalPolygonBuilder.setGeoDataType(dataType).build());
                // Reset after each build so a zone missing NAME cannot carry the name of the zone
                // before it.
                coastalPolygonBuilder.reset();
            }
        });

        coastalElement.getChild(E_UG_CODE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                coastalPolygonBuilder.setUgCode(body);
            }
        });

        coastalElement.getChild(E_NAME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                coastalPolygonBuilder.setName(body);
            }
        });

        // Handing over the same element and builder lets the outline listeners fill this zone's
        // builder alongside UG_CODE and NAME.
        initPolygonAreaParsing(coastalElement, coastalPolygonBuilder);
    }
}
