/*
 * Binds the about screen's views into the activity's fields by resource id and attaches click
 * listeners that forward to the activity's handler methods. unbind later clears the view fields.
 */
package com.valdara.android.storm.ui.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id; the quoted text names the
    // field for that error message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.about_app_logo, "field 'appLogo'");
    target.appLogo = finder.castView(view, R.id.about_app_logo, "field 'appLogo'");
    view = finder.findRequiredView(source, R.id.build_number, "field 'buildNumber'");
    target.buildNumber = finder.castView(view, R.id.build_number, "field 'buildNumber'");
    // This one view both fills moreDescription and gets a click listener, so the description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.more_description, "field 'moreDescription' and method 'onMoreDescriptionClicked'");
    // No castView is needed because the field is declared as a plain View.
    target.moreDescription = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a double tap toggles
    // the description only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreDescriptionClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.app_description2, "field 'appDescription2'");
    target.appDescription2 = view;
    view = finder.findRequiredView(source, R.id.app_description3, "field 'appDescription3'");
    target.appDescription3 = view;
    view = finder.findRequiredView(source, R.id.less_description, "field 'lessDescription' and method 'onLessDescriptionClicked'");
    target.lessDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLessDescriptionClicked();
      }
    });
    // term_of_use and privacy_statement are bound only to methods and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.term_of_use, "method 'termOfUSeClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        // The clicked view is passed along to match the handler's View parameter.
        target.termOfUSeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_statement, "method 'privacyStatementClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.privacyStatementClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned. The click listeners stay on the views, which still hold
   * references to the target.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.appLogo = null;
    target.buildNumber = null;
    target.moreDescription = null;
    target.appDescription2 = null;
    target.appDescription3 = null;
    target.lessDescription = null;
  }
}
