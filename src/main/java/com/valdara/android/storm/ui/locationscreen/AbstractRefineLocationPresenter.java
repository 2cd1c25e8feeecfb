/*
 * Base for the refine-location presenter: it narrows the view type to IRefineLocationView and
 * holds the LocationInfo being refined. The package-private setter is the only way to supply it,
 * so subclasses read null until code in this package calls it.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Context;

import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractActivityPresenter;

abstract class AbstractRefineLocationPresenter extends AbstractActivityPresenter implements IRefineLocationPresenter {

    private LocationInfo refineLocationInfo;

    public AbstractRefineLocationPresenter(Context context, IAppThemeSettings themeSettings) {
        super(context, themeSettings);
    }

    @Override
    protected IRefineLocationView getView() {
        return (IRefineLocationView) super.getView();
    }

    void setRefineLocationInfo(LocationInfo refineLocationInfo) {
        this.refineLocationInfo = refineLocationInfo;
    }

    protected LocationInfo getRefineLocationInfo() {
        return refineLocationInfo;
    }
}
