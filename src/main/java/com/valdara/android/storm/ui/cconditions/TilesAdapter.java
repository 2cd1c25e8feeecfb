/*
 * Shows the current-conditions tiles in a RecyclerView and lets the user reorder them by dragging.
 * Each tile's type chooses both its view type and the holder class that renders it. A drag step
 * swaps entries in the shared tile list, tells RecyclerView about the move and reports the new
 * position to an optional listener. A separate scroll listener compares visible position ranges
 * between scroll events. It tells a tile's holder when that tile enters view at either edge.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.AbstractDragAndDropAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tiles adapter implementation
 */
class TilesAdapter extends AbstractDragAndDropAdapter<AbstractTileViewHolder> {

    /**
     * The list is kept by reference, not copied, so the swaps made by onItemMove also reorder the
     * caller's list.
     */
    private List<ConditionsTileInfo> tiles;
    private FragmentActivity activity;
    private OnItemPositionChangeListener onItemPositionChangeListener;

    private LinearLayoutManager linearLayoutManager;

    /**
     * One scroll listener per adapter. Holders are told they were shown only if the host attaches
     * this listener to the RecyclerView.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new OnScrollListenerImpl(this);

    TilesAdapter(FragmentActivity activity, List<ConditionsTileInfo> tiles, OnStartDragListener dragStartListener) {
        super(dragStartListener);
        this.tiles = tiles;
        this.activity = activity;
    }

    @Override
    public AbstractTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile type inflates the same item layout. The holder class, picked from the type
        // that getItemViewType reads from the tile, decides what the tile shows.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cconditions_tiles_bar_item, parent, false);
        AbstractTileViewHolder result = null;
        switch (viewType) {
        case Constants.CURRENT_CONDITIONS_TILE_TYPE_CONDITIONS:
            result = new ConditionsTileViewHolder(activity, itemView);
            break;
        case Constants.CURRENT_CONDITIONS_TILE_TYPE_DETAILS:
            result = new DetailsTileViewHolder(activity, itemView);
            break;
        case Constants.CURRENT_CONDITIONS_TILE_TYPE_HISTORY:
            result = new HistoryTileViewHolder(activity, itemView);
            break;
        }

        registerViewHolderForDragAndDrop(result);

        return result;
    }

    @Override
    public void onBindViewHolder(AbstractTileViewHolder holder, int position) {
        ConditionsTileInfo currentItem = tiles.get(position);
        holder.displayData(currentItem.getType(), currentItem.isDraggable());
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        ConditionsTileInfo currentItem = tiles.get(position);
        return currentItem.getType();
    }

    /**
     * @param onItemPositionChangeListener on item position change listener
     */
    public void setOnItemPositionChangeListener(OnItemPositionChangeListener onItemPositionChangeListener) {
        this.onItemPositionChangeListener = onItemPositionChangeListener;
    }
    /**
     * Updates the data set to reflect item move.
     *
     * @param fromPosition previous position for item
     * @param toPosition new position for item
     * @return always <code>true</code>
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // update older data list
        Collections.swap(tiles, fromPosition, toPosition);

        // The list is already swapped when RecyclerView is told of the move, so binding and
        // animation agree. For example, dragging from 2 to 1 swaps entries 2 and 1, and the
        // dragged tile then sits at 1.
        notifyItemMoved(fromPosition, toPosition);

        // The listener receives the tile now at toPosition, which is the dragged tile, along with
        // its new index.
        if (onItemPositionChangeListener != null) {
            onItemPositionChangeListener
                    .onItemPositionChange(tiles.get(toPosition), toPosition);
        }

        return true;
    }

    /**
     * Implement this method to remove item
     *
     * @param position position of item removed
     */
    @Override
    public void onItemDismiss(int position) {
        // no op - item is not removable
    }

    /**
     * Overridding this method so that it does nothing.
     *
     * @param fromPosition original position for dragged item
     * @param toPosition dropped position for dragged item.
     */
    @Override
    public void onDrop(Integer fromPosition, Integer toPosition) {
        // no op
    }

    /**
     * Gives the host the adapter's single scroll listener to add to its RecyclerView.
     */
    RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }
    
    public interface OnItemPositionChangeListener {
        /**
         * @param selectedTile item to move position
         * @param newPosition new position in the list of items
         */
        void onItemPositionChange(ConditionsTileInfo selectedTile, int newPosition);
    }

    /**
     * Remembers the range of visible adapter positions between scroll callbacks. It notifies the
     * holder of a tile that newly appears as the first or last visible item.
     */
    private class OnScrollListenerImpl extends RecyclerView.OnScrollListener{

        /**
         * Visible positions, first to last, from the last time the range changed. The list is null
         * before the first scroll callback.
         */
        private ArrayList<Integer> lastVisibleItems;
        private TilesAdapter tilesAdapter;

        OnScrollListenerImpl(TilesAdapter tilesAdapter) {
            this.tilesAdapter = tilesAdapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it.
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager)recyclerView.getLayoutManager();

            int currentFirstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int currentLastVisible = linearLayoutManager.findLastVisibleItemPosition();

            // Work is done only when the first or last visible position differs from the stored
            // range, so scrolling within the same tiles builds nothing.
            if (lastVisibleItems == null || lastVisibleItems.isEmpty()
                        || currentFirstVisible != lastVisibleItems.get(0)
                        || currentLastVisible != lastVisibleItems.get(lastVisibleItems.size() - 1)) {

                ArrayList<Integer> currentlyVisibleItems =
                        new ArrayList<>(tilesAdapter.getItemCount());
                for (int i = currentFirstVisible; i <= currentLastVisible; i++) {
                    currentlyVisibleItems.add(i);
                }

                // On the first change there is no previous range, so the range is only recorded
                // and no holder is notified.
                if (lastVisibleItems != null && !lastVisibleItems.isEmpty()) {

                    int previouseFirstVisible = lastVisibleItems.get(0);
                    int previouseLastVisible = lastVisibleItems.get(lastVisibleItems.size() - 1);

                    // A smaller first position means a tile appeared at the start. For example,
                    // previous 2..4 and current 1..4 notifies the holder at 1.
                    if (currentFirstVisible < previouseFirstVisible) {
                        AbstractTileViewHolder viewHolder =
                                (AbstractTileViewHolder)recyclerView
                                        .findViewHolderForAdapterPosition(currentFirstVisible);
                        // findViewHolderForAdapterPosition returns null when the position has no
                        // laid-out holder, and then no call is made.
                        if (viewHolder != null) {
                            viewHolder.notifyItemShown();
                        }
                    }

                    // Likewise, a larger last position means a tile appeared at the end: previous
                    // 2..4 and current 2..5 notifies the holder at 5. Only the edge position
                    // itself is checked, so when several tiles enter in one callback, only the
                    // outermost one is notified.
                    if (currentLastVisible > previouseLastVisible) {
                        AbstractTileViewHolder viewHolder =
                                (AbstractTileViewHolder)recyclerView
                                        .findViewHolderForAdapterPosition(currentLastVisible);
                        if (viewHolder != null) {
                            viewHolder.notifyItemShown();
                        }
                    }

                }

                // The new range replaces the old one only after a change, ready for the next
                // comparison.
                lastVisibleItems = currentlyVisibleItems;

            }

        }
    }
}
