/*
 * Shows the hourly tab as a vertical list with fixed spacing between rows. The layout, presenter
 * and injection hooks plug into the shared tab base class, and displayHourlyData passes incoming
 * items to an adapter that is attached only when data arrives.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.homescreen.AbstractTabFragment;
import com.valdara.android.storm.ui.hourly.adapter.HourlyTabAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.SpaceItemDecoration;

import javax.inject.Inject;

public class HourlyTabFragment extends AbstractTabFragment
        implements IHourlyTabView {

    @Bind(R.id.hourly_recycler_view)
    RecyclerView hoursRecycleView;

    private HourlyTabAdapter adapter;

    @Inject
    IHourlyTabPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hourly_tab;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // Created with no data; the list shows nothing until displayHourlyData supplies items and
        // attaches the adapter.
        adapter = new HourlyTabAdapter(getContext().getApplicationContext(), null);

        hoursRecycleView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));

        // The gap between rows comes from a dimension resource and is applied vertically through
        // the item decoration.
        int distanceBetweenItems = getContext().getResources().getDimensionPixelSize(R.dimen.daily_margin_between_items);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(distanceBetweenItems, LinearLayoutManager.VERTICAL);
        hoursRecycleView.addItemDecoration(itemDecoration);

        // A second layout manager set here replaces the one set above.
        hoursRecycleView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
    }

    @Override
    protected IHourlyTabPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void displayHourlyData(HourlyData data) {
        // The adapter is re-attached on every call, after its items are replaced.
        adapter.setData(data.getItems());
        hoursRecycleView.setAdapter(adapter);
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Fills the injected presenter field through the application's MVP component.
        app.getMVPComponent().inject(this);
    }


}
