/*
 * Gives the chosen TextViews of one item view type a fixed width, equal to the width their widest
 * sample string would need. The map's keys are view ids and its values the sample strings, so the
 * same views in different rows get equal widths.
 */
package com.valdara.android.storm.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class TextViewSameWidthDecoration extends RecyclerView.ItemDecoration {

	private final int itemType;
	private final Map<Integer, String> textViewIdToMaxString;

	public TextViewSameWidthDecoration(int itemType, Map<Integer, String> textViewIdToMaxString) {
		this.itemType = itemType;
		this.textViewIdToMaxString = textViewIdToMaxString;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

		// The holder's own view type is used, as the adapter position can be NO_POSITION while the
		// layout is changing.
		if (holder.getItemViewType() == itemType) {
			for (Integer viewId : textViewIdToMaxString.keySet()) {
				// Every mapped id must exist in the item layout, or findViewById returns null and
				// the next call throws.
				TextView itemValueLabel = (TextView) view.findViewById(viewId);
				CharSequence oldText = itemValueLabel.getText();
				itemValueLabel.setText(textViewIdToMaxString.get(viewId));
				// Zero specs mean UNSPECIFIED, so the measured width is the sample text's natural
				// width; the real text is restored before the width is fixed.
				itemValueLabel.measure(0, 0);
				int width = itemValueLabel.getMeasuredWidth();
				itemValueLabel.setText(oldText);
				// setWidth fixes an exact pixel width; outRect keeps the default offsets from
				// super.
				itemValueLabel.setWidth(width);
			}
		}
	}
}
