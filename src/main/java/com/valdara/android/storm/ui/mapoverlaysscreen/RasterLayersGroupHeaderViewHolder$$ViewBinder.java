/*
 * Connects the three views of a raster group header to the holder's fields. `bind` looks up each
 * id in the source and casts the view to the field's type, failing with the quoted field name if a
 * view is absent. `unbind` clears the same fields so the holder no longer references those views.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class RasterLayersGroupHeaderViewHolder$$ViewBinder<T extends RasterLayersGroupHeaderViewHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.group_title, "field 'groupTitle'");
    view = finder.findRequiredView(source, R.id.opacity_indicator, "field 'opacityIndicator'");
    target.opacityIndicator = finder.castView(view, R.id.opacity_indicator, "field 'opacityIndicator'");
    view = finder.findRequiredView(source, R.id.opacity_seekbar, "field 'opacitySeekbar'");
    target.opacitySeekbar = finder.castView(view, R.id.opacity_seekbar, "field 'opacitySeekbar'");
  }

  @Override
  public void unbind(T target) {
    target.groupTitle = null;
    target.opacityIndicator = null;
    target.opacitySeekbar = null;
  }
}
