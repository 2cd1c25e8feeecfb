/*
 * Loads storm-track cells from EWSD_STORM_CELL elements by answering the abstract storm-cell
 * loader's questions: its element names, the date format for VALID_TIME and the builder to fill.
 * It also wires the two fields only this cell kind carries, ICON and TYPE. Each override either
 * returns a constant or attaches listeners to the element it is given, so parsing order and object
 * collection stay with the base loader.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.commons.Constants;
import com.valdara.android.weather.maplibrary.dataprovider.model.EWSDStormCellBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.StormCellBaseBuilder;

import java.text.SimpleDateFormat;

/**
 * Storm track loader: EWSD_STORM_CELL elements, with the ICON and TYPE of the cell.
 */
class TeSerraEWSDStormCellsLoader extends AbstractTeSerraStormCellBaseGeoObjectsLoader {

    /**
     * Tag names in the feed; the shared ones are handed to the base loader through the getters
     * below, while ICON and TYPE are wired here.
     */
    private static final String E_EWSD_STORM_CELL = "EWSD_STORM_CELL";
    private static final String E_VALID_TIME = "VALID_TIME";
    private static final String E_DIRECTION = "DIRECTION";
    private static final String E_SPEED = "SPEED";
    private static final String E_STORM_ID = "STORM_ID";
    private static final String E_ICON = "ICON";
    private static final String E_TYPE = "TYPE";

    TeSerraEWSDStormCellsLoader(Context context, String url, GeoDataType dataType, boolean isDeclutteringEnabled) {
        super(context, url, dataType, isDeclutteringEnabled);
    }

    /**
     * The covariant return type lets the EWSD-specific builder stand where the base signature
     * expects a storm-cell builder.
     */
    @Override
    protected EWSDStormCellBuilder createStormCellBuilder() {
        return GeoDataItemsFactory.createEWSDStromCellBuilder();
    }

    @Override
    protected String getStormCellElementName() {
        return E_EWSD_STORM_CELL;
    }

    @Override
    protected String getValidTimeElementName() {
        return E_VALID_TIME;
    }

    @Override
    protected String getDirectionElementName() {
        return E_DIRECTION;
    }

    @Override
    protected String getSpeedElementName() {
        return E_SPEED;
    }

    @Override
    protected String getStormIdElementName() {
        return E_STORM_ID;
    }

    /**
     * VALID_TIME text is read with the shared pattern from Constants rather than one defined in
     * this class.
     */
    @Override
    protected SimpleDateFormat getDateFormatForValidTime() {
        return Constants.GEO_DATA_VALID_TIME_FORMAT;
    }

    @Override
    protected void initStormCellElementDetails(Element stormCellElement, final StormCellBaseBuilder stormCellBuilder) {
        // ICON and TYPE are direct children of the storm-cell element; each number is parsed with
        // -1 passed as the default. If a child is absent its listener never fires, so the builder
        // keeps whatever value it already holds.
        stormCellElement.getChild(E_ICON).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // The builder arrives typed as the base builder, so asEWSDStormCellBuilder narrows
                // it to reach the setters that only this subtype has.
                stormCellBuilder.asEWSDStormCellBuilder().setIcon(ParseUtils.intValue(body, -1));
            }
        });
        stormCellElement.getChild(E_TYPE).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                stormCellBuilder.asEWSDStormCellBuilder().setType(ParseUtils.intValue(body, -1));
            }
        });
    }
}
