/*
 * Shows the current-conditions screen as a vertical RecyclerView of tiles and turns drag gestures
 * into presenter calls. The presenter is injected through the app's MVP component, receives this
 * fragment as its view in onAttach, and later calls showTiles with the ordered tile list.
 * showTiles builds a TilesAdapter, routes its position changes back to the presenter as tile type
 * and new index, and attaches an ItemTouchHelper that allows dragging but not swiping and excludes
 * tiles that are not draggable.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.DisabledSwipeMakingFlagsStrategiesFactoryImpl;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.DragAndDropItemTouchHelperCallback;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CurrentConditionsScreenFragment extends AbstractPresentedFragment
        implements ICurrentConditionsScreenView {

    @Bind(R.id.cconditions_tiles_bar)
    RecyclerView tilesBar;

    @Inject
    ICurrentConditionsScreenPresenter presenter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Drag requests are ignored until showTiles has created itemTouchHelper.
     */
    private final OnStartDragListener onDragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(viewHolder);
            }
        }
    };

    /**
     * Forwards each reorder as tile type plus new index, which the presenter uses to swap the
     * stored order.
     */
    private final TilesAdapter.OnItemPositionChangeListener tilePositionChangeListener = new TilesAdapter.OnItemPositionChangeListener() {
        @Override
        public void onItemPositionChange(ConditionsTileInfo item, int newPosition) {
            presenter.onTilePositionChanged(item.getType(), newPosition);
        }
    };

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The presenter is only set by injection, so injection has to have happened before this
        // runs.
        presenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is given the application context and a top-to-bottom, non-reversed
        // orientation.
        final LinearLayoutManager llm = new LinearLayoutManager(getContext().getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        tilesBar.setLayoutManager(llm);
    }

    @Override
    protected void onInjectComponents(final StormApp application) {
        application.getMVPComponent().inject(this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showTiles(final List<ConditionsTileInfo> tiles) {
        LoggerProvider.getLogger().d(tag, "showTabs :: tiles = " + tiles);
        // A null or empty list leaves the adapter and drag helper as they were.
        if ((tiles != null) && !tiles.isEmpty()) {
            final TilesAdapter adapter = new TilesAdapter(getActivity(), tiles, onDragListener);
            adapter.setOnItemPositionChangeListener(tilePositionChangeListener);
            tilesBar.setAdapter(adapter);
            // The cache size equals the tile count, so every tile view can stay cached instead of
            // being rebound while scrolling.
            tilesBar.setItemViewCacheSize(tiles.size());
            tilesBar.addOnScrollListener(adapter.getOnScrollListener());

            // The types of non-draggable tiles are passed to the callback as excluded item view
            // types, so the adapter's view types are expected to be the tile types.
            final List<Integer> nonDraggableItems = new ArrayList<>();
            for (ConditionsTileInfo tile : tiles) {
                if (!tile.isDraggable()) {
                    nonDraggableItems.add(tile.getType());
                }
            }

            final DragAndDropItemTouchHelperCallback callback
                    = new DragAndDropItemTouchHelperCallback(adapter, 1);
            // Swiping is disabled through the flag strategy factory, which leaves drag as the only
            // gesture.
            callback.setMakingFlagsStrategiesFactory(
                    new DisabledSwipeMakingFlagsStrategiesFactoryImpl());
            callback.setExcludedItemViewTypes(nonDraggableItems);
            // Each call creates a new helper and replaces the field, so the drag listener uses the
            // most recent one.
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(tilesBar);

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_current_conditions_full_screen;
    }
}
