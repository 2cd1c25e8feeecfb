/*
 * Tracks which map-settings page is showing and sends a screen analytics event through the bus
 * whenever page 0 or 1 becomes current. The first resume records page 0; later page changes update
 * both the view and the stored index.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;

public class MapSettingsPresenterImpl extends AbstractActivityPresenter implements IMapSettingsPresenter {

    private final Bus bus;
    /**
     * -1 means no page has been recorded yet; once any index is stored, later resumes keep it and
     * send no repeat event.
     */
    private int currentPageIndex = -1;

    public MapSettingsPresenterImpl(Context context,
                                    IAppThemeSettings appThemeSettings,
                                    Bus bus) {
        super(context, appThemeSettings);
        this.bus = bus;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentPageIndex == -1) {
            setCurrentPageIndex(0);
        }
    }

    @Override
    protected IMapSettingsView getView() {
        return (IMapSettingsView) super.getView();
    }

    @Override
    public void onCurrentPageChanged(int index) {
        getView().setCurrentPage(index);
        setCurrentPageIndex(index);
    }

    private void setCurrentPageIndex(int initiallySelectedTab) {
        this.currentPageIndex = initiallySelectedTab;

        // An index other than 0 or 1 is stored but sends no event.
        if(currentPageIndex == 0)
            AnalyticsHelper.sendScreenAnalytics(bus, "MapSettingsData");
        else if (currentPageIndex == 1)
            AnalyticsHelper.sendScreenAnalytics(bus, "MapSettingsOptions");
    }
}
