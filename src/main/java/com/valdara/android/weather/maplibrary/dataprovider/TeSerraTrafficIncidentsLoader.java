/*
 * Builds a traffic incident object from each Incident element under a given parent. Its tag names
 * are mixed-case, unlike the upper-case tags of the other loaders, and android.sax matches them
 * case-sensitively. One shared builder collects position, description, type, direction and the
 * three times. Type text is turned into an IncidentType, and the rest stays raw text. When
 * Incident closes, the builder is given the data type, built, passed to addParsedGeoObject and
 * reset.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.TrafficIncident;
import com.valdara.android.weather.maplibrary.dataprovider.model.TrafficIncidentBuilder;

class TeSerraTrafficIncidentsLoader extends AbstractTeSerraGeoObjectsLoader {

    /**
     * Exact casing matters: a feed sending INCIDENT or incident would produce no objects at all.
     */
    private static final String E_INCIDENT = "Incident";
    private static final String E_DESCRIPTION = "Description";
    private static final String E_TYPE = "Type";
    private static final String E_DIRECTION = "Direction";
    private static final String E_REPORTEDTIME = "ReportedTime";
    private static final String E_STARTTIME = "StartTime";
    private static final String E_ENDTIME = "EndTime";

    /**
     * Passes every argument unchanged to the base loader.
     */
    TeSerraTrafficIncidentsLoader(Context context,
                                String url,
                                GeoDataType dataType,
                                boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }


    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent,
                                        final GeoDataType dataType) {

        Element trafficIncidentElement = geoObjectElementParent.getChild(E_INCIDENT);
        final TrafficIncidentBuilder trafficIncidentBuilder = GeoDataItemsFactory.createTrafficIncidentBuilder();

        trafficIncidentElement.setEndElementListener(new EndElementListener() {
                @Override
                public void end() {
                    addParsedGeoObject(trafficIncidentBuilder.setGeoDataType(dataType).build());
                    // Reset right after build so an incident without, for example, an EndTime does
                    // not take the end time of the incident before it.
                    trafficIncidentBuilder.reset();
                }
            });

        // Position listeners attach to the same element and builder; their place before the text
        // listeners has no effect on when they fire.
        registerLongitudeLatitudeListeners(trafficIncidentElement, trafficIncidentBuilder);

        trafficIncidentElement.getChild(E_DESCRIPTION).setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    trafficIncidentBuilder.setDescription(body);
                }
            });

        trafficIncidentElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    // The type is converted as soon as the Type element closes; what unrecognized
                    // text becomes is decided by IncidentType.fromString, not here.
                    trafficIncidentBuilder.setType(TrafficIncident.IncidentType.fromString(body));
                }
            });

        trafficIncidentElement.getChild(E_DIRECTION).setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    trafficIncidentBuilder.setDirection(body);
                }
            });

        // The three time fields are stored as the raw element text, with no date parsing in this
        // loader.
        trafficIncidentElement.getChild(E_REPORTEDTIME).setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    trafficIncidentBuilder.setReportedTime(body);
                }
            });

        trafficIncidentElement.getChild(E_STARTTIME).setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    trafficIncidentBuilder.setStartTime(body);
                }
            });

        trafficIncidentElement.getChild(E_ENDTIME).setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    trafficIncidentBuilder.setEndTime(body);
                }
            });
    }
}
