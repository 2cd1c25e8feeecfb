/*
 * Supplies the tab-bar entry for the hourly tab, giving the base holder the view id
 * R.id.tab_hourly and an HourlyTabFragment, and passing the activity, item view and click listener
 * straight to AbstractTabViewHolder.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.hourly.HourlyTabFragment;

class HourlyTabViewHolder extends AbstractTabViewHolder {

    HourlyTabViewHolder(FragmentActivity activity, View itemView,
                        OnItemClickListener onItemClickListener) {
        super(activity, itemView, onItemClickListener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_hourly;
    }

    @Override
    protected Fragment getTabFragment() {
        // Creates a new HourlyTabFragment on each call rather than reusing one.
        return new HourlyTabFragment();
    }
}
