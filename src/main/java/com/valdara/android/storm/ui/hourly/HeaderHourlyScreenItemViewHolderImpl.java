/*
 * Holder for section header rows. When the adapter binds a HEADER position, displayItem copies the
 * header item's title into the bound title view.
 */
package com.valdara.android.storm.ui.hourly;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;

class HeaderHourlyScreenItemViewHolderImpl extends AbstractHourlyScreenItemViewHolder {

    @Bind(R.id.hourly_item_title)
    TextView hourlyItemTitle;

    HeaderHourlyScreenItemViewHolderImpl(View itemView) {
        super(itemView);
    }

    void displayItem(HeaderHourlyScreenItemImpl headerItem) {
        hourlyItemTitle.setText(headerItem.getTitle());
    }
}
