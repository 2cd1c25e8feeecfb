/*
 * Common holder type for the rows of the overlays list; each row shows a MapOverlayItem through
 * displayItem.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    AbstractViewHolder(View itemView) {
        super(itemView);
    }

    abstract void displayItem(MapOverlayItem mapOverlayItem);
}
