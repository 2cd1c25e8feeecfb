/*
 * Collects storm cells while SAX parses a document. Text listeners on the child elements of each
 * storm cell element fill one shared builder. When the element ends, the builder produces a
 * StormCellBase, which is kept if shouldAddStormCell accepts it. Subclasses supply the element
 * names, the valid-time date format, the builder, and any extra child listeners, while this class
 * fixes the order in which listeners are registered.
 */
package com.valdara.android.weather.maplibrary.dataprovider;

import android.content.Context;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import com.valdara.android.weather.commons.ParseUtils;
import com.valdara.android.weather.maplibrary.dataprovider.model.StormCellBase;
import com.valdara.android.weather.maplibrary.dataprovider.model.StormCellBaseBuilder;

import java.text.SimpleDateFormat;

abstract class AbstractTeSerraStormCellBaseGeoObjectsLoader extends AbstractTeSerraGeoObjectsLoader {

    AbstractTeSerraStormCellBaseGeoObjectsLoader(
            Context context,
            String storageUrl,
            GeoDataType dataType,
            boolean declutteringAlgorithmEnabled) {
        super(context, storageUrl, dataType, declutteringAlgorithmEnabled);
    }

    @Override
    protected final void initGeoObjectElement(Element geoObjectElementParent,
                                              final GeoDataType dataType) {
        Element stormCellElement = geoObjectElementParent.getChild(getStormCellElementName());
        // One builder is shared by every storm cell element under this parent. The end listener
        // must call reset after each build, or values from one cell would carry over into the next
        // cell when that cell lacks a field.
        final StormCellBaseBuilder stormCellBuilder = createStormCellBuilder();
        stormCellElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                StormCellBase stormCell = stormCellBuilder.setGeoDataType(dataType).build();
                if (shouldAddStormCell(stormCell)) {
                    addParsedGeoObject(stormCell);
                }
                stormCellBuilder.reset();
            }
        });

        registerLongitudeLatitudeListeners(stormCellElement, stormCellBuilder);
        stormCellElement.getChild(getValidTimeElementName()).setEndTextElementListener(
                new EndTextElementListener() {
                    @Override
                    public void end(String validTimeString) {
                        // Parses the text with the date format the subclass provides.
                        stormCellBuilder.setValidTime(ParseUtils.dateValue(validTimeString,
                                getDateFormatForValidTime()));
                    }
                });
        stormCellElement.getChild(getDirectionElementName()).setEndTextElementListener(
                new EndTextElementListener() {
                    @Override
                    public void end(String directionString) {
                        // reverse the reported direction
                        float direction = 180 + ParseUtils.floatValue(directionString, 0);
                        direction %= 360;
                        stormCellBuilder.setDirection(direction);
                    }
                });
        stormCellElement.getChild(getSpeedElementName()).setEndTextElementListener(
                new EndTextElementListener() {
                    @Override
                    public void end(String speedString) {
                        // Text that does not parse gives a speed of 0.
                        stormCellBuilder.setSpeed(ParseUtils.floatValue(speedString, 0));
                    }
                });

        stormCellElement.getChild(getStormIdElementName()).setEndTextElementListener(
                new EndTextElementListener() {
                    @Override
                    public void end(String stormId) {
                        stormCellBuilder.setStormId(stormId);
                    }
                });
        // Runs last so a subclass can attach listeners for its own child elements to the same
        // element and builder.
        initStormCellElementDetails(stormCellElement, stormCellBuilder);
    }

    /**
     * Accepts every cell by default; subclasses override this to filter cells out before they are
     * added.
     */
    protected boolean shouldAddStormCell(StormCellBase stormCell) {
        return true;
    }

    protected abstract String getStormCellElementName();

    protected abstract SimpleDateFormat getDateFormatForValidTime();

    protected abstract String getValidTimeElementName();

    protected abstract String getDirectionElementName();

    protected abstract String getSpeedElementName();

    protected abstract String getStormIdElementName();

    protected abstract StormCellBaseBuilder createStormCellBuilder();

    protected abstract void initStormCellElementDetails(
            Element stormCellElement, StormCellBaseBuilder stormCellBuilder);
}
