package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Implemented by the owner of the drag helper so the adapter can request a drag.
 */
public interface OnStartDragListener
{
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
