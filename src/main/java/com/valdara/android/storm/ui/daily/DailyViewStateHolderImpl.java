/*
 * In-memory store for a daily list's view state: first visible position, scroll offset, expanded
 * item and the last station details. Each getter returns exactly what was last set, with no
 * validation.
 */
package com.valdara.android.storm.ui.daily;

import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;

class DailyViewStateHolderImpl implements IDailyViewStateHolder {

    private int scrollOffset = 0;

    /**
     * Starts at -1, below any valid list position, until setFirstVisiblePosition is called.
     */
    private int firstVisiblePosition = -1;

    private DailyItem expandedItem;

    private WeatherStationDetails weatherStationDetails;

    @Override
    public int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    @Override
    public void setFirstVisiblePosition(int pos) {
        this.firstVisiblePosition = pos;
    }

    @Override
    public int getScrollOffset() {
        return scrollOffset;
    }

    @Override
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    public DailyItem getExpandedItem() {
        return expandedItem;
    }

    @Override
    public void setExpandedItem(DailyItem expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * Stores the reference as given; it is read back through getWeatherStationDetails.
     */
    @Override
    public void setCurrentData(WeatherStationDetails data) {
        weatherStationDetails = data;
    }

    @Override
    public WeatherStationDetails getWeatherStationDetails() {
        return weatherStationDetails;
    }
}
