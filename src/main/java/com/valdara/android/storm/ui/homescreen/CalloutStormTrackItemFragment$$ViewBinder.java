/*
 * Binds the views in the storm-track callout fragment's layout to its package-visible fields, and
 * clears those fields again. bind looks up each view in source by resource id and casts it to the
 * type of its field. unbind sets the same ten fields back to null, so the fragment holds no view
 * references after unbinding.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.custom.PagerIndicator;
import com.valdara.android.storm.ui.custom.ewsd.WSIWrapContentHeightViewPager;

public class CalloutStormTrackItemFragment$$ViewBinder<T extends CalloutStormTrackItemFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in field order, and the first missing id stops the binding with an error that
   * names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.geo_callout_ewsd_storm_cell_content_legend_icon, "field 'stormLegendIcon'");
    target.stormLegendIcon = finder.castView(view, R.id.geo_callout_ewsd_storm_cell_content_legend_icon, "field 'stormLegendIcon'");
    view = finder.findRequiredView(source, R.id.geo_callout_ewsd_storm_cell_content_legend_title, "field 'stormName'");
    target.stormName = finder.castView(view, R.id.geo_callout_ewsd_storm_cell_content_legend_title, "field 'stormName'");
    view = finder.findRequiredView(source, R.id.geo_callout_ewsd_storm_cell_content_legend_time_value, "field 'stormTime'");
    target.stormTime = finder.castView(view, R.id.geo_callout_ewsd_storm_cell_content_legend_time_value, "field 'stormTime'");
    view = finder.findRequiredView(source, R.id.geo_callout_ewsd_storm_cell_content_legend_direction_value, "field 'stormMovementDirection'");
    target.stormMovementDirection = finder.castView(view, R.id.geo_callout_ewsd_storm_cell_content_legend_direction_value, "field 'stormMovementDirection'");
    view = finder.findRequiredView(source, R.id.geo_callout_ewsd_storm_cell_content_legend_movement_value, "field 'stormMovementSpeed'");
    target.stormMovementSpeed = finder.castView(view, R.id.geo_callout_ewsd_storm_cell_content_legend_movement_value, "field 'stormMovementSpeed'");
    // contentHolder, emptyView and loadingSpinner are declared as plain View, so they are assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.content_holder, "field 'contentHolder'");
    target.contentHolder = view;
    view = finder.findRequiredView(source, R.id.geo_callout_content_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.geo_callout_content_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.loading_spinner, "field 'loadingSpinner'");
    target.loadingSpinner = view;
    view = finder.findRequiredView(source, R.id.geo_callout_content_view_pager_page_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.geo_callout_content_view_pager_page_indicator, "field 'pagerIndicator'");
  }

  /**
   * After unbind, loadingSpinner is null, and showStormTrackDetails in the fragment checks for
   * that, so a details result that arrives late is ignored.
   */
  @Override public void unbind(T target) {
    target.stormLegendIcon = null;
    target.stormName = null;
    target.stormTime = null;
    target.stormMovementDirection = null;
    target.stormMovementSpeed = null;
    target.contentHolder = null;
    target.viewPager = null;
    target.emptyView = null;
    target.loadingSpinner = null;
    target.pagerIndicator = null;
  }
}
