/*
 * Binds the three view fields of a MapFragment from its layout. bind looks up each required view
 * by resource id through the Finder and casts it to the field's declared type. unbind nulls the
 * same three fields so the fragment stops holding its views.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belronor.android.framework.utils.opengl.view.IWSIGLView;
import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.view.DispatchTouchEventInterceptionWrapper;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the string argument
    // names the field in that failure.
    view = (View) finder.findRequiredView(source, R.id.map_fragment_dispatch_touch_interceptor, "field 'mapDispatchTouchInterceptor'");
    target.mapDispatchTouchInterceptor = (DispatchTouchEventInterceptionWrapper) finder.castView(view, R.id.map_fragment_dispatch_touch_interceptor, "field 'mapDispatchTouchInterceptor'");
    view = (View) finder.findRequiredView(source, R.id.map_gl_view, "field 'glView'");
    target.glView = (IWSIGLView) finder.castView(view, R.id.map_gl_view, "field 'glView'");
    view = (View) finder.findRequiredView(source, R.id.map_screenshot_holder, "field 'mapScreenshot'");
    target.mapScreenshot = (ImageView) finder.castView(view, R.id.map_screenshot_holder, "field 'mapScreenshot'");
  }

  /**
   * Clears exactly the fields bind set, so they read as null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mapDispatchTouchInterceptor = null;
    target.glView = null;
    target.mapScreenshot = null;
  }
}
