/*
 * Tab holder for the settings tab: it binds to the R.id.tab_settings view and supplies a new
 * SettingsTabFragment, handing the activity, view and click listener to AbstractTabViewHolder.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.settingstab.SettingsTabFragment;

class SettingsTabViewHolder extends AbstractTabViewHolder {

    SettingsTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_settings;
    }

    @Override
    protected Fragment getTabFragment() {
        // A new fragment is built on each call, so this holder keeps no fragment of its own.
        return new SettingsTabFragment();
    }
}
