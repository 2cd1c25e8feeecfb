package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Details data object
 */
class DetailsData {
    /**
     * Kept in display order, which is the order of item types 1 to 10.
     */
    private List<AbstractDetailsItem> detailsItems;

    private DetailsData(List<AbstractDetailsItem> items) {
        this.detailsItems = items;
    }

    /**
     * Builds one empty item for each item type from 1 to 10; the source flag is passed on to the
     * factory for every item.
     */
    static DetailsData newInstanceWithEmptyItems(Context context, boolean isWeatherStationSource){
        List<AbstractDetailsItem> detailsItems = new ArrayList<AbstractDetailsItem>(10);

        // item types 1..10, in display order
        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 1, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 2, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 3, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 4, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 5, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 6, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 7, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 8, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 9, isWeatherStationSource));

        detailsItems.add(DetailsItemsFactory.createDetailsItem(
                context, 10, isWeatherStationSource));

        DetailsData detailsData = new DetailsData(detailsItems);
        return detailsData;
    }

    public List<AbstractDetailsItem> getDetailsItems() {
        return detailsItems;
    }

    /**
     * Replaces the list as given, so the caller's order and contents become the display order.
     */
    public void setDetailsItems(List<AbstractDetailsItem> items) {
        this.detailsItems = items;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());

        builder.append("[").append(detailsItems).append("]");

        return builder.toString();
    }
}
