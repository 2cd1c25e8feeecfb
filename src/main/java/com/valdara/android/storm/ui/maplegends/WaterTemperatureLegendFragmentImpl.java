/*
 * Shows the water temperature map legend: a title and five scale labels whose text depends on the
 * temperature unit. The fragment gets its presenter by injection from the app's MVP component,
 * inflates a fixed layout, and has its TextView fields filled through the matching view binder.
 * The presenter calls showScale, which picks a title string and a label array for the unit and
 * passes both to displayTempLegend to write into the views.
 */
package com.valdara.android.storm.ui.maplegends;

import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

public class WaterTemperatureLegendFragmentImpl extends AbstractPresentedFragment implements IWaterTemperatureLegendView {

    @Inject
    IWaterTemperatureLegendPresenter presenter;

    @Bind(R.id.water_temp_legend_title)
    TextView waterTempLegendTitle;

    @Bind(R.id.water_temp_legend_scale_label_1)
    TextView waterTempLegendScaleLabel1;

    @Bind(R.id.water_temp_legend_scale_label_2)
    TextView waterTempLegendScaleLabel2;

    @Bind(R.id.water_temp_legend_scale_label_3)
    TextView waterTempLegendScaleLabel3;

    @Bind(R.id.water_temp_legend_scale_label_4)
    TextView waterTempLegendScaleLabel4;

    @Bind(R.id.water_temp_legend_scale_label_5)
    TextView waterTempLegendScaleLabel5;

    @Override
    public void showScale(TemperatureUnits units) {
        LoggerProvider.getLogger().d(tag, "showScale :: units = " + units);
        // A null units value makes this switch throw NullPointerException. Any unit other than
        // CELSIUS or FAHRENHEIT falls through to default, which shows the Fahrenheit title and
        // labels.
        switch (units) {
            case CELSIUS:
                displayTempLegend(getString(R.string.legend_water_temp_label_celsius),
                        getResources().getStringArray(R.array.water_temp_legend_labels_celsius));
                break;
            case FAHRENHEIT:
                displayTempLegend(getString(R.string.legend_water_temp_label_fahrenheit),
                        getResources().getStringArray(R.array.water_temp_legend_labels_fahrenheit));
                break;
            default:
                displayTempLegend(getString(R.string.legend_water_temp_label_fahrenheit),
                        getResources().getStringArray(R.array.water_temp_legend_labels_fahrenheit));
                break;
        }
    }

    @Override
    protected void onInjectComponents(StormApp stormApp) {
        stormApp.getMVPComponent().inject(this);
    }

    @Override
    protected IWaterTemperatureLegendPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_water_temperature_legend;
    }

    /**
     * The label array needs at least five entries: indices 0 to 4 fill labels 1 to 5 in order, a
     * shorter array throws ArrayIndexOutOfBoundsException, and any extra entries are ignored. This
     * must run after bind and before unbind, because unbind sets these fields to null.
     */
    private void displayTempLegend(String tempLegendTitle, String[] tempLegendLabels) {
        waterTempLegendTitle.setText(tempLegendTitle);
        waterTempLegendScaleLabel1.setText(tempLegendLabels[0]);
        waterTempLegendScaleLabel2.setText(tempLegendLabels[1]);
        waterTempLegendScaleLabel3.setText(tempLegendLabels[2]);
        waterTempLegendScaleLabel4.setText(tempLegendLabels[3]);
        waterTempLegendScaleLabel5.setText(tempLegendLabels[4]);
    }
}
