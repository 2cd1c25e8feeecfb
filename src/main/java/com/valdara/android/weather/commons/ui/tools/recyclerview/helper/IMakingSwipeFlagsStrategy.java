package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Decides per view holder which swipe directions are allowed; 0 disables swiping.
 */
public interface IMakingSwipeFlagsStrategy
{
    /**
     * @return the ItemTouchHelper directions the item may be swiped in
     */
    int makeSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
