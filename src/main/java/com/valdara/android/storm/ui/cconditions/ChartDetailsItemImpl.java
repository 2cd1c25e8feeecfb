/*
 * Details item that also carries a list of numbers for a line chart, set after construction.
 * toString reports the title and the chart values.
 */
package com.valdara.android.storm.ui.cconditions;

import java.util.List;

/**
 * Chart - based item
 */
class ChartDetailsItemImpl extends AbstractDetailsItem {

    /**
     * Stored as passed in, not copied, and null until setLineChartValues is called.
     */
    private List<Number> lineChartValues;

    ChartDetailsItemImpl(@ItemType int itemType, int iconId, String itemTitle) {
        super(itemType, iconId, itemTitle);
    }

    public List<Number> getLineChartValues() {
        return lineChartValues;
    }

    public void setLineChartValues(List<Number> lineChartValues) {
        this.lineChartValues = lineChartValues;
    }

    @Override
    public String toString() {
        return "ChartDetailsItemImpl{" +
                "itemTitle = " + itemTitle +
                "lineChartValues=" + lineChartValues +
                '}';
    }
}
