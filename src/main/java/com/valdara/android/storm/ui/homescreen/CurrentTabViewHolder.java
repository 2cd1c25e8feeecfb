/*
 * Supplies the tab-bar entry for the current-conditions tab, giving the base holder the view id
 * R.id.tab_current and a CurrentConditionsTabFragment, and passing the activity, item view and
 * click listener straight to AbstractTabViewHolder.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsTabFragment;

class CurrentTabViewHolder extends AbstractTabViewHolder {

    CurrentTabViewHolder(FragmentActivity activity, View itemView,
                         OnItemClickListener onItemClickListener) {
        super(activity, itemView, onItemClickListener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_current;
    }

    @Override
    protected Fragment getTabFragment() {
        // Builds a new fragment on every call; no instance is cached here.
        return new CurrentConditionsTabFragment();
    }
}
