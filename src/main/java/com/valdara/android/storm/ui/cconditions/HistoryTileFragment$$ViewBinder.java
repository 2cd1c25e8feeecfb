/*
 * Connects HistoryTileFragment's dayInHistoryView field to the view with id day_in_history_view
 * after the base binder has bound its own fields, and clears that field again on unbind.
 */
package com.valdara.android.storm.ui.cconditions;

import android.view.View;

import butterknife.ButterKnife;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.custom.dayinhistory.DayInHistoryDataView;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class HistoryTileFragment$$ViewBinder<T extends HistoryTileFragment> extends AbstractCConditionsTileFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The lookup is required, so a layout without this id fails with a message naming the
        // field instead of leaving it null.
        view = (View) finder.findRequiredView(source, R.id.day_in_history_view, "field 'dayInHistoryView'");
        target.dayInHistoryView = (DayInHistoryDataView) finder.castView(view, R.id.day_in_history_view, "field 'dayInHistoryView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.dayInHistoryView = null;
    }

}
