/*
 * Tab holder for the tropical tab: it binds to R.id.tab_tropical and shows a placeholder fragment
 * titled with the tropical header string.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;

class TropicalTabViewHolder extends AbstractTabViewHolder {

    TropicalTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_tropical;
    }

    @Override
    protected Fragment getTabFragment() {
        // No dedicated screen: a DefaultEmptyFragment is built with the localized tropical header
        // text, read from the activity's resources on each call.
        return DefaultEmptyFragment.newInstance(activity.getString(R.string.tab_header_tropical));
    }
}
