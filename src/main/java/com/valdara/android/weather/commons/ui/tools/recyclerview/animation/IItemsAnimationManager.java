package com.valdara.android.weather.commons.ui.tools.recyclerview.animation;

/**
 * Decides which list items animate when they are shown: each position once after
 * {@link #reset()}, inside the range set, while animating is enabled; the others are shown in
 * their final state.
 */
public interface IItemsAnimationManager
{
    /**
     * While disabled no position is recorded, so items can still animate once enabled.
     */
    void enableAnimating(boolean enabled);

    /**
     * Forgets the positions already animated and the positions range.
     */
    void reset();

    /**
     * Both ends inclusive.
     */
    void setAnimatingPositionsRange(int firstPosition, int lastPosition);

    /**
     * The position may be -1 when the holder has no adapter position.
     */
    void animateItemIfNecessary(AnimatedViewHolder viewHolder, int position);

    /**
     * Does nothing when the holder has no running animation.
     */
    void cancelExistingAnimation(AnimatedViewHolder viewHolder);
}
