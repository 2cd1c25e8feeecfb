/*
 * ItemTouchHelper callback that builds each item's drag and swipe directions from a strategy
 * factory chosen for userAction. Items of excluded view types get no movement and refuse to be
 * move targets. Moves and swipes are passed to the adapter. The adapter position at the start of a
 * drag is recorded in onSelectedChanged and reported with the end position through onDrop in
 * clearView. Holders that implement ItemTouchHelperViewHolder are told when they are picked up and
 * when they are released.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Item touch callback of a list whose items are dragged to new places (drags start through
 * ItemTouchHelper.startDrag) and swiped away, reporting to an {@link ItemTouchHelperAdapter}.
 * Items of excluded view types neither move nor get moved.
 */
public class DragAndDropItemTouchHelperCallback extends ItemTouchHelper.Callback
{
    /**
     * Drags up and down, swipes to either side.
     */
    static final IMakingFlagsStrategiesFactory DEFAULT_FLAGS_STRATEGIES_FACTORY = new IMakingFlagsStrategiesFactory()
    {
        @Override
        public IMakingDragFlagsStrategy createDragFlagsMakingStrategy(int userAction)
        {
            return (recyclerView, viewHolder) -> ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        @Override
        public IMakingSwipeFlagsStrategy createSwipeFlagsMakingStrategy(int userAction)
        {
            return (recyclerView, viewHolder) -> ItemTouchHelper.START | ItemTouchHelper.END;
        }
    };

    private final ItemTouchHelperAdapter adapter;
    private final int userAction;
    /**
     * Strategies are created anew from this factory on every getMovementFlags call, so replacing
     * the factory takes effect on the next touch.
     */
    private IMakingFlagsStrategiesFactory makingFlagsStrategiesFactory = DEFAULT_FLAGS_STRATEGIES_FACTORY;
    /**
     * The view types are boxed Integers; the setter replaces the list object, which must not be
     * null.
     */
    private List<Integer> excludedItemViewTypes = new ArrayList<>();
    /**
     * Null when no drag is in progress; it is set when a drag starts and consumed in clearView.
     */
    private Integer dragFromPosition;

    public DragAndDropItemTouchHelperCallback(ItemTouchHelperAdapter adapter, int userAction)
    {
        this.adapter = adapter;
        this.userAction = userAction;
    }

    public void setMakingFlagsStrategiesFactory(IMakingFlagsStrategiesFactory makingFlagsStrategiesFactory)
    {
        this.makingFlagsStrategiesFactory = makingFlagsStrategiesFactory;
    }

    public void setExcludedItemViewTypes(List<Integer> excludedItemViewTypes)
    {
        this.excludedItemViewTypes = excludedItemViewTypes;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        // Long press does not start a drag; drags must be started explicitly with startDrag.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // Zero flags mean the item can be neither dragged nor swiped.
        if (excludedItemViewTypes.contains(viewHolder.getItemViewType()))
        {
            return 0;
        }
        return makeMovementFlags(
                makingFlagsStrategiesFactory.createDragFlagsMakingStrategy(userAction)
                        .makeDragFlags(recyclerView, viewHolder),
                makingFlagsStrategiesFactory.createSwipeFlagsMakingStrategy(userAction)
                        .makeSwipeFlags(recyclerView, viewHolder));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        // An excluded target refuses the move before the adapter is asked; otherwise the adapter's
        // return value decides whether the helper treats the items as swapped.
        return !excludedItemViewTypes.contains(target.getItemViewType())
                && adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        // The position is read when the swipe completes.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // Only drags record a start position, so clearView reports onDrop only at the end of a
        // drag and not after a swipe.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG)
        {
            dragFromPosition = viewHolder.getAdapterPosition();
        }
        // In the idle state ItemTouchHelper passes a null holder, and no item is being picked up.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder)
        {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // super restores the view's translation and elevation before the holder is told it was
        // released.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder)
        {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        // A drag from position 2 to position 5 calls onDrop(2, 5). The field is then reset, so a
        // later swipe does not report a drop.
        if (dragFromPosition != null)
        {
            adapter.onDrop(dragFromPosition, viewHolder.getAdapterPosition());
            dragFromPosition = null;
        }
    }
}
