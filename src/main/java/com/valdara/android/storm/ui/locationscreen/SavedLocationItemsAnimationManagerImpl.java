package com.valdara.android.storm.ui.locationscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.support.v7.widget.RecyclerView;

import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AbstractItemsAnimationManager;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AnimatedViewHolder;

/**
 * Item animation manager for the saved-locations list; every item appears at once with no
 * per-position delay.
 */
class SavedLocationItemsAnimationManagerImpl extends AbstractItemsAnimationManager {

    public SavedLocationItemsAnimationManagerImpl(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Starts the holder's animators together and ends them right away,
     * so the view is shown in its final state.
     *
     * @param viewHolder the view holder associated with a particular view
     * {@inheritDoc}
     */
    @Override
    protected void displayViewWithoutAnimation(final AnimatedViewHolder viewHolder) {
        final AnimatorSet animator = new AnimatorSet();
        animator.playTogether(viewHolder.getAnimators());
        // Registered before starting so the cancel call below can find the set and end it.
        getActiveAnimations().put(viewHolder, animator);
        animator.start();
        // Ending right after start jumps every animator to its final values, so the view shows its
        // end state without visible motion.
        cancelExistingAnimation(viewHolder);
    }

    @Override
    public void cancelExistingAnimation(AnimatedViewHolder viewHolder) {
        // Ending the animator and dropping it from the map means a later cancel for the same
        // holder does nothing.
        Animator activeAnimator = getActiveAnimations().get(viewHolder);
        if (activeAnimator != null) {
            activeAnimator.end();
            getActiveAnimations().remove(viewHolder);
        }
    }

    @Override
    protected int calculateAnimationDelay(final int position) {
        // Zero delay for every position, so items are not staggered.
        return 0;
    }

}
