/*
 * Binds a saved-location row holder to its views: bind looks up seven child views of source by
 * resource id and assigns them to the holder's fields, and unbind sets all seven fields back to
 * null.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class EditableSavedLocationAnimatedViewHolder$$ViewBinder<T extends com.valdara.android.storm.ui.locationscreen.EditableSavedLocationAnimatedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails if the id is not found under source, and the quoted string
    // names the field in that failure; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.location_name, "field 'locationName'");
    target.locationName = finder.castView(view, R.id.location_name, "field 'locationName'");
    view = finder.findRequiredView(source, R.id.weather_icon, "field 'weatherIcon'");
    target.weatherIcon = finder.castView(view, R.id.weather_icon, "field 'weatherIcon'");
    view = finder.findRequiredView(source, R.id.drag_widget_icon, "field 'dragIcon'");
    // dragIcon, removeAction and refineAction are declared as plain View, so the found view is
    // assigned without a cast.
    target.dragIcon = view;
    view = finder.findRequiredView(source, R.id.edit_mode_actions, "field 'editModeActions'");
    target.editModeActions = finder.castView(view, R.id.edit_mode_actions, "field 'editModeActions'");
    view = finder.findRequiredView(source, R.id.remove_action, "field 'removeAction'");
    target.removeAction = view;
    view = finder.findRequiredView(source, R.id.refine_action, "field 'refineAction'");
    target.refineAction = view;
    view = finder.findRequiredView(source, R.id.current_temp, "field 'currentTemp'");
    target.currentTemp = finder.castView(view, R.id.current_temp, "field 'currentTemp'");
  }

  @Override public void unbind(T target) {
    // Clearing every field releases the holder's references to the row's views once it is unbound.
    target.locationName = null;
    target.weatherIcon = null;
    target.dragIcon = null;
    target.editModeActions = null;
    target.removeAction = null;
    target.refineAction = null;
    target.currentTemp = null;
  }
}
