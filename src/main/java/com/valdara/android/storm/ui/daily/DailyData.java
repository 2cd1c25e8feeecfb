package com.valdara.android.storm.ui.daily;

import java.util.List;

/**
 * The rows of the daily tab.
 */
class DailyData {

    /**
     * Null until setItems is called. The list is stored as given, so later changes to it show
     * here.
     */
    private List<DailyTabItem> items;

    List<DailyTabItem> getItems() {
        return items;
    }

    void setItems(List<DailyTabItem> items) {
        this.items = items;
    }
}
