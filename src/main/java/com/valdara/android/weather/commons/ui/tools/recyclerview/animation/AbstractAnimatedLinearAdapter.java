/*
 * Base adapter that hands each item to an animation manager: binding and attaching a view offer
 * the holder and its position for animation, and detaching cancels the holder's running animation.
 * animateAllVisibleItems offers every current child again, for example after the manager is reset
 * or enabled. A subclass that overrides onBindViewHolder must call super, or its items are never
 * offered on bind.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview.animation;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter that lets its {@link IItemsAnimationManager} animate items as they are bound and shown.
 */
public abstract class AbstractAnimatedLinearAdapter<VH extends AnimatedViewHolder> extends RecyclerView.Adapter<VH>
{
    private final RecyclerView recyclerView;
    private final IItemsAnimationManager itemsAnimationManager;

    public AbstractAnimatedLinearAdapter(RecyclerView recyclerView, IItemsAnimationManager itemsAnimationManager)
    {
        this.recyclerView = recyclerView;
        this.itemsAnimationManager = itemsAnimationManager;
    }

    protected RecyclerView getRecyclerView()
    {
        return recyclerView;
    }

    protected IItemsAnimationManager getItemsAnimationManager()
    {
        return itemsAnimationManager;
    }

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        // Bind and attach can both offer the same position; the manager decides whether it still
        // needs animating or only showing.
        itemsAnimationManager.animateItemIfNecessary(holder, position);
    }

    @Override
    public void onViewAttachedToWindow(VH holder)
    {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an adapter update is
        // pending, and that value is offered as it is.
        itemsAnimationManager.animateItemIfNecessary(holder, holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(VH holder)
    {
        super.onViewDetachedFromWindow(holder);
        // Stops a holder that leaves the screen from keeping a running animation, which could
        // otherwise carry over when the holder is recycled.
        itemsAnimationManager.cancelExistingAnimation(holder);
    }

    /**
     * Offers every item on screen to the animation manager.
     */
    protected void animateAllVisibleItems()
    {
        for (int i = 0; i < recyclerView.getChildCount(); i++)
        {
            // The cast requires every child holder of the RecyclerView to be an
            // AnimatedViewHolder; any other holder throws ClassCastException.
            AnimatedViewHolder holder = (AnimatedViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            itemsAnimationManager.animateItemIfNecessary(holder, holder.getAdapterPosition());
        }
    }
}
