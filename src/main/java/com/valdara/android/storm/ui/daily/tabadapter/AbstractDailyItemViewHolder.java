/*
 * Base holder for daily tab rows; subclasses look up their child views and fill them from a
 * DailyTabItem in displayItem, which the adapter calls on every bind.
 */
package com.valdara.android.storm.ui.daily.tabadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdara.android.storm.ui.daily.DailyTabItem;

abstract class AbstractDailyItemViewHolder extends RecyclerView.ViewHolder {

    AbstractDailyItemViewHolder(final View itemView) {
        super(itemView);
    }

    abstract void displayItem(final DailyTabItem dailyItem);
}
