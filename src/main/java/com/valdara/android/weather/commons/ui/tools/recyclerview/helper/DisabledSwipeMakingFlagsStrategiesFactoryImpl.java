/*
 * Flags factory that keeps the default up and down dragging but gives no swipe direction, so items
 * can be reordered but never swiped away.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

/**
 * Items drag up and down and never swipe.
 */
public class DisabledSwipeMakingFlagsStrategiesFactoryImpl implements IMakingFlagsStrategiesFactory
{
    @Override
    public IMakingDragFlagsStrategy createDragFlagsMakingStrategy(int userAction)
    {
        // Drag flags come from the default factory.
        return DragAndDropItemTouchHelperCallback.DEFAULT_FLAGS_STRATEGIES_FACTORY
                .createDragFlagsMakingStrategy(userAction);
    }

    @Override
    public IMakingSwipeFlagsStrategy createSwipeFlagsMakingStrategy(int userAction)
    {
        // Zero swipe flags means no direction is allowed.
        return (recyclerView, viewHolder) -> 0;
    }
}
