/*
 * Shows the snow cover legend: a title and five scale labels, with text picked from string
 * resources by the precipitation units passed to showScale. The presenter is injected through the
 * app's MVP component, and the layout's views are assigned to the annotated fields.
 */
package com.valdara.android.storm.ui.maplegends;

import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;

import javax.inject.Inject;

public class SnowCoverLegendFragmentImpl extends AbstractPresentedFragment implements ISnowCoverLegendView {

    /**
     * These fields are package-visible because the view binder in the same package assigns them
     * directly.
     */
    @Bind(R.id.snow_cover_legend_title)
    TextView snowCoverLegendTitle;

    @Bind(R.id.snow_cover_legend_scale_label_1)
    TextView snowCoverLegendScaleLabel1;

    @Bind(R.id.snow_cover_legend_scale_label_2)
    TextView snowCoverLegendScaleLabel2;

    @Bind(R.id.snow_cover_legend_scale_label_3)
    TextView snowCoverLegendScaleLabel3;

    @Bind(R.id.snow_cover_legend_scale_label_4)
    TextView snowCoverLegendScaleLabel4;

    @Bind(R.id.snow_cover_legend_scale_label_5)
    TextView snowCoverLegendScaleLabel5;

    /**
     * Set in onInjectComponents and handed to the base fragment through getPresenter.
     */
    @Inject
    ISnowCoverLegendPresenter presenter;

    @Override
    public void showScale(PrecipitationAmountUnits units) {
        // units must not be null, because switching on a null enum throws NullPointerException.
        // Any value other than INCHES or CENTIMETERS gets the inches title and labels.
        switch (units) {
            case INCHES:
                displayScaleLabels(getString(R.string.legend_snow_cover_label_inches),
                        getResources().getStringArray(R.array.snow_cover_legend_labels_inches));
                break;
            case CENTIMETERS:
                displayScaleLabels(getString(R.string.legend_snow_cover_label_centimeters),
                        getResources().getStringArray(R.array.snow_cover_legend_labels_centimeters));
                break;
            default:
                displayScaleLabels(getString(R.string.legend_snow_cover_label_inches),
                        getResources().getStringArray(R.array.snow_cover_legend_labels_inches));
                break;
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected ISnowCoverLegendPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_snow_cover_legend;
    }

    /**
     * The label array needs at least five entries: only indexes 0 to 4 are used, and a shorter
     * array throws ArrayIndexOutOfBoundsException. The bound views must be present.
     */
    private void displayScaleLabels(String titleString, String[] scaleLabelsArray) {
        snowCoverLegendTitle.setText(titleString);

        snowCoverLegendScaleLabel1.setText(scaleLabelsArray[0]);
        snowCoverLegendScaleLabel2.setText(scaleLabelsArray[1]);
        snowCoverLegendScaleLabel3.setText(scaleLabelsArray[2]);
        snowCoverLegendScaleLabel4.setText(scaleLabelsArray[3]);
        snowCoverLegendScaleLabel5.setText(scaleLabelsArray[4]);
    }
}
