package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked for each item on every movement-flags query; 0 forbids dragging that item.
 */
public interface IMakingDragFlagsStrategy
{
    /**
     * @return the ItemTouchHelper directions the item may be dragged in
     */
    int makeDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
