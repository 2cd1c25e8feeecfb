/*
 * Binds the three text fields of a BasicPlanFragment to the views with ids para1, para2 and para3
 * in the given source, and sets them back to null on unbind.
 */
package com.valdara.android.storm.ui.membership;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class BasicPlanFragment$$ViewBinder<T extends BasicPlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that ButterKnife raises when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.para1, "field 'para1'");
    target.para1 = finder.castView(view, R.id.para1, "field 'para1'");
    view = finder.findRequiredView(source, R.id.para2, "field 'para2'");
    target.para2 = finder.castView(view, R.id.para2, "field 'para2'");
    view = finder.findRequiredView(source, R.id.para3, "field 'para3'");
    target.para3 = finder.castView(view, R.id.para3, "field 'para3'");
  }

  @Override public void unbind(T target) {
    target.para1 = null;
    target.para2 = null;
    target.para3 = null;
  }
}
