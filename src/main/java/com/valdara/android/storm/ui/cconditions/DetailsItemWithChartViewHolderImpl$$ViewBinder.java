/*
 * Binds the two views that the chart row holder declares on top of its parent's. bind lets the
 * parent binder fill the inherited fields first, then looks up the chart and the no-data label in
 * source. unbind clears both fields after the parent's unbind, so the holder stops referencing its
 * views.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

/**
 * Butter knife auto-generator
 *
 */
public class DetailsItemWithChartViewHolderImpl$$ViewBinder<T extends DetailsItemWithChartViewHolderImpl>
    extends AbstractDetailsItemViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.chart, "field 'chartView'");
        target.chartView = finder.castView(view, R.id.chart, "field 'chartView'");
        view = finder.findRequiredView(source, R.id.no_data_label, "field 'noDataLabel'");
        target.noDataLabel = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.chartView = null;
        target.noDataLabel = null;
    }
}
