/*
 * Details tile view that sets up its items, refreshes their values, and redraws charts from
 * DetailsData.
 */
package com.valdara.android.storm.ui.cconditions;

public interface IDetailsTileView extends ICConditionsTileView {

    void initDetailsItems(DetailsData data);

    void updateDetailsData(DetailsData data);

    void updateCharts(DetailsData data);

}
