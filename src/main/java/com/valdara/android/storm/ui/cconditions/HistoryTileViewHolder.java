/*
 * Binds the history tile to its layout id and gives the base holder a new HistoryTileFragment on
 * each request.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;

class HistoryTileViewHolder extends AbstractTileViewHolder {

    HistoryTileViewHolder(FragmentActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tile_history;
    }

    @Override
    protected AbstractCConditionsTileFragment getTabFragment() {
        // A fresh fragment instance is built on every call.
        return new HistoryTileFragment();
    }

}
