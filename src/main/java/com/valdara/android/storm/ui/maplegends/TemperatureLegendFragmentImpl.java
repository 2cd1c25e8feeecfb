/*
 * Shows the temperature legend. showScale picks a title and a label array from resources for
 * Celsius or Fahrenheit and writes them into five bound TextViews. The presenter is injected from
 * the app's MVP component and returned to the base fragment through getPresenter.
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

public class TemperatureLegendFragmentImpl extends AbstractPresentedFragment implements ITemperatureLegendView {

    /**
     * Package-visible so the view binder in the same package can assign it.
     */
    @Bind(R.id.temp_legend_title)
    TextView tempLegendTitle;

    @Bind(R.id.temp_legend_label_first)
    TextView tempLegendLabelFirst;

    @Bind(R.id.temp_legend_label_second)
    TextView tempLegendLabelSecond;

    @Bind(R.id.temp_legend_label_third)
    TextView tempLegendLabelThird;

    @Bind(R.id.temp_legend_label_forth)
    TextView tempLegendLabelForth;

    @Bind(R.id.temp_legend_label_fifth)
    TextView tempLegendLabelFifth;

    /**
     * Set during onInjectComponents.
     */
    @Inject
    ITemperatureLegendPresenter presenter;

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ITemperatureLegendPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_temperature_legend;
    }

    @Override
    public void showScale(TemperatureUnits units) {
        LoggerProvider.getLogger().d(tag, "showScale :: units = " + units);

        // A null unit throws NullPointerException at the switch. Any value other than CELSIUS gets
        // the Fahrenheit title and labels, the same as FAHRENHEIT.
        switch (units) {
            case CELSIUS:
                displayTempLegend(getResources().getString(R.string.legend_temp_label_celsius),
                        getResources().getStringArray(R.array.temp_legend_labels_celsius));
                break;
            case FAHRENHEIT:
                displayTempLegend(getResources().getString(R.string.legend_temp_label_fahrenheit),
                        getResources().getStringArray(R.array.temp_legend_labels_fahrenheit));
                break;
            default:
                displayTempLegend(getResources().getString(R.string.legend_temp_label_fahrenheit),
                        getResources().getStringArray(R.array.temp_legend_labels_fahrenheit));
        }
    }

    /**
     * Needs at least five labels: indexes 0 to 4 fill the five TextViews in order, extra entries
     * are ignored, and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private void displayTempLegend(String tempLegendTitleString,
                                        String[] tempLegendLabelsArray) {
        tempLegendTitle.setText(tempLegendTitleString);
        
        tempLegendLabelFirst.setText(tempLegendLabelsArray[0]);
        tempLegendLabelSecond.setText(tempLegendLabelsArray[1]);
        tempLegendLabelThird.setText(tempLegendLabelsArray[2]);
        tempLegendLabelForth.setText(tempLegendLabelsArray[3]);
        tempLegendLabelFifth.setText(tempLegendLabelsArray[4]);
    }
}
