/*
 * State contract for the daily list: first visible position, scroll offset, and the currently
 * expanded item.
 */
package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.IViewStateHolder;

interface IDailyViewStateHolder extends IViewStateHolder {

    int getFirstVisiblePosition();

    void setFirstVisiblePosition(int pos);

    int getScrollOffset();

    void setScrollOffset(int scrollOffset);

    DailyItem getExpandedItem();

    void setExpandedItem(DailyItem expandedItem);

}
