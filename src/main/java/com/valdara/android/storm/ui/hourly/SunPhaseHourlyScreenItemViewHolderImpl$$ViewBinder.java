/*
 * Binds the three view fields of the sun-phase view holder by resource id. bind finds each
 * required view in the source and casts it to the field's type, reporting the quoted field name
 * when the view is absent. unbind sets the same fields back to null.
 */
package com.valdara.android.storm.ui.hourly;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class SunPhaseHourlyScreenItemViewHolderImpl$$ViewBinder<T extends SunPhaseHourlyScreenItemViewHolderImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sun_icon, "field 'sunIcon'");
    target.sunIcon = finder.castView(view, R.id.sun_icon, "field 'sunIcon'");
    view = finder.findRequiredView(source, R.id.sun_phase_title, "field 'sunPhaseTitle'");
    target.sunPhaseTitle = finder.castView(view, R.id.sun_phase_title, "field 'sunPhaseTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'sunActivityTime'");
    target.sunActivityTime = finder.castView(view, R.id.time, "field 'sunActivityTime'");
  }

  @Override public void unbind(T target) {
    target.sunIcon = null;
    target.sunPhaseTitle = null;
    target.sunActivityTime = null;
  }
}
