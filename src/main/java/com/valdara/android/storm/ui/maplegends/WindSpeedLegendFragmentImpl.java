/*
 * Shows the wind speed map legend: a title and five scale labels whose text depends on the wind
 * speed unit. The fragment gets its presenter by injection from the app's MVP component, inflates
 * a fixed layout, and has its TextView fields filled through the matching view binder. The
 * presenter calls showScale, which picks a title string and a label array for the unit and passes
 * both to displayScaleLabels.
 */
package com.valdara.android.storm.ui.maplegends;

import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

public class WindSpeedLegendFragmentImpl extends AbstractPresentedFragment implements IWindSpeedLegendView {

    @Inject
    IWindSpeedLegendPresenter presenter;

    @Bind(R.id.wind_speed_legend_title)
    TextView windSpeedLegendTitle;

    @Bind(R.id.wind_speed_legend_scale_label_1)
    TextView windSpeedLegendScaleLabel1;

    @Bind(R.id.wind_speed_legend_scale_label_2)
    TextView windSpeedLegendScaleLabel2;

    @Bind(R.id.wind_speed_legend_scale_label_3)
    TextView windSpeedLegendScaleLabel3;

    @Bind(R.id.wind_speed_legend_scale_label_4)
    TextView windSpeedLegendScaleLabel4;

    @Bind(R.id.wind_speed_legend_scale_label_5)
    TextView windSpeedLegendScaleLabel5;

    @Override
    public void showScale(WindSpeedUnits units) {
        LoggerProvider.getLogger().d(tag, "showScale :: units = " + units);
        // A null units value makes this switch throw NullPointerException. MPH, KMH and KNOTS each
        // get their own title and label array, and any other unit falls through to default, which
        // uses the MPH resources. For example, KNOTS loads the knots title and the kts array.
        switch (units) {
            case MPH:
                displayScaleLabels(getString(R.string.legend_wind_speed_label_mph),
                        getResources().getStringArray(R.array.wind_speed_legend_labels_mph));
                break;
            case KMH:
                displayScaleLabels(getString(R.string.legend_wind_speed_label_kph),
                        getResources().getStringArray(R.array.wind_speed_legend_labels_kph));
                break;
            case KNOTS:
                displayScaleLabels(getString(R.string.legend_wind_speed_label_knots),
                        getResources().getStringArray(R.array.wind_speed_legend_labels_kts));
                break;
            default:
                displayScaleLabels(getString(R.string.legend_wind_speed_label_mph),
                        getResources().getStringArray(R.array.wind_speed_legend_labels_mph));
                break;
        }
    }

    @Override
    protected void onInjectComponents(StormApp stormApp) {
        stormApp.getMVPComponent().inject(this);
    }

    @Override
    protected IWindSpeedLegendPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wind_speed_legend;
    }

    /**
     * The label array needs at least five entries: indices 0 to 4 fill labels 1 to 5 in order, a
     * shorter array throws ArrayIndexOutOfBoundsException, and any extra entries are ignored. This
     * must run after bind and before unbind, because unbind sets these fields to null.
     */
    private void displayScaleLabels(String scaleTitle, String[] scaleLabels) {
        windSpeedLegendTitle.setText(scaleTitle);
        windSpeedLegendScaleLabel1.setText(scaleLabels[0]);
        windSpeedLegendScaleLabel2.setText(scaleLabels[1]);
        windSpeedLegendScaleLabel3.setText(scaleLabels[2]);
        windSpeedLegendScaleLabel4.setText(scaleLabels[3]);
        windSpeedLegendScaleLabel5.setText(scaleLabels[4]);
    }
}
