/*
 * Keeps a temperature legend view in step with the user's temperature units. While the presenter
 * is started, a listener registered on the injected settings object passes each units change to
 * the view's showScale. The listener is added in onStart and removed in onStop, so changes that
 * arrive between a stop and the next start never reach the view.
 */
package com.valdara.android.storm.ui.maplegends;

import android.content.Context;

import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class TemperatureLegendPresenterImpl extends AbstractFragmentPresenter
        implements ITemperatureLegendPresenter {

    private final ITemperatureUnitsSettings tempUnitsSettings;

    /**
     * Held in a final field so that onStop removes the same object that onStart added; a new
     * anonymous listener created at removal time would be a different instance from the registered
     * one.
     */
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener tempUnitsListener = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings settings, TemperatureUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentTempUnitsChanged :: settings = " + settings + ", units = " + units);
            getView().showScale(units);
        }
    };

    public TemperatureLegendPresenterImpl(Context context, ITemperatureUnitsSettings tempUnitsSettings) {
        super(context);
        this.tempUnitsSettings = tempUnitsSettings;
    }

    @Override
    protected ITemperatureLegendView getView() {
        return (ITemperatureLegendView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();

        tempUnitsSettings.addTemperatureUnitsSettingsListener(tempUnitsListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        tempUnitsSettings.removeTemperatureUnitsSettingsListener(tempUnitsListener);
    }
}
