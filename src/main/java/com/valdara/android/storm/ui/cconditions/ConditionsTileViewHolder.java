/*
 * Supplies the base tile holder with the tile_conditions resource id and a new
 * ConditionsTileFragment on each getTabFragment call.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;

class ConditionsTileViewHolder extends AbstractTileViewHolder {

    ConditionsTileViewHolder(FragmentActivity containerActivity, View itemView) {
        super(containerActivity, itemView);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tile_conditions;
    }

    @Override
    protected AbstractCConditionsTileFragment getTabFragment() {
        return new ConditionsTileFragment();
    }
}
