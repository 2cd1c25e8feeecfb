/*
 * Finds ad_container in the fragment's layout, casts it into the adContainer field, and clears
 * that field on unbind. A missing view makes bind fail.
 */
package com.valdara.android.storm.ui.ads;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class AdFragment$$ViewBinder<T extends AdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
    target.adContainer = finder.castView(view, R.id.ad_container, "field 'adContainer'");
  }

  @Override public void unbind(T target) {
    target.adContainer = null;
  }
}
