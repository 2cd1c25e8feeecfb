/*
 * Tracks which settings tab is open and sends a screen analytics event each time the page index is
 * set. The activity supplies the initial tab, and both that tab and the current index are kept
 * across recreation through the saved state bundle. On each resume, an unset index is replaced by
 * the initial tab before the view is asked to show the page.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;

/**
 * Implementation of the {@link IAppSettingsPresenter} interface.
 */
public class AppSettingsPresenterImpl extends AbstractActivityPresenter
        implements IAppSettingsPresenter, IInitiallySelectedTabHolder {

    private static final String INITIALLY_SELECTED_PAGE_TAG = AppSettingsPresenterImpl.class.getName()
            + "INITIALLY_SELECTED_PAGE_TAG";

    private static final String CURRENTLY_OPENED_PAGE_TAG = AppSettingsPresenterImpl.class.getName()
            + "CURRENTLY_OPENED_PAGE_TAG";
    private final Bus bus;

    private int initiallySelectedTab;

    /**
     * A value of -1 means no page has been chosen yet.
     */
    private int currentPageIndex = -1;

    public AppSettingsPresenterImpl(Context context,
                                    IAppThemeSettings appThemeSettings,
                                    Bus bus) {
        super(context, appThemeSettings);
        this.bus = bus;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Restores both values after recreation; a missing current index stays -1.
        if (savedState != null) {
            initiallySelectedTab = savedState.getInt(INITIALLY_SELECTED_PAGE_TAG,
                    IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB);
            currentPageIndex = savedState.getInt(CURRENTLY_OPENED_PAGE_TAG, -1);
        }
    }

    @Override
    public void onResume() {

        // Analytics are sent on resume only while the index is unset. Example: a first resume with
        // initial tab 1 sends SettingsAlerting, but a later resume with index 1 just shows the
        // page again.
        if (currentPageIndex == -1) {
            setCurrentPageIndex(initiallySelectedTab);
        }
        getView().showPage(currentPageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(INITIALLY_SELECTED_PAGE_TAG, initiallySelectedTab);
        outState.putInt(CURRENTLY_OPENED_PAGE_TAG, currentPageIndex);
    }

    @Override
    protected IAppSettingsView getView() {
        return (IAppSettingsView) super.getView();
    }

    @Override
    public void onCurrentPageChanged(int pageId) {
        setCurrentPageIndex(pageId);
    }

    @Override
    public void setInitiallySelectedTab(int initiallySelectedTab) {
        this.initiallySelectedTab = initiallySelectedTab;
    }

    /**
     * Any index other than the two known tabs is stored but sends no analytics.
     */
    private void setCurrentPageIndex(int pageIndex) {
        this.currentPageIndex = pageIndex;
        if (this.currentPageIndex == IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB) {
            AnalyticsHelper.sendScreenAnalytics(bus, "SettingsPrefs");
        } else if (this.currentPageIndex == IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB) {
            AnalyticsHelper.sendScreenAnalytics(bus, "SettingsAlerting");
        }

    }
}
