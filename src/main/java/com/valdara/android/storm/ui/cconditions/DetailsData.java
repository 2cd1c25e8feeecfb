/*
 * Holds the ordered list of detail items. A factory method builds it by asking DetailsItemsFactory
 * for one item of each of ten types, using the same context and source flag for each. The list can
 * later be replaced through its setter, and toString prints the class name with the items for
 * logging.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Details data object
 */
class DetailsData {
    private List<AbstractDetailsItem> detailsItems;

    /**
     * Private so that instances come from newInstanceWithEmptyItems; the list is stored as the
     * reference it is given.
     */
    private DetailsData(List<AbstractDetailsItem> items) {
        this.detailsItems = items;
    }

    static DetailsData newInstanceWithEmptyItems(Context context, boolean isWeatherStationSource){
        // Capacity matches the ten items added below.
        List<AbstractDetailsItem> detailsItems = new ArrayList<AbstractDetailsItem>(10);

        // item types 1..10, in display order
        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_TEMPERATURE, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_FEELS_LIKE, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_HUMIDITY, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_WIND_SPEED, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_WIND_GUSTS, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_DEWPOINT, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_PRESSURE, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_VISIBILITY, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_RAIN_ACCUM, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, AbstractDetailsItem.ITEM_TYPE_HI_LO, isWeatherStationSource));

        DetailsData detailsData = new DetailsData(detailsItems);
        return detailsData;
    }

    public List<AbstractDetailsItem> getDetailsItems() {
        return detailsItems;
    }

    /**
     * Replaces the whole list reference; anyone holding the previous list keeps the old one.
     */
    public void setDetailsItems(List<AbstractDetailsItem> items) {
        this.detailsItems = items;
    }

    @Override
    public String toString() {
        // Output looks like DetailsData[...], with the list's own toString inside the brackets.
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());

        builder.append("[").append(detailsItems).append("]");

        return builder.toString();
    }
}
