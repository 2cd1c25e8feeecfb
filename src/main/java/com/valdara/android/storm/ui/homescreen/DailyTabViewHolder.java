/*
 * Supplies the tab-bar entry for the daily tab, giving the base holder the view id R.id.tab_daily
 * and a DailyTabFragment, with constructor arguments passed through unchanged.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.daily.DailyTabFragment;

class DailyTabViewHolder extends AbstractTabViewHolder {

    DailyTabViewHolder(FragmentActivity activity, View itemView,
                       OnItemClickListener onItemClickListener) {
        super(activity, itemView, onItemClickListener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_daily;
    }

    protected Fragment getTabFragment() {
        // Creates a new DailyTabFragment on each call rather than reusing one.
        return new DailyTabFragment();
    }
}
