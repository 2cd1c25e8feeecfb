/*
 * Tab holder for the store tab: it binds to R.id.tab_store and shows a placeholder fragment titled
 * with the store header string.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;

/**
 * Holder of views of Store tab
 */
class StoreTabViewHolder extends AbstractTabViewHolder {

    StoreTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_store;
    }

    @Override
    protected Fragment getTabFragment() {
        // The store tab has no screen of its own here; a DefaultEmptyFragment is built with the
        // localized header text, read from the activity's resources on each call.
        return DefaultEmptyFragment.newInstance(activity.getString(R.string.tab_header_store));
    }
}
