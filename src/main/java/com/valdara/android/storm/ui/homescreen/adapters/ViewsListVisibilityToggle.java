package com.valdara.android.storm.ui.homescreen.adapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to keep a group of views and toggle their visibility.
 */

class ViewsListVisibilityToggle {

    private List<View> mViews = new ArrayList<>();

    public void addView(View view) {
        mViews.add(view);
    }

    /**
     * Each view's visibility is flipped on its own, so views must start in matching states to stay
     * in step. INVISIBLE counts as not visible and becomes VISIBLE.
     */
    public void toggleVisibility() {
        for (View view : mViews) {
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Drops the views from the group without changing their visibility.
     */
    public void reset() {
        mViews.clear();
    }

}
