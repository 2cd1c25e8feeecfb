/*
 * Fragment view contract: render a daily list with its expanded item and scroll position, or a
 * no-data state.
 */
package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.List;

public interface IDailyView extends IFragmentView {

    void displayDailyList(final List<DailyItem> items, final DailyItem expandedItem,
                          final int firstPosition, final int topOffset);

    void displayNoData();

}
