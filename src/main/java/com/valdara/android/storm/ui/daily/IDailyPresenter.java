/*
 * Presenter contract for a daily fragment, receiving scroll position reports and item expansion
 * events.
 */
package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface IDailyPresenter extends IFragmentPresenter {

    void onScrollFinished(int firstVisiblePosition, int scrollOffset);

    void onItemExpanded(DailyItem item);

}
