package com.valdara.android.weather.commons.ui.tools.recyclerview.animation;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder whose appearance an {@link IItemsAnimationManager} can animate.
 */
public abstract class AnimatedViewHolder extends RecyclerView.ViewHolder
{
    /**
     * getAnimators() is asked each time the item animates; an empty array plays nothing.
     */
    public AnimatedViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * The animators that bring the item's views to their shown state; played together.
     */
    public abstract Animator[] getAnimators();
}
