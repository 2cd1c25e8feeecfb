/*
 * Binds the launcher fragment's views by id. It looks up the label as a required view and stores
 * it in the fragment, then attaches a debouncing click listener to the launch area that calls
 * onLunchPressed. Unbinding clears only the label field, so the click listener stays on the view.
 */
package com.valdara.android.storm.ui.notifications;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdara.android.storm.R;

public class PushNotificationSettingsLauncherFragment$$ViewBinder<T extends PushNotificationSettingsLauncherFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.push_notifications_location_label, "field 'locationLabel'");
    target.locationLabel = finder.castView(view, R.id.push_notifications_location_label, "field 'locationLabel'");
    view = finder.findRequiredView(source, R.id.push_notification_settings_launch_area, "method 'onLunchPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLunchPressed(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.locationLabel = null;
  }
}
