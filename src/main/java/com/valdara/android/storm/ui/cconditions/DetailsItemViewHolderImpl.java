package com.valdara.android.storm.ui.cconditions;

import android.animation.Animator;
import android.view.View;

/**
 * Details view holder impl
 *
 */
public class DetailsItemViewHolderImpl extends AbstractDetailsItemViewHolder {

    /**
     * Mandatory constructor for the view holder
     */
    public DetailsItemViewHolderImpl(View view) {
        super(view);
    }

    /**
     * Returns an empty array, so this holder runs no animations.
     */
    @Override
    public Animator[] getAnimators() {
        return new Animator[0];
    }
}
