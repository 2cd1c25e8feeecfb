/*
 * Fills the six TextView fields of a WindSpeedLegendFragmentImpl from its inflated layout, and
 * clears them again. bind looks up each id in source through the finder, passing the quoted field
 * name for its error message, then casts the view to the field's type. unbind sets every field
 * back to null so the target stops holding its views. Each id here must match the id in that
 * field's Bind annotation on the fragment.
 */
package com.valdara.android.storm.ui.maplegends;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class WindSpeedLegendFragmentImpl$$ViewBinder<T extends WindSpeedLegendFragmentImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout has no view with this id,
    // so a missing view is caught when binding rather than when showScale first writes to it.
    view = finder.findRequiredView(source, R.id.wind_speed_legend_title, "field 'windSpeedLegendTitle'");
    target.windSpeedLegendTitle = finder.castView(view, R.id.wind_speed_legend_title, "field 'windSpeedLegendTitle'");
    view = finder.findRequiredView(source, R.id.wind_speed_legend_scale_label_1, "field 'windSpeedLegendScaleLabel1'");
    target.windSpeedLegendScaleLabel1 = finder.castView(view, R.id.wind_speed_legend_scale_label_1, "field 'windSpeedLegendScaleLabel1'");
    view = finder.findRequiredView(source, R.id.wind_speed_legend_scale_label_2, "field 'windSpeedLegendScaleLabel2'");
    target.windSpeedLegendScaleLabel2 = finder.castView(view, R.id.wind_speed_legend_scale_label_2, "field 'windSpeedLegendScaleLabel2'");
    view = finder.findRequiredView(source, R.id.wind_speed_legend_scale_label_3, "field 'windSpeedLegendScaleLabel3'");
    target.windSpeedLegendScaleLabel3 = finder.castView(view, R.id.wind_speed_legend_scale_label_3, "field 'windSpeedLegendScaleLabel3'");
    view = finder.findRequiredView(source, R.id.wind_speed_legend_scale_label_4, "field 'windSpeedLegendScaleLabel4'");
    target.windSpeedLegendScaleLabel4 = finder.castView(view, R.id.wind_speed_legend_scale_label_4, "field 'windSpeedLegendScaleLabel4'");
    view = finder.findRequiredView(source, R.id.wind_speed_legend_scale_label_5, "field 'windSpeedLegendScaleLabel5'");
    target.windSpeedLegendScaleLabel5 = finder.castView(view, R.id.wind_speed_legend_scale_label_5, "field 'windSpeedLegendScaleLabel5'");
  }

  @Override public void unbind(T target) {
    // Covers the same six fields as bind, so a field added to one method must also be added to the
    // other.
    target.windSpeedLegendTitle = null;
    target.windSpeedLegendScaleLabel1 = null;
    target.windSpeedLegendScaleLabel2 = null;
    target.windSpeedLegendScaleLabel3 = null;
    target.windSpeedLegendScaleLabel4 = null;
    target.windSpeedLegendScaleLabel5 = null;
  }
}
