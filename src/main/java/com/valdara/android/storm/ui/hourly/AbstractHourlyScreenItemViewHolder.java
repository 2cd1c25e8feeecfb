/*
 * Base row holder whose constructor binds the subclass's @Bind fields to the inflated row, so
 * subclass constructors can use those views after calling super.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

abstract class AbstractHourlyScreenItemViewHolder extends RecyclerView.ViewHolder {

    public AbstractHourlyScreenItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
