package com.valdara.android.storm.ui.hourly;

import com.valdara.android.storm.ui.homescreen.ITabView;

/**
 * View for the home-screen hourly tab.
 */
public interface IHourlyTabView extends ITabView {

    /**
     * The method invokes by presenter for displaying data for hourly widget.
     * @param hourlyData data for hourly widget.
     */
    void displayHourlyData(HourlyData hourlyData);

}
