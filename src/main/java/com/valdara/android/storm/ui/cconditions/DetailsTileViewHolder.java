/*
 * Ties the details tile to its layout id R.id.tile_details and supplies a fresh
 * DetailsTileFragment, leaving the rest of the tile handling to AbstractTileViewHolder.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdara.android.storm.R;

class DetailsTileViewHolder extends AbstractTileViewHolder {

    DetailsTileViewHolder(FragmentActivity fragmentActivity, View tileItemView) {
        super(fragmentActivity, tileItemView);
    }

    @Override
    protected int getTabResourceId() {
        return R.id.tile_details;
    }

    @Override
    protected AbstractCConditionsTileFragment getTabFragment() {
        return new DetailsTileFragment();
    }
}
