package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Pairs a tab with its header text and drag behavior, which the home screen reads when building
 * tabs.
 */
public interface ITabPresenter extends IFragmentPresenter {

    /**
     * Get type of the tab which manages current presenter
     * @return Tab type
     */
    int getTabType();

    /**
     * @return The resource id for top header text
     */
    int getTabHeaderResource();

    /**
     * Returns whether the tab should respond to drag events
     * @return true if the tab is draggable
     */
    boolean isTabDraggable();
}
