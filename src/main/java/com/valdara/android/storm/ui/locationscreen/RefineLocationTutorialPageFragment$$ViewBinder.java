/*
 * Looks up the icon, title and subtitle views in the page layout, checks their types and assigns
 * them to the page fragment's fields; unbind clears those three fields again.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class RefineLocationTutorialPageFragment$$ViewBinder<T extends RefineLocationTutorialPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitleTextView'");
    target.subTitleTextView = finder.castView(view, R.id.sub_title, "field 'subTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
  }
}
