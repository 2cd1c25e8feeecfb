/*
 * Tab holder for alerts. It fills the tab_alerts container with an AlertsTabFragment, which the
 * base class creates on the holder's first displayData and then reuses.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.alerts.AlertsTabFragment;

/**
 * Alerts tab view holder
 */
class AlertsTabViewHolder extends AbstractTabViewHolder {

    AlertsTabViewHolder(FragmentActivity activity, View itemView, OnItemClickListener onClickListener) {
        super(activity, itemView, onClickListener);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tab_alerts;
    }

    @Override
    protected Fragment getTabFragment() {
        return new AlertsTabFragment();
    }
}
