/*
 * Fills the six TextView fields of a WaterTemperatureLegendFragmentImpl from its inflated layout,
 * and clears them again. bind looks up each id in source through the finder, passing the quoted
 * field name for its error message, then casts the view to the field's type. unbind sets every
 * field back to null so the target stops holding its views. Each id here must match the id in that
 * field's Bind annotation on the fragment.
 */
package com.valdara.android.storm.ui.maplegends;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class WaterTemperatureLegendFragmentImpl$$ViewBinder<T extends WaterTemperatureLegendFragmentImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout has no view with this id,
    // so a renamed or removed view is caught when binding rather than at the first setText.
    view = finder.findRequiredView(source, R.id.water_temp_legend_title, "field 'waterTempLegendTitle'");
    target.waterTempLegendTitle = finder.castView(view, R.id.water_temp_legend_title, "field 'waterTempLegendTitle'");
    view = finder.findRequiredView(source, R.id.water_temp_legend_scale_label_1, "field 'waterTempLegendScaleLabel1'");
    target.waterTempLegendScaleLabel1 = finder.castView(view, R.id.water_temp_legend_scale_label_1, "field 'waterTempLegendScaleLabel1'");
    view = finder.findRequiredView(source, R.id.water_temp_legend_scale_label_2, "field 'waterTempLegendScaleLabel2'");
    target.waterTempLegendScaleLabel2 = finder.castView(view, R.id.water_temp_legend_scale_label_2, "field 'waterTempLegendScaleLabel2'");
    view = finder.findRequiredView(source, R.id.water_temp_legend_scale_label_3, "field 'waterTempLegendScaleLabel3'");
    target.waterTempLegendScaleLabel3 = finder.castView(view, R.id.water_temp_legend_scale_label_3, "field 'waterTempLegendScaleLabel3'");
    view = finder.findRequiredView(source, R.id.water_temp_legend_scale_label_4, "field 'waterTempLegendScaleLabel4'");
    target.waterTempLegendScaleLabel4 = finder.castView(view, R.id.water_temp_legend_scale_label_4, "field 'waterTempLegendScaleLabel4'");
    view = finder.findRequiredView(source, R.id.water_temp_legend_scale_label_5, "field 'waterTempLegendScaleLabel5'");
    target.waterTempLegendScaleLabel5 = finder.castView(view, R.id.water_temp_legend_scale_label_5, "field 'waterTempLegendScaleLabel5'");
  }

  @Override public void unbind(T target) {
    // Covers the same six fields as bind, so a field added to one method must also be added to the
    // other.
    target.waterTempLegendTitle = null;
    target.waterTempLegendScaleLabel1 = null;
    target.waterTempLegendScaleLabel2 = null;
    target.waterTempLegendScaleLabel3 = null;
    target.waterTempLegendScaleLabel4 = null;
    target.waterTempLegendScaleLabel5 = null;
  }
}
