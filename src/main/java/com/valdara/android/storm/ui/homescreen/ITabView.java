package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentView;

/**
 * Interface for tab views
 */
public interface ITabView extends IFragmentView {

    /**
     * Get the Tab type of current view
     *
     * @return Tab type
     */
    int getTabType();

    /**
     * Returns whether the view is draggable
     * @return true if the view is draggable
     */
    boolean isDraggable();
}
