/*
 * Activity view for weather alert details: shows the description, start and end times and
 * statement text, and hides the loading progress indicator.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IActivityView;

public interface ICalloutWeatherAlertItemDetailsView extends IActivityView {

    void showDescription(String description);

    void showStartTime(String startTime);

    void showEndTime(String startTime);

    void showStatement(String statement);

    void hideLoadingProgress();
}
