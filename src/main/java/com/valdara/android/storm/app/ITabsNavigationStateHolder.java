/*
 * Tracks the current tab, both by type and by a deprecated index, as well as the tab order.
 * getTabsOrder takes a caller's list rather than returning one.
 */
package com.valdara.android.storm.app;

import java.util.List;

public interface ITabsNavigationStateHolder {

    int TAB_INDEX_UNDEFINED = -1;

    @Deprecated
    int getCurrentTabIndex();

    @Deprecated
    void setCurrentTabIndex(int currentTabIndex);

    int getCurrentTabType();

    void setCurrentTabType(@WUTabType int currentTabType);

    void getTabsOrder(List<Integer> tabsOrder);

    void setTabsOrder(List<Integer> tabsOrder);
}
