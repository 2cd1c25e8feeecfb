package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

/**
 * A factory that should provide strategies for creating drag and swipe flags according to
 * possible user action on item being dragged\swiped.
 */

public interface IMakingFlagsStrategiesFactory
{
    /**
     * Creates a strategy for making drag flags according to current user action.
     *
     * @param userAction the current user action
     *
     * @return a strategy for making drag flags according to current user action.
     */
    IMakingDragFlagsStrategy createDragFlagsMakingStrategy(int userAction);

    /**
     * Creates a strategy for making swipe flags according to current user action.
     *
     * @param userAction the current user action
     *
     * @return a strategy for making swipe flags according to current user action.
     */
    IMakingSwipeFlagsStrategy createSwipeFlagsMakingStrategy(int userAction);
}
