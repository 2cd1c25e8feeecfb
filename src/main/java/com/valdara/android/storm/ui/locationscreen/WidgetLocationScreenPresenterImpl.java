/*
 * Applies a location the user chooses to the current-location manager of a single widget. A saved
 * location is applied and the screen closed straight away. A suggested location is first sent to
 * the view for refining, and the refined result is applied in the same way. setWidgetId must run
 * before the manager is looked up, or no manager is returned.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Context;

import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.app.IWidgetLocationInfoManagerProvider;
import com.valdara.android.storm.location.database.dao.LocationInfo;

public class WidgetLocationScreenPresenterImpl extends AbstractLocationScreenPresenter
    implements IWidgetLocationScreenPresenter {

    private final IWidgetLocationInfoManagerProvider locationInfoManagerProvider;

    /**
     * -1 means no widget id has been set yet.
     */
    private int widgetId = -1;

    public WidgetLocationScreenPresenterImpl(Context context,
                                             IAppThemeSettings themeSettings,
                                             IWidgetLocationInfoManagerProvider locationInfoManagerProvider) {
        super(context, themeSettings);
        this.locationInfoManagerProvider = locationInfoManagerProvider;
    }
    @Override
    protected ICurrentLocationInfoManager getCurrentLocationInfoManager() {
       // With no widget id it returns null; for example, widgetId 7 returns the manager the
       // provider holds for widget 7.
       return widgetId != -1 ?
               locationInfoManagerProvider.getWidgetCurrentLocationInfoManager(widgetId) : null;
    }

    @Override
    protected void onSavedLocationSelected(LocationInfo locationInfo) {
        // A null selection is ignored, and the screen stays open.
        if(locationInfo != null) {
            setupCurrentLocationAndClose(locationInfo);
        }
    }

    @Override
    protected void onSuggestedLocationSelected(LocationInfo locationInfo) {
        if(locationInfo != null) {
            // The refined location comes back through onRefineLocationSuccess, which then applies
            // it and closes.
            getView().refineLocation(locationInfo);
        }
    }

    @Override
    protected void onRefineLocationSuccess(LocationInfo refineLocationInfo) {
        if(refineLocationInfo != null) {
            setupCurrentLocationAndClose(refineLocationInfo);
        }
    }

    @Override
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
}
