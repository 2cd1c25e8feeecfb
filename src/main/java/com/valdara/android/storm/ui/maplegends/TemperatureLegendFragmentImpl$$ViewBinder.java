/*
 * Binds the title and five label TextViews of TemperatureLegendFragmentImpl by id in bind,
 * assigning the package-visible fields directly, and nulls the same six fields in unbind.
 */
package com.valdara.android.storm.ui.maplegends;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class TemperatureLegendFragmentImpl$$ViewBinder<T extends TemperatureLegendFragmentImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes the finder fail with a message naming the field,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.temp_legend_title, "field 'tempLegendTitle'");
    // castView returns the found view as the field's TextView type.
    target.tempLegendTitle = finder.castView(view, R.id.temp_legend_title, "field 'tempLegendTitle'");
    view = finder.findRequiredView(source, R.id.temp_legend_label_first, "field 'tempLegendLabelFirst'");
    target.tempLegendLabelFirst = finder.castView(view, R.id.temp_legend_label_first, "field 'tempLegendLabelFirst'");
    view = finder.findRequiredView(source, R.id.temp_legend_label_second, "field 'tempLegendLabelSecond'");
    target.tempLegendLabelSecond = finder.castView(view, R.id.temp_legend_label_second, "field 'tempLegendLabelSecond'");
    view = finder.findRequiredView(source, R.id.temp_legend_label_third, "field 'tempLegendLabelThird'");
    target.tempLegendLabelThird = finder.castView(view, R.id.temp_legend_label_third, "field 'tempLegendLabelThird'");
    view = finder.findRequiredView(source, R.id.temp_legend_label_forth, "field 'tempLegendLabelForth'");
    target.tempLegendLabelForth = finder.castView(view, R.id.temp_legend_label_forth, "field 'tempLegendLabelForth'");
    view = finder.findRequiredView(source, R.id.temp_legend_label_fifth, "field 'tempLegendLabelFifth'");
    target.tempLegendLabelFifth = finder.castView(view, R.id.temp_legend_label_fifth, "field 'tempLegendLabelFifth'");
  }

  /**
   * Nulling drops the references to the views after the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.tempLegendTitle = null;
    target.tempLegendLabelFirst = null;
    target.tempLegendLabelSecond = null;
    target.tempLegendLabelThird = null;
    target.tempLegendLabelForth = null;
    target.tempLegendLabelFifth = null;
  }
}
