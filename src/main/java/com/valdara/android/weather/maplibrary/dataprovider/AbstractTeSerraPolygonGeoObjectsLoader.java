/*
 * Base for loaders whose objects are outlined by a polygon. Decluttering is always off, and
 * initPolygonAreaParsing adds each point of an element's POLYGON text to the builder, in text
 * order.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.PolygonGeoObjectBuilder;
import com.valdara.android.weather.maplibrary.model.GEOPoint;

/**
 * Loads objects outlined by a POLYGON child ("lat,lon lat,lon ..."); they are not decluttered.
 */
abstract class AbstractTeSerraPolygonGeoObjectsLoader extends AbstractTeSerraGeoObjectsLoader {

    private static final String E_POLYGON = "POLYGON";

    AbstractTeSerraPolygonGeoObjectsLoader(Context context, String url, GeoDataType dataType) {
        // Decluttering is fixed to false, whatever the request asked for.
        super(context, url, dataType, false);
    }

    protected void initPolygonAreaParsing(Element element, final PolygonGeoObjectBuilder builder) {
        element.getChild(E_POLYGON).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // Malformed pairs are dropped by parseGeoPoints; if an element has several POLYGON
                // children, their points are all appended to the same builder.
                for (GEOPoint point : parseGeoPoints(body)) {
                    builder.addPolygonGeoPoint(point);
                }
            }
        });
    }
}
