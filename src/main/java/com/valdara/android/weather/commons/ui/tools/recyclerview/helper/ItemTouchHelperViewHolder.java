package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

/**
 * View holder told when the item touch helper picks its item up and lets it go.
 */
public interface ItemTouchHelperViewHolder
{
    /**
     * Called when the item is picked up for a drag or swipe.
     */
    void onItemSelected();

    /**
     * Called when the item is let go; restore the resting look here.
     */
    void onItemClear();
}
