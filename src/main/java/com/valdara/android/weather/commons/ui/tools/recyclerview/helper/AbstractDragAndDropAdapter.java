/*
 * Base RecyclerView adapter whose view holders start a drag in either of two ways: a touch going
 * down on the drag control, or a long click on the item. Subclasses call
 * registerViewHolderForDragAndDrop for each holder, and both listeners then pass that holder to
 * the OnStartDragListener given at construction.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public abstract class AbstractDragAndDropAdapter<VH extends AbstractDragAndDropViewHolder>
        extends RecyclerView.Adapter<VH> implements ItemTouchHelperAdapter
{
    private final OnStartDragListener dragStartListener;

    public AbstractDragAndDropAdapter(OnStartDragListener dragStartListener)
    {
        this.dragStartListener = dragStartListener;
    }

    protected OnStartDragListener getDragStartListener()
    {
        return dragStartListener;
    }

    /**
     * All registered holders share the same two listener instances, because each callback receives
     * the holder it came from.
     */
    protected void registerViewHolderForDragAndDrop(AbstractDragAndDropViewHolder vh)
    {
        vh.setOnItemDragControlTouchListener(onItemDragControlTouchListener);
        vh.setOnItemLongClickListener(onItemLongClickListener);
    }

    private final AbstractDragAndDropViewHolder.OnItemDragControlTouchListener onItemDragControlTouchListener
            = new AbstractDragAndDropViewHolder.OnItemDragControlTouchListener()
    {
        @Override
        public void onItemDragControlTouch(AbstractDragAndDropViewHolder viewHolder, View view,
                MotionEvent motionEvent)
        {
            // Only ACTION_DOWN starts the drag, so a single touch calls onStartDrag once rather
            // than on every later move event.
            if(MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN)
            {
                dragStartListener.onStartDrag(viewHolder);
            }
        }
    };

    private final AbstractDragAndDropViewHolder.OnItemLongClickListener onItemLongClickListener
            = new AbstractDragAndDropViewHolder.OnItemLongClickListener()
    {
        @Override
        public void onItemLongClick(AbstractDragAndDropViewHolder holder, View itemView)
        {
            dragStartListener.onStartDrag(holder);
        }
    };
}
