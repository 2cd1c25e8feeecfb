/*
 * Tab holder for the support tab: it binds to the R.id.tab_support view and supplies a new
 * SupportTabFragment, handing the activity, view and click listener to AbstractTabViewHolder.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.supporttab.SupportTabFragment;

class SupportTabViewHolder extends AbstractTabViewHolder {

    SupportTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_support;
    }

    @Override
    protected Fragment getTabFragment() {
        // A new fragment is built on each call, so this holder keeps no fragment of its own.
        return new SupportTabFragment();
    }
}
