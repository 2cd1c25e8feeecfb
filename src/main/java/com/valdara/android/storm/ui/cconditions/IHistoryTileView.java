/*
 * History tile view showing a day-in-history model or a no-data state; the presenter picks one on
 * each update.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.custom.dayinhistory.DayInHistoryDataViewModel;

public interface IHistoryTileView extends ICConditionsTileView {

    void showData(DayInHistoryDataViewModel viewModel);

    void showNoData();

}
