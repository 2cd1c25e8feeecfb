/*
 * View holder that forwards touches on a chosen drag control, and long clicks on the whole item,
 * to listeners that package code sets. enableDragListening installs or removes the view listeners.
 * The listener fields are read only when an event arrives, so they can be set before or after drag
 * listening is enabled.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * View holder whose drag control touches and item long clicks go to listeners, which start drags.
 */
public abstract class AbstractDragAndDropViewHolder extends RecyclerView.ViewHolder
{
    public interface OnItemDragControlTouchListener
    {
        void onItemDragControlTouch(AbstractDragAndDropViewHolder viewHolder, View view, MotionEvent motionEvent);
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(AbstractDragAndDropViewHolder holder, View itemView);
    }

    /**
     * May be null; events arriving while it is null are simply ignored.
     */
    private OnItemDragControlTouchListener onItemDragControlTouchListener;
    private OnItemLongClickListener onItemLongClickListener;

    public AbstractDragAndDropViewHolder(View itemView)
    {
        super(itemView);
    }

    void setOnItemDragControlTouchListener(OnItemDragControlTouchListener listener)
    {
        this.onItemDragControlTouchListener = listener;
    }

    void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        this.onItemLongClickListener = listener;
    }

    /**
     * Lets touches of {@code dragControl} and long clicks of the item start drags, or stops them.
     */
    protected void enableDragListening(View dragControl, boolean enabled)
    {
        if (enabled)
        {
            dragControl.setOnTouchListener((view, event) -> {
                if (onItemDragControlTouchListener != null)
                {
                    onItemDragControlTouchListener.onItemDragControlTouch(this, view, event);
                }
                // Returning false does not consume the touch, so the drag control's own touch
                // handling still runs.
                return false;
            });
            itemView.setOnLongClickListener(view -> {
                if (onItemLongClickListener != null)
                {
                    onItemLongClickListener.onItemLongClick(this, view);
                }
                // Returning true consumes the long click even when no listener is set.
                return true;
            });
        }
        else
        {
            dragControl.setOnTouchListener(null);
            itemView.setOnLongClickListener(null);
            // Clearing the listener does not clear the long-clickable state that setting one
            // turned on, so it is switched off explicitly.
            itemView.setLongClickable(false);
        }
    }
}
