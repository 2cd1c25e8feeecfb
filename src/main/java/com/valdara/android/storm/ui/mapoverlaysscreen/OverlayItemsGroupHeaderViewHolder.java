/*
 * Shows the name of a group of overlays in a header row. The title view is bound in the
 * constructor, and displayItem writes the item's name into it.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;

class OverlayItemsGroupHeaderViewHolder extends AbstractViewHolder
{

    @Bind(R.id.group_title)
    TextView groupTitle;

    OverlayItemsGroupHeaderViewHolder(View itemView)
    {
        super(itemView);
        // Binding happens in the constructor, so groupTitle is set before displayItem can run.
        ButterKnife.bind(this, itemView);
    }

    @Override
    void displayItem(MapOverlayItem item)
    {
        this.groupTitle.setText(item.getName());
    }

}
