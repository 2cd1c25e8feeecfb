/*
 * Binds the hurricane callout fragment's icon, name and positions container fields to their views.
 * bind looks up each id in the source, then casts the view to the field's type. unbind nulls the
 * same three fields so the fragment keeps no view references once its views are gone.
 */
package com.valdara.android.storm.ui.homescreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

public class CalloutHurricaneItemFragmentImpl$$ViewBinder<T extends CalloutHurricaneItemFragmentImpl> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent. The quoted field description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.hurricane_icon, "field 'hurricaneIconView'");
    target.hurricaneIconView = finder.castView(view, R.id.hurricane_icon, "field 'hurricaneIconView'");
    view = finder.findRequiredView(source, R.id.hurricane_name, "field 'hurricaneNameView'");
    target.hurricaneNameView = finder.castView(view, R.id.hurricane_name, "field 'hurricaneNameView'");
    view = finder.findRequiredView(source, R.id.hurricane_positions_container, "field 'hurricanePositionsInfoContainer'");
    target.hurricanePositionsInfoContainer = finder.castView(view, R.id.hurricane_positions_container, "field 'hurricanePositionsInfoContainer'");
  }

  @Override public void unbind(T target) {
    target.hurricaneIconView = null;
    target.hurricaneNameView = null;
    target.hurricanePositionsInfoContainer = null;
  }
}
