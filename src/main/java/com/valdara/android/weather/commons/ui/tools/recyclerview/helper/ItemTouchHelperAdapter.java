package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

/**
 * Default item touch helper interface.
 */

public interface ItemTouchHelperAdapter
{
    /**
     * It's called by ItemTouchHelper on RecyclerView when the item is being dragging.
     *
     * @param fromPosition The start position of the moving item.
     * @param toPosition Then end position of the moving item.
     * @return True if the item storage was changed, else false;
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * It's called by ItemTouchHelper on RecyclerView when the item is being dismissed.
     *
     * @param position The position of the item to dismiss.
     */
    void onItemDismiss(int position);

    /**
     * Called by ItemTouchHelper on RecyclerView when the user interaction with the RecyclerView
     * item is finished.
     *  @param fromPosition Indicates the start position of the dropped item.
     * @param toPosition Indicates the end position of the dropped item.
     */
    void onDrop(Integer fromPosition, Integer toPosition);
}
