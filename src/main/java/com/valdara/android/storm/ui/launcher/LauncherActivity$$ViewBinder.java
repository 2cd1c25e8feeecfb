package com.valdara.android.storm.ui.launcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

/**
 * Binds the launcher's annotated fields to views in its layout; each view is required, so a
 * missing id fails at bind time.
 */
public class LauncherActivity$$ViewBinder<T extends com.valdara.android.storm.ui.launcher.LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.mainContainer = view;
    view = finder.findRequiredView(source, R.id.first_tile, "field 'firstTile'");
    target.firstTile = finder.castView(view, R.id.first_tile, "field 'firstTile'");
    view = finder.findRequiredView(source, R.id.welcome_icon, "field 'welcomIcon'");
    target.welcomIcon = finder.castView(view, R.id.welcome_icon, "field 'welcomIcon'");
  }

  /**
   * Clears the references so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.mainContainer = null;
    target.firstTile = null;
    target.welcomIcon = null;
  }
}
