/*
 * Builds one lightning object per LIGHTNING element, holding only the position that the base
 * loader's longitude and latitude listeners set. A single builder is shared by all strikes, so the
 * end of each element builds the object, hands it to addParsedGeoObject and resets the builder.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;

import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.LightningBuilder;

/**
 * Parses LIGHTNING strikes (a position each).
 */
class TeSerraLightningLoader extends AbstractTeSerraGeoObjectsLoader {

    private static final String E_LIGHTNING = "LIGHTNING";

    TeSerraLightningLoader(Context context, String url, GeoDataType dataType, boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }

    @Override
    protected void initGeoObjectElement(Element geoObjectElementParent, final GeoDataType dataType) {
        Element lightningElement = geoObjectElementParent.getChild(E_LIGHTNING);
        final LightningBuilder lightningBuilder = GeoDataItemsFactory.createLightingBuilder();
        lightningElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                // The data type is applied at each build, right before the object joins the parsed
                // list.
                addParsedGeoObject(lightningBuilder.setGeoDataType(dataType).build());
                lightningBuilder.reset();
            }
        });
        // Coordinates come from the base helper, so this loader registers no text listeners of its
        // own.
        registerLongitudeLatitudeListeners(lightningElement, lightningBuilder);
    }
}
