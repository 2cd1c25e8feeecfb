/*
 * Pushes precipitation amount units to the snow cover legend view. A listener registered in
 * onStart and removed in onStop forwards each units change to the view's showScale, so changes
 * between onStop and the next onStart are not seen.
 */
package com.valdara.android.storm.ui.maplegends;

import android.content.Context;

import com.valdara.android.storm.app.IPrecipitationAmountUnitsSettings;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

public class SnowCoverLegendPresenterImpl extends AbstractFragmentPresenter implements ISnowCoverLegendPresenter {

    private final IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings;

    /**
     * Forwards the new units unchanged. It runs only while registered, between onStart and onStop.
     */
    private final IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener
            precipitationAmountUnitsSettingsListener = new IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener() {
        @Override
        public void onCurrentPrecipitationAmountUnitsChanged(IPrecipitationAmountUnitsSettings settings, PrecipitationAmountUnits units) {
            LoggerProvider.getLogger().d(tag, "onCurrentPrecipitationAmountUnitsChanged :: settings = " + settings + ", units = " + units);

            getView().showScale(units);
        }
    };

    public SnowCoverLegendPresenterImpl(Context context, IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings) {
        super(context);

        this.precipitationAmountUnitsSettings = precipitationAmountUnitsSettings;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration follows the base onStart.
        precipitationAmountUnitsSettings.addPrecipitationAmountUnitsSettingsListener(precipitationAmountUnitsSettingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        precipitationAmountUnitsSettings.removePrecipitationAmountUnitsSettingsListener(precipitationAmountUnitsSettingsListener);
    }

    @Override
    protected ISnowCoverLegendView getView() {
        // Narrows the base class view to the snow cover legend view interface.
        return (ISnowCoverLegendView) super.getView();
    }
}
