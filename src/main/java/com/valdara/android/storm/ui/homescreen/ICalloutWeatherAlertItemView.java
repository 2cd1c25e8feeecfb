/*
 * View contract for a weather alert callout: indicator icon, title, description, whether details
 * exist, and showing details given a URL.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;

public interface ICalloutWeatherAlertItemView extends IFragmentView {
    void showIndicator(int indicatorResId);

    void showTitle(String title);

    void showDescription(String title);

    void showIsDetailsAvailable(boolean isDetailsAvailable);

    void showWeatherAlertDetails(String weatherAlertDetailsUrl);
}
