/*
 * Declares what the push-notification settings tab can display and which screens it can open, with
 * the request codes that tell apart results from the alerting-types and location screens. The
 * location code has the same value, 101, as the one in the push-notification types view.
 */
package com.valdara.android.storm.ui.settingsscreen;

import com.valdara.android.storm.app.PrecipitationAlertingLevel;
import com.valdara.android.storm.ui.IFragmentView;
import com.valdara.android.storm.ui.SeekbarWithIntervals;

import java.util.ArrayList;

/**
 * UI Fragment for Push notifications settings screen
 */
public interface IPushNotificationsSettingsTabView extends IFragmentView {
    int REQUEST_CODE_ALERTING_TYPES = 102;
    int REQUEST_CODE_LOCATION = 101;

    void showNotificationsEnabled(boolean isEnabled);

    void showSpecificLocation(String locationName);

    void showEnableAlertTypes(String alertingTypes);

    void showLocationScreen();

    void showAlertingTypesScreen(boolean isFirsttime);

    void showAlertingDistance(int value, int max);

    void showAlertingLevel(PrecipitationAlertingLevel level);

    void updateAllIntervals(ArrayList<SeekbarWithIntervals.Interval> intervals);
}
