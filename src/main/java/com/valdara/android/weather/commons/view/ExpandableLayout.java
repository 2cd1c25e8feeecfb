/*
 * Vertical layout that shows or hides its last child. setExpand changes the state at once. toggle
 * animates the child's height between 0 and its measured full height, reports each step and the
 * end to a listener, and then restores WRAP_CONTENT and the matching visibility. One animator is
 * kept, and both methods cancel it before changing state, so the last call wins.
 */
package com.valdara.android.weather.commons.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose last child is shown or hidden: at once with {@link #setExpand(boolean)},
 * animated with {@link #toggle()}. It starts collapsed.
 */
public class ExpandableLayout extends LinearLayout
{
    /**
     * Length of the animation in milliseconds for each toggle.
     */
    private static final long ANIMATION_DURATION_MILLIS = 300L;

    public interface OnExpandListener
    {
        /**
         * Called on every animation step; {@code offset} runs from 0 (collapsed) to 1 (expanded).
         */
        void onExpandOffset(ExpandableLayout view, View child, float offset, boolean isExpanding);

        /**
         * Called when a toggle has finished.
         */
        void onToggle(ExpandableLayout view, View child, boolean isExpanded);
    }

    private boolean expanded;
    private OnExpandListener onExpandListener;
    /**
     * The most recent toggle animator, kept so that a new call can cancel it.
     */
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Applies the initial collapsed state once the children exist, which hides the last child.
        setExpand(expanded);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener)
    {
        this.onExpandListener = onExpandListener;
    }

    public void setExpand(boolean expand)
    {
        // Cancelling fires the old animator's end callback, which resets the child for its own
        // direction; the new state is applied after it, so it wins.
        if (animator != null)
        {
            animator.cancel();
        }
        expanded = expand;
        View child = getExpandableChild();
        if (child != null)
        {
            // WRAP_CONTENT clears any fixed height that an interrupted animation left behind.
            child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            child.setVisibility(expand ? VISIBLE : GONE);
        }
    }

    public void toggle()
    {
        // toggle requires at least one child; with none, the child is null and measure() fails.
        final View child = getExpandableChild();
        if (animator != null)
        {
            animator.cancel();
        }
        // The direction comes from the flag, which flips at once, so toggling during an animation
        // reverses it.
        final boolean expanding = !expanded;
        expanded = expanding;
        // The child is measured at the layout's width with no height limit, which gives its full
        // height even while it is GONE or partly shrunk. For example, a width of 400 px could give
        // a fullHeight of 120 px.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int fullHeight = child.getMeasuredHeight();
        // The child is made visible for collapsing too, so the shrinking height can be seen.
        child.setVisibility(VISIBLE);

        // The offset runs from 0 to 1 when expanding and from 1 to 0 when collapsing.
        animator = expanding ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(ANIMATION_DURATION_MILLIS);
        animator.addUpdateListener(animation -> {
            float offset = (float) animation.getAnimatedValue();
            // At offset 0.5 with fullHeight 120, the height becomes 60 px; requestLayout applies
            // it on each frame.
            child.getLayoutParams().height = Math.round(fullHeight * offset);
            child.requestLayout();
            if (onExpandListener != null)
            {
                onExpandListener.onExpandOffset(this, child, offset, expanding);
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // WRAP_CONTENT is restored so later content changes resize the child; after a
                // collapse the child becomes GONE.
                child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setVisibility(expanding ? VISIBLE : GONE);
                if (onExpandListener != null)
                {
                    onExpandListener.onToggle(ExpandableLayout.this, child, expanding);
                }
            }
        });
        animator.start();
    }

    private View getExpandableChild()
    {
        // The expandable child is the last one, or null when the layout is empty.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }
}
