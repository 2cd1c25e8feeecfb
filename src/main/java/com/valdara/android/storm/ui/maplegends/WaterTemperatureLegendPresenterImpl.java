/*
 * Keeps the water temperature legend view in step with the temperature units setting. Between
 * onStart and onStop, a listener on the injected settings object passes every units change
 * straight to the view's showScale. Outside that window the listener is not registered, so no
 * change reaches the view.
 */
package com.valdara.android.storm.ui.maplegends;

import android.content.Context;

import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class WaterTemperatureLegendPresenterImpl extends AbstractFragmentPresenter
        implements IWaterTemperatureLegendPresenter {

    private final ITemperatureUnitsSettings temperatureUnitsSettings;

    /**
     * Kept as one final instance so that removeTemperatureUnitsSettingsListener in onStop receives
     * the same object that onStart added.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener tempUnitsListener = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings,
                TemperatureUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentTempUnitsChanged :: settings = " + settings + ", units = " + units);
            getView().showScale(units);
        }
    };

    public WaterTemperatureLegendPresenterImpl(Context context,
            ITemperatureUnitsSettings tempSettings) {
        super(context);
        this.temperatureUnitsSettings = tempSettings;
    }

    @Override
    public void onStart() {
        super.onStart();

        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(tempUnitsListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(tempUnitsListener);
    }

    @Override
    protected IWaterTemperatureLegendView getView() {
        // The cast works only if the view attached to the base presenter implements
        // IWaterTemperatureLegendView; any other view throws ClassCastException when the listener
        // fires.
        return (IWaterTemperatureLegendView) super.getView();
    }
}
