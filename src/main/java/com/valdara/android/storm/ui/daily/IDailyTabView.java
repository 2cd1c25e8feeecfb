/*
 * Tab view contract that receives one complete DailyData to render.
 */
package com.valdara.android.storm.ui.daily;

import com.valdara.android.storm.ui.homescreen.ITabView;

public interface IDailyTabView extends ITabView {

    void displayDailyData(final DailyData dailyData);

}
