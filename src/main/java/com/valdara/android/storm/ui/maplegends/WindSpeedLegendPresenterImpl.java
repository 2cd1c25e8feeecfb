/*
 * Keeps the wind speed legend view in step with the wind speed units setting. Between onStart and
 * onStop, a listener on the injected settings object passes every units change to the view's
 * showScale. Outside that window the listener is not registered, so no change reaches the view.
 */
package com.valdara.android.storm.ui.maplegends;

import android.content.Context;

import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class WindSpeedLegendPresenterImpl extends AbstractFragmentPresenter
        implements IWindSpeedLegendPresenter {

    private final IWindSpeedUnitsSettings windSpeedUnitsSettings;

    /**
     * Kept as one final instance so that removeWindSpeedUnitsSettingsListener in onStop receives
     * the same object that onStart added.
     */
    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsSettingsListener = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings settings, WindSpeedUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentWindSpeedUnitsChanged :: settings = " + settings + ", units = " + units);
            getView().showScale(units);
        }
    };

    public WindSpeedLegendPresenterImpl(Context context, IWindSpeedUnitsSettings windSpeedUnitsSettings) {
        super(context);
        this.windSpeedUnitsSettings = windSpeedUnitsSettings;
    }

    @Override
    public void onStart() {
        super.onStart();

        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
    }

    @Override
    protected IWindSpeedLegendView getView() {
        // The cast works only if the attached view implements IWindSpeedLegendView; any other view
        // throws ClassCastException when the listener fires.
        return (IWindSpeedLegendView) super.getView();
    }
}
