/*
 * Butter Knife view binder for DataScreenActivity. bind looks up each view by id inside source,
 * casts it where the field has a narrower type, and stores it in the activity's package-visible
 * fields. It also attaches listeners that forward events to the activity's handler methods. unbind
 * only clears the stored fields.
 */
package com.valdara.android.storm.ui.datascreen;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class DataScreenActivity$$ViewBinder<T extends com.valdara.android.storm.ui.datascreen.DataScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes the quoted description if the id is
    // missing from source, so each of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.data_screen_root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_icon, "field 'toolbarIcon'");
    target.toolbarIcon = finder.castView(view, R.id.toolbar_icon, "field 'toolbarIcon'");
    // This view is both stored in a field and given a listener, which is why the description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "field 'toolbarBackBtn' and method 'onToolbarBackButtonTouch'");
    target.toolbarBackBtn = finder.castView(view, R.id.toolbar_back_button, "field 'toolbarBackBtn'");
    // The handler's boolean return decides whether the touch is consumed, so the view's own click
    // handling depends on what onToolbarBackButtonTouch returns.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onToolbarBackButtonTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_arrow_back_button, "field 'toolbarArrowBackBtn' and method 'toolbarArrowBackBtnPressed'");
    target.toolbarArrowBackBtn = finder.castView(view, R.id.toolbar_arrow_back_button, "field 'toolbarArrowBackBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // toolbarArrowBackBtnPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarArrowBackBtnPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.choose_location, "field 'chooseLocationView'");
    target.chooseLocationView = finder.castView(view, R.id.choose_location, "field 'chooseLocationView'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.data_screen_pager, "field 'dataScreenPager'");
    target.dataScreenPager = finder.castView(view, R.id.data_screen_pager, "field 'dataScreenPager'");
    view = finder.findRequiredView(source, R.id.ad_view_container, "field 'adViewContainer'");
    target.adViewContainer = finder.castView(view, R.id.ad_view_container, "field 'adViewContainer'");
    view = finder.findRequiredView(source, R.id.gps_location_icon, "field 'gpsLocationIcon'");
    target.gpsLocationIcon = finder.castView(view, R.id.gps_location_icon, "field 'gpsLocationIcon'");
    view = finder.findRequiredView(source, R.id.map_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.map_progress_bar, "field 'progressBar'");
    // location_container has no field, only a click handler, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.location_container, "method 'chooseLocationClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLocationClicked(p0);
      }
    });
    // This is a second view routed to the same touch handler as toolbar_back_button, giving the
    // back action a larger touch area.
    view = finder.findRequiredView(source, R.id.toolbar_icon_touchable_area, "method 'onToolbarBackButtonTouch'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onToolbarBackButtonTouch(p0, p1);
      }
    });
  }

  /**
   * Listeners set in bind are left on the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.toolbar = null;
    target.toolbarIcon = null;
    target.toolbarBackBtn = null;
    target.toolbarArrowBackBtn = null;
    target.toolbarTitle = null;
    target.chooseLocationView = null;
    target.shadow = null;
    target.dataScreenPager = null;
    target.adViewContainer = null;
    target.gpsLocationIcon = null;
    target.progressBar = null;
  }
}
