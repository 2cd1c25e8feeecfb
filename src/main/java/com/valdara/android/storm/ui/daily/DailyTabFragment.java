/*
 * Shows the daily tab as a vertical list. bindViews sets up the RecyclerView with a linear layout
 * manager and spacing between rows, and each displayDailyData call gives it a new adapter over the
 * supplied items. The presenter is injected through the app's MVP component and reaches the base
 * class through getPresenter.
 */
package com.valdara.android.storm.ui.daily;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.daily.tabadapter.DailyTabAdapter;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.ui.tools.recyclerview.SpaceItemDecoration;

import javax.inject.Inject;

/**
 * DailyTabFragment is implementation of daily tab screen.
 */
public class DailyTabFragment extends AbstractTabFragment implements IDailyTabView {

    @Bind(R.id.days_container) RecyclerView daysContainer;

    @Inject IDailyTabPresenter presenter;

    @Override public void displayDailyData(DailyData data) {
        // A new adapter is created on every call, so the list is rebuilt from the given items
        // instead of being updated in place.
        RecyclerView.Adapter adapter = new DailyTabAdapter(getContext().getApplicationContext(), data.getItems());
        daysContainer.setAdapter(adapter);
    }

    @Override protected IDailyTabPresenter getPresenter() {
        return presenter;
    }

    @Override protected int getLayoutResId() {
        return R.layout.daily_tab_fragment;
    }

    @Override protected void bindViews(View view) {
        super.bindViews(view);
        // Spacing comes from a dimension resource in pixels, and the decoration applies it along
        // the vertical axis that matches the layout manager below.
        int distanceBetweenItems = getContext().getResources().getDimensionPixelSize(R.dimen.daily_margin_between_items);
        LoggerProvider.getLogger().d(tag, "distanceBetweenItems = " + distanceBetweenItems);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(distanceBetweenItems, LinearLayoutManager.VERTICAL);
        daysContainer.addItemDecoration(itemDecoration);
        daysContainer.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    }

    @Override protected void onInjectComponents(StormApp app) {
        // Fills the @Inject presenter field; getPresenter returns null until this has run.
        app.getMVPComponent().inject(this);
    }
}
