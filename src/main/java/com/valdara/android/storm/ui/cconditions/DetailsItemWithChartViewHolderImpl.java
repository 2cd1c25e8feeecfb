package com.valdara.android.storm.ui.cconditions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import butterknife.Bind;

import com.valdara.android.storm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item view holder with a {@link com.valdara.android.storm.ui.cconditions.SimpleLineChartView}
 * of the line chart values, or a "no data" label when there are none.
 */
class DetailsItemWithChartViewHolderImpl extends AbstractDetailsItemViewHolder {

    @Bind(R.id.chart) SimpleLineChartView chartView;
    @Bind(R.id.no_data_label) View noDataLabel;

    public DetailsItemWithChartViewHolderImpl(View itemView) {
        super(itemView);
    }

    /**
     * Wraps the single fill animator in a set so the animation manager always receives one
     * combined animator per item.
     */
    @Override
    public Animator[] getAnimators() {
        List<Animator> animations = new ArrayList<>();
        // animation for fill percent of the line chart
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(chartView, "fillPercent",
                0.01f, 1f);
        objectAnimator.setDuration(itemView.getContext().getResources().getInteger(
                R.integer.cc_details_charts_animation_duration));
        animations.add(objectAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        return new Animator[]{animatorSet};
    }

    void displayItem(ChartDetailsItemImpl detailsItem) {
        super.displayItem(detailsItem);
        List<Number> lineChartValues = detailsItem.getLineChartValues();
        // Both null and empty value lists fall through to the "no data" label, so the chart is
        // never drawn without values.
        if (lineChartValues != null && !lineChartValues.isEmpty()) {
            noDataLabel.setVisibility(View.GONE);
            chartView.setVisibility(View.VISIBLE);
            // set to invisible before set values because fill animation will be played
            chartView.setFillPercent(0);
            chartView.setValues(detailsItem.getLineChartValues());
        } else {
            noDataLabel.setVisibility(View.VISIBLE);
            chartView.setVisibility(View.GONE);
        }
    }

}
