package com.valdara.android.storm.ui.mapsettingscreen;

import com.valdara.android.storm.ui.IActivityPresenter;

/**
 * The presenter that handles current page change of the Map Settings screen.
 */
public interface IMapSettingsPresenter extends IActivityPresenter {

    /**
     * Handles current page change of the Map Settings screen.
     *
     * @param currentPage current page of the view pager
     */
    void onCurrentPageChanged(@IMapSettingsView.MapSettingsTabs int currentPage);

}
