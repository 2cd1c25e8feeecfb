/*
 * Binds the details tile fragment's RecyclerView and its measuring TextView after the parent
 * binder has filled the inherited fields. findRequiredView fails when either id is missing from
 * the inflated layout. unbind nulls both fields after the parent's unbind, so the fragment
 * releases its view references.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;

/**
 * Butter knife auto-generator
 *
 */
public class DetailsTileFragment$$ViewBinder<T extends DetailsTileFragment>
        extends AbstractCConditionsTileFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.details_items, "field 'detailsItems'");
        target.detailsItems = finder.castView(view, R.id.details_items, "field 'detailsItems'");
        view = finder.findRequiredView(source, R.id.fake_values_view, "field 'fakeValuesView'");
        target.fakeValuesView = finder.castView(view, R.id.fake_values_view, "field 'fakeValuesView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.detailsItems = null;
        target.fakeValuesView = null;
    }
}
