/*
 * Contract for the settings view. It defines the two tab indices and their array, whose length
 * sets the pager's page count. It also defines the intent extra key for the starting tab and
 * showPage, which the presenter calls to select a page.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.support.annotation.IntDef;

import com.valdara.android.storm.ui.IActivityView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Application Settings View
 */
public interface IAppSettingsView extends IActivityView {
    int VISUAL_STYLE_AND_UNITS_SETTINGS_TAB = 0;
    int PUSH_NOTIFICATION_SETTINGS_TAB = 1;

    int[] APP_SETTINGS_TABS_ARRAY = new int[]{
            VISUAL_STYLE_AND_UNITS_SETTINGS_TAB,
            PUSH_NOTIFICATION_SETTINGS_TAB
    };

    String INITIALLY_SELECTED_TAB_TAG = "IAppSettingsView.INITIALLY_SELECTED_TAB_TAG";

    void showPage(int pageId);

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VISUAL_STYLE_AND_UNITS_SETTINGS_TAB, PUSH_NOTIFICATION_SETTINGS_TAB})
    @interface AppSettingsTabs {

    }
}
