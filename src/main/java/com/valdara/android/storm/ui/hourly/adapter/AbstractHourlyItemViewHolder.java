package com.valdara.android.storm.ui.hourly.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdara.android.storm.ui.hourly.HourlyItem;

/**
 * Base for hourly rows, so the adapter can bind any row type through displayItem without knowing
 * its concrete class.
 */
abstract class AbstractHourlyItemViewHolder extends RecyclerView.ViewHolder {

    abstract void displayItem(HourlyItem item);

    AbstractHourlyItemViewHolder(View itemView) {
        super(itemView);
    }



}
