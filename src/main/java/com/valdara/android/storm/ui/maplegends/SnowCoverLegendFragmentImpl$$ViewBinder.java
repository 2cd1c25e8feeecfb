/*
 * Binds the six TextViews of SnowCoverLegendFragmentImpl. bind finds each view by its id in the
 * given source and assigns it directly to the fragment's package-visible field, and unbind nulls
 * the same fields. The quoted strings name each field and serve as the finder's error
 * descriptions.
 */
package com.valdara.android.storm.ui.maplegends;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class SnowCoverLegendFragmentImpl$$ViewBinder<T extends SnowCoverLegendFragmentImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is absent from the layout,
    // so every label must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.snow_cover_legend_title, "field 'snowCoverLegendTitle'");
    // castView returns the found view as the field's type, here a TextView.
    target.snowCoverLegendTitle = finder.castView(view, R.id.snow_cover_legend_title, "field 'snowCoverLegendTitle'");
    view = finder.findRequiredView(source, R.id.snow_cover_legend_scale_label_1, "field 'snowCoverLegendScaleLabel1'");
    target.snowCoverLegendScaleLabel1 = finder.castView(view, R.id.snow_cover_legend_scale_label_1, "field 'snowCoverLegendScaleLabel1'");
    view = finder.findRequiredView(source, R.id.snow_cover_legend_scale_label_2, "field 'snowCoverLegendScaleLabel2'");
    target.snowCoverLegendScaleLabel2 = finder.castView(view, R.id.snow_cover_legend_scale_label_2, "field 'snowCoverLegendScaleLabel2'");
    view = finder.findRequiredView(source, R.id.snow_cover_legend_scale_label_3, "field 'snowCoverLegendScaleLabel3'");
    target.snowCoverLegendScaleLabel3 = finder.castView(view, R.id.snow_cover_legend_scale_label_3, "field 'snowCoverLegendScaleLabel3'");
    view = finder.findRequiredView(source, R.id.snow_cover_legend_scale_label_4, "field 'snowCoverLegendScaleLabel4'");
    target.snowCoverLegendScaleLabel4 = finder.castView(view, R.id.snow_cover_legend_scale_label_4, "field 'snowCoverLegendScaleLabel4'");
    view = finder.findRequiredView(source, R.id.snow_cover_legend_scale_label_5, "field 'snowCoverLegendScaleLabel5'");
    target.snowCoverLegendScaleLabel5 = finder.castView(view, R.id.snow_cover_legend_scale_label_5, "field 'snowCoverLegendScaleLabel5'");
  }

  /**
   * Releases the views once the fragment's view is gone. Any setText on these fields afterwards
   * would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.snowCoverLegendTitle = null;
    target.snowCoverLegendScaleLabel1 = null;
    target.snowCoverLegendScaleLabel2 = null;
    target.snowCoverLegendScaleLabel3 = null;
    target.snowCoverLegendScaleLabel4 = null;
    target.snowCoverLegendScaleLabel5 = null;
  }
}
