/*
 * Shared animation bookkeeping for list items. It keeps an enabled flag, a position range, the set
 * of positions already animated and a map from each holder to its running AnimatorSet.
 * animateItemIfNecessary plays a holder's animators at most once per position inside the range
 * while animating is enabled. In other cases it shows the item in its final state, unless that
 * holder still has an animation running. Subclasses supply the final-state display and the start
 * delay for each position.
 */
package com.valdara.android.weather.commons.ui.tools.recyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractItemsAnimationManager implements IItemsAnimationManager
{
    /**
     * Each entry is removed either when it is cancelled or when that same set ends, so the map
     * holds only animations still running.
     */
    private final Map<AnimatedViewHolder, Animator> activeAnimations = new HashMap<>();
    /**
     * Set.add returns false for a position already present, which is what limits each position to
     * one animation until reset().
     */
    private final Set<Integer> animatedPositions = new HashSet<>();
    /**
     * False by default, so nothing animates until enableAnimating(true) is called.
     */
    private boolean animatingEnabled;
    private int firstAnimatingPosition = 0;
    /**
     * The default range of 0 to Integer.MAX_VALUE accepts every non-negative position.
     */
    private int lastAnimatingPosition = Integer.MAX_VALUE;

    public AbstractItemsAnimationManager(RecyclerView recyclerView)
    {
    }

    protected Map<AnimatedViewHolder, Animator> getActiveAnimations()
    {
        return activeAnimations;
    }

    @Override
    public void enableAnimating(boolean enabled)
    {
        animatingEnabled = enabled;
    }

    @Override
    public void reset()
    {
        // Clears the range as well as the positions, so a range set earlier does not carry into
        // the next round.
        animatedPositions.clear();
        firstAnimatingPosition = 0;
        lastAnimatingPosition = Integer.MAX_VALUE;
    }

    @Override
    public void setAnimatingPositionsRange(int firstPosition, int lastPosition)
    {
        firstAnimatingPosition = firstPosition;
        lastAnimatingPosition = lastPosition;
    }

    @Override
    public void animateItemIfNecessary(AnimatedViewHolder viewHolder, int position)
    {
        // add() comes last in the condition, so a position is recorded only if it passes the other
        // checks. With range 0..4, position 5 is not recorded and can still animate later if the
        // range grows; a position offered while animating is disabled is also not used up.
        if (animatingEnabled && position >= firstAnimatingPosition && position <= lastAnimatingPosition
                && animatedPositions.add(position))
        {
            // A recycled holder may still be running the animation of its previous position, so
            // that animation is stopped before the new one starts.
            cancelExistingAnimation(viewHolder);
            playAnimation(viewHolder, position, viewHolder.getAnimators());
        }
        else if (!activeAnimations.containsKey(viewHolder))
        {
            displayViewWithoutAnimation(viewHolder);
        }
    }

    @Override
    public void cancelExistingAnimation(AnimatedViewHolder viewHolder)
    {
        // The entry is removed before cancel(), so the end callback that cancel() fires finds no
        // entry and does nothing.
        Animator animator = activeAnimations.remove(viewHolder);
        if (animator != null)
        {
            animator.cancel();
        }
    }

    /**
     * Plays the animators together after {@link #calculateAnimationDelay(int)}; with none there is
     * nothing to play.
     */
    protected void playAnimation(final AnimatedViewHolder viewHolder, int position, Animator[] animators)
    {
        if (animators.length == 0)
        {
            return;
        }
        // The holder's animators run in one set, with a start delay that depends on the position.
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(calculateAnimationDelay(position));
        animatorSet.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Only this set's own entry is removed; if a newer set has replaced it for the
                // same holder, the older set ending leaves the newer entry in place.
                if (activeAnimations.get(viewHolder) == animatorSet)
                {
                    activeAnimations.remove(viewHolder);
                }
            }
        });
        // The set is registered before start(), so a cancel that arrives during the start delay
        // can still find it.
        activeAnimations.put(viewHolder, animatorSet);
        animatorSet.start();
    }

    /**
     * Shows the item in its final state.
     */
    protected abstract void displayViewWithoutAnimation(AnimatedViewHolder viewHolder);

    /**
     * Returns the start delay in milliseconds for AnimatorSet.setStartDelay.
     */
    protected abstract int calculateAnimationDelay(int position);
}
