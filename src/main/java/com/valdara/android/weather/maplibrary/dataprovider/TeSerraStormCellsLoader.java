/*
 * Adapts the generic storm-cell loader to STORM_CELL elements by overriding its hooks. It names
 * the child tags, supplies a StormCellBuilder and the date format used for VALID_TIME, and adds
 * listeners for HEIGHT and SEVERITY. It also lets an optional GeoOverlayFilter reject cells. The
 * filter is the only state this class keeps, and it is fixed at construction.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.commons.Constants;
import com.valdara.android.weather.maplibrary.dataprovider.config.GeoOverlayFilter;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoDataItemsFactory;
import com.valdara.android.weather.maplibrary.dataprovider.model.StormCellBase;
import com.valdara.android.weather.maplibrary.dataprovider.model.StormCellBaseBuilder;
import com.valdara.android.weather.maplibrary.dataprovider.model.StormCellBuilder;

import java.text.SimpleDateFormat;

class TeSerraStormCellsLoader extends AbstractTeSerraStormCellBaseGeoObjectsLoader {

    private static final String E_STORM_CELL = "STORM_CELL";
    private static final String E_VALID_TIME = "VALID_TIME";
    private static final String E_DIRECTION = "DIRECTION";
    private static final String E_SPEED = "SPEED";
    private static final String E_STORM_ID = "STORM_ID";
    private static final String E_HEIGHT = "HEIGHT";
    private static final String E_SEVERITY = "SEVERITY";

    /**
     * May be null, which makes shouldAddStormCell accept every cell.
     */
    private GeoOverlayFilter mFilter;

    TeSerraStormCellsLoader(Context context,
                            String url,
                            GeoDataType dataType,
                            boolean isDeclutteringEnabled,
                            GeoOverlayFilter filter) {
        super(context, url, dataType, isDeclutteringEnabled);
        mFilter = filter;
    }

    /**
     * Additionally filters storm cells with STORM CELL configurable filter
     */
    @Override
    protected boolean shouldAddStormCell(StormCellBase stormCell) {
        // Short-circuits on a null filter so filter is never called; otherwise the cell, viewed
        // through asStormCell, is kept only when the filter returns true.
        return mFilter == null || mFilter.filter(stormCell.asStormCell());
    }

    @Override
    protected StormCellBuilder createStormCellBuilder() {
        return GeoDataItemsFactory.createStormCellBuilder();
    }

    @Override
    protected String getStormCellElementName() {
        return E_STORM_CELL;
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
     * asStormCellBuilder is called inside each listener, when the element closes, to reach setters
     * that exist only on the storm-cell builder.
     */
    @Override
    protected void initStormCellElementDetails(Element stormCellElement,
                                               final StormCellBaseBuilder stormCellBuilder) {

        stormCellElement.getChild(E_HEIGHT).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                // HEIGHT becomes a float and SEVERITY an int, with 0.0f and 0 passed as the
                // defaults for text that does not parse.
                stormCellBuilder.asStormCellBuilder().setHeight(ParseUtils.floatValue(body, 0.0f));
            }
        });
        stormCellElement.getChild(E_SEVERITY).setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                stormCellBuilder.asStormCellBuilder().setSeverity(ParseUtils.intValue(body, 0));
            }
        });
    }

    @Override
    protected SimpleDateFormat getDateFormatForValidTime() {
        // Returns a shared static SimpleDateFormat; since that class keeps mutable parsing state,
        // the instance must be used by one thread at a time.
        return Constants.GEO_DATA_VALID_TIME_FORMAT;
    }
}
