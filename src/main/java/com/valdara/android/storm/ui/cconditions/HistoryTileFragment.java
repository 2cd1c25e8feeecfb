/*
 * Shows the day-in-history tile. On attach the fragment gets its presenter from the application's
 * MVP component and registers itself as that presenter's view; when its view is created it applies
 * a font loaded from assets to the history view. The presenter then drives display through
 * showData and showNoData, and tile type and draggability are read back from it.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.custom.dayinhistory.DayInHistoryDataView;
import com.valdara.android.storm.ui.custom.dayinhistory.DayInHistoryDataViewModel;

import javax.inject.Inject;

public class HistoryTileFragment extends AbstractCConditionsTileFragment implements IHistoryTileView {

    @Bind(R.id.day_in_history_view) DayInHistoryDataView dayInHistoryView;

    @Inject IHistoryTilePresenter presenter;

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/VerbRegular.otf");
        dayInHistoryView.setTypeface(typeface);
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ((StormApp)context.getApplicationContext()).getMVPComponent().inject(this);
        // Injection has to come before setView, since presenter stays null until the component
        // fills it.
        presenter.setView(this);
    }

    @Override protected void onInjectComponents(StormApp stormApp) {
        stormApp.getMVPComponent().inject(this);
    }

    @Override protected IHistoryTilePresenter getPresenter() {
        return presenter;
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_history_data_full_screen;
    }

    @Override public void showData(DayInHistoryDataViewModel data) {
        // The data is set before the view is made visible and animated, so the animation runs on
        // the new content.
        dayInHistoryView.showData(data);
        dayInHistoryView.setVisibility(View.VISIBLE);
        dayInHistoryView.initiateAnimation();
    }

    @Override public void showNoData() {
        dayInHistoryView.setVisibility(View.GONE);
    }

    /**
     * Answered by the injected presenter, so these calls are only valid after onAttach.
     */
    @Override public int getTileType() {
        return presenter.getTileType();
    }

    @Override public boolean isDraggable() {
        return presenter.isTileDraggable();
    }
}
