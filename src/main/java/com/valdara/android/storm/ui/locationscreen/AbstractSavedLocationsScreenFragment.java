/*
 * Shows the saved locations in a vertical RecyclerView and forwards taps to the presenter. The
 * adapter is created on the first displaySavedLocation call and updated in place after that, with
 * the item listener set again each time. The layout manager is attached in bindViews, after the
 * superclass binding runs.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.AbstractPresentedFragment;

import java.util.List;

abstract class AbstractSavedLocationsScreenFragment extends AbstractPresentedFragment implements
        ISavedLocationsScreenView {

    @Bind(R.id.searched_locations_bar)
    RecyclerView locationsBar;

    /**
     * Each tap carries the SavedLocation row; the default presenter matches it back to a
     * LocationInfo by id.
     */
    private final SavedLocationsAnimatedLinearAdapterImpl.OnItemSelectedListener onItemSelectedListener = new SavedLocationsAnimatedLinearAdapterImpl.OnItemSelectedListener() {
        @Override
        public void onItemSelected(View view, int position, SavedLocation savedLocation) {
            getPresenter().onSavedLocationSelected(savedLocation);
        }
    };


    @Override
    protected void bindViews(View containerView) {
        super.bindViews(containerView);

        locationsBar.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.notifications_saved_locations_fragment;
    }

    @Override
    protected abstract ISavedLocationsScreenPresenter getPresenter();

    @Override
    public void displaySavedLocation(List<SavedLocation> savedLocations) {
        // Null on the first call; later calls reuse the same adapter and only swap its data.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            adapter = new SavedLocationsAnimatedLinearAdapterImpl(savedLocations);
            locationsBar.setAdapter(adapter);
        } else {
            ((SavedLocationsAnimatedLinearAdapterImpl) adapter)
                    .setSavedLocations(savedLocations);
        }
        ((SavedLocationsAnimatedLinearAdapterImpl) adapter)
        .setOnItemSelectedListener(onItemSelectedListener);
    }

    @Override
    public void displayNoData() {
    }

    @Override
    public void refreshSavedLocationsList() {
        // Redraws the adapter's current data without replacing it; does nothing before the first
        // display call.
        RecyclerView.Adapter adapter = locationsBar.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private SavedLocationsAnimatedLinearAdapterImpl getAdapter(){
        RecyclerView.Adapter adapter = locationsBar.getAdapter();
        if (adapter != null) {
            adapter = (SavedLocationsAnimatedLinearAdapterImpl) adapter;
        } else {
            adapter = null;
        }
        return (SavedLocationsAnimatedLinearAdapterImpl) adapter;
    }
}
