/*
 * Binds the views of an inflated alert map layout to the fields of an AlertMapFragmentImpl. bind
 * looks up each view by resource ID through the finder, which fails if a view is absent, and casts
 * it where the field type needs one; unbind sets the same three fields to null.
 */
package com.valdara.android.storm.ui.alerts;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.view.DispatchTouchEventInterceptionWrapper;

public class AlertMapFragmentImpl$$ViewBinder<T extends AlertMapFragmentImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_fragment_dispatch_touch_interceptor, "field 'mapDispatchTouchInterceptor'");
    target.mapDispatchTouchInterceptor = finder.castView(view, R.id.map_fragment_dispatch_touch_interceptor, "field 'mapDispatchTouchInterceptor'");
    view = finder.findRequiredView(source, R.id.map_fragment, "field 'mapFragment'");
    // mapFragment is a plain View field, so unlike the other two it is assigned without a cast.
    target.mapFragment = view;
    view = finder.findRequiredView(source, R.id.map_screenshot_holder, "field 'mapScreenshot'");
    target.mapScreenshot = finder.castView(view, R.id.map_screenshot_holder, "field 'mapScreenshot'");
  }

  @Override public void unbind(T target) {
    target.mapDispatchTouchInterceptor = null;
    target.mapFragment = null;
    target.mapScreenshot = null;
  }
}
