/*
 * Tab holder for the blog. It fills the tab_blog container with a DefaultEmptyFragment showing the
 * blog tab header string.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;

/**
 * Blog tab view holder
 */
class BlogTabViewHolder extends AbstractTabViewHolder {

    BlogTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener onClickListener) {
        super(activity, itemView, onClickListener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_blog;
    }

    @Override
    protected Fragment getTabFragment() {
        // The header string is resolved through the activity when the base class first asks for
        // the fragment.
        return DefaultEmptyFragment.newInstance(activity.getString(R.string.tab_header_blog));
    }
}
