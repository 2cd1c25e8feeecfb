/*
 * Connects the status bar configuration screen's views to the activity's fields and its icon-type
 * click handler, on top of what the parent binder already connects. bind calls super.bind first,
 * so the inherited fields are set, then finds each required view by id, casts it and stores it on
 * the target. unbind calls super.unbind and then clears the same three fields. The listener for
 * the icon type container is attached only in bind, to the view found at that point.
 */
package com.valdara.android.storm.ui.widgetsconfigurationscreen;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class StatusBarConfigurationActivity$$ViewBinder<T extends com.valdara.android.storm.ui.widgetsconfigurationscreen.StatusBarConfigurationActivity> extends com.valdara.android.storm.ui.widgetsconfigurationscreen.ConfigurationActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted text names
    // the field or method in that error, so a layout without these ids fails at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.status_bar_settings_screen_icon_type_title, "field 'iconTypeTitle'");
    target.iconTypeTitle = finder.castView(view, R.id.status_bar_settings_screen_icon_type_title, "field 'iconTypeTitle'");
    view = finder.findRequiredView(source, R.id.status_bar_settings_screen_icon_type_name, "field 'iconTypeName'");
    target.iconTypeName = finder.castView(view, R.id.status_bar_settings_screen_icon_type_name, "field 'iconTypeName'");
    view = finder.findRequiredView(source, R.id.status_bar_settings_screen_background_group, "field 'statusBarBackgroundGroup'");
    target.statusBarBackgroundGroup = finder.castView(view, R.id.status_bar_settings_screen_background_group, "field 'statusBarBackgroundGroup'");
    view = finder.findRequiredView(source, R.id.icon_type_settings_container, "method 'onIconTypeClicked'");
    // A debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a double tap opens the icon-type popup once; the view clicked is passed on to
    // onIconTypeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIconTypeClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.iconTypeTitle = null;
    target.iconTypeName = null;
    target.statusBarBackgroundGroup = null;
  }
}
