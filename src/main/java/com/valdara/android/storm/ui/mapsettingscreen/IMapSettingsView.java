package com.valdara.android.storm.ui.mapsettingscreen;

import android.support.annotation.IntDef;

import com.valdara.android.storm.ui.IActivityView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The view of the Map Settings screen
 */
public interface IMapSettingsView extends IActivityView {

    /**
     * These values match the pager positions used by the activity, so a tab constant can be passed
     * straight to setCurrentItem.
     */
    int DATA_MAP_SETTINGS_TAB = 0;
    int OPTIONS_MAP_SETTINGS_TAB = 1;

    /**
     * Source-only retention, so callers are checked by lint only and any int still compiles.
     */
    @IntDef({DATA_MAP_SETTINGS_TAB, OPTIONS_MAP_SETTINGS_TAB})
    @Retention(RetentionPolicy.SOURCE)
    @interface MapSettingsTabs {}

    /**
     * Sets the current page of the Map Settings screens view pager
     *
     * @param currentPage current page of the view pager
     */
    void setCurrentPage(@MapSettingsTabs int currentPage);

}
