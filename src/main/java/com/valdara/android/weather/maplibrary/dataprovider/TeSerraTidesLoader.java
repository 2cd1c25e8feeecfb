/*
 * Builds a tide object from each TIDE element under a given parent. Besides SITE_ID, NAME and
 * position, a tide holds numbered TIME_i, TYPE_i and HEIGHT_i children. One listener per kind is
 * registered under every index name, and each listener hands its text to the shared builder
 * through an add call that is not told the index. On the closing TIDE tag the builder is given the
 * data type, built, passed to addParsedGeoObject and reset.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.TideBuilder;

class TeSerraTidesLoader extends AbstractTeSerraGeoObjectsLoader {

    private static final String E_TIDE = "TIDE";
    private static final String E_SITE_ID = "SITE_ID";
    private static final String E_NAME = "NAME";
    private static final String E_TYPE_TEMPLATE_PREFIX = "TYPE_";
    private static final String E_TIME_TEMPLATE_PREFIX = "TIME_";
    private static final String E_HEIGHT_TEMPLATE_PREFIX = "HEIGHT_";

    /**
     * Exclusive bound for the three loops, so indexes 0 to 8 are registered for each kind: 27
     * element names in all.
     */
    private static final int MAX_TIME_TYPE_HEIGHT_ELEMENT_INDEX = 9;

    TeSerraTidesLoader(Context context,
                       String url,
                       GeoDataType dataType,
                       boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }


    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {

        Element tideElement = geoObjectElementParent.getChild(E_TIDE);
        final TideBuilder tideBuilder = GeoDataItemsFactory.createTideBuilder();

        tideElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                addParsedGeoObject(tideBuilder.setGeoDataType(dataType).build());
                // Reset right after build so the times, types and heights added for one tide do
                // not carry into the next.
                tideBuilder.reset();
            }
        });

        tideElement.getChild(E_SITE_ID).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                tideBuilder.setSiteId(body);
            }
        });

        tideElement.getChild(E_NAME).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                tideBuilder.setName(body);
            }
        });

        registerLongitudeLatitudeListeners(tideElement, tideBuilder);

        //for each tideTime element we define listener.
        //elements are numbered consecutively like TIME_0, TIME_1, TIME_2...
        //only indexes below MAX_TIME_TYPE_HEIGHT_ELEMENT_INDEX are handled

        EndTextElementListener tideTimeElementListener = new EndTextElementListener() {
            @Override
            public void end(String body) {
                tideBuilder.addTideTime(body);
            }
        };

        for (int i = 0; i < MAX_TIME_TYPE_HEIGHT_ELEMENT_INDEX; i++) {
            // The index is appended as text, so i = 3 registers the child named TIME_3.
            tideElement.getChild(E_TIME_TEMPLATE_PREFIX + i)
                    .setEndTextElementListener(tideTimeElementListener);
        }

        EndTextElementListener tideTypeElementListener = new EndTextElementListener() {
            @Override
            public void end(String body) {
                tideBuilder.addTideType(body);
            }
        };

        // If a tide omits TYPE_1 but has TIME_1, this kind receives one value fewer than the
        // times, and the builder cannot tell which one was missing.
        for (int i = 0; i < MAX_TIME_TYPE_HEIGHT_ELEMENT_INDEX; i++) {
            tideElement.getChild(E_TYPE_TEMPLATE_PREFIX + i)
                    .setEndTextElementListener(tideTypeElementListener);
        }

        EndTextElementListener tideHeightElementListener = new EndTextElementListener() {
            @Override
            public void end(String body) {
                tideBuilder.addTideHeight(body);
            }
        };

        for (int i = 0; i < MAX_TIME_TYPE_HEIGHT_ELEMENT_INDEX; i++) {
            tideElement.getChild(E_HEIGHT_TEMPLATE_PREFIX + i)
                    .setEndTextElementListener(tideHeightElementListener);
        }

    }
}
