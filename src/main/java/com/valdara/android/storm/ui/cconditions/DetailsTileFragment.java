/*
 * Shows the details tile as a vertical list and keeps every row's value label at one shared width.
 * The presenter drives it. initDetailsItems builds a new adapter and width decoration,
 * updateDetailsData recomputes the width and redraws visible rows, and updateCharts redraws
 * visible charts. Both updates do nothing until an adapter has been set. The width comes from
 * measuring each item's combined values in a hidden TextView and keeping the widest.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;

/**
 * Concrete implementation of tile fragment for displaying details items tile.
 *
 * Note: all item value labels get the same width, which is the widest item value
 *       measured with a separate TextView.
 *
 */
public class DetailsTileFragment extends AbstractCConditionsTileFragment implements IDetailsTileView {

	@Inject IDetailsTilePresenter presenter;
	@Bind(R.id.details_items) RecyclerView detailsItems;
	@Bind(R.id.fake_values_view) TextView fakeValuesView;

	/**
	 * Holds the current decoration, or null when no item had a value. It is kept so it can be
	 * removed before a new one is added; otherwise the old and new decorations would both set the
	 * label width.
	 */
	private SameSizeItemValueDecorator sameSizeItemValueDecorator;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		((StormApp) context.getApplicationContext()).getMVPComponent().inject(this);
		presenter.setView(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void onInjectComponents(StormApp app) {
		app.getMVPComponent().inject(this);
	}

	/** {@inheritDoc} */
	@Override
	protected void bindViews(View view) {
		super.bindViews(view);
		detailsItems.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	/** {@inheritDoc} */
	@Override
	protected IDetailsTilePresenter getPresenter() {
		return presenter;
	}

	/** {@inheritDoc} */
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_details_tile_full_screen;
	}

	/** {@inheritDoc} */
	@Override
	public void initDetailsItems(DetailsData data) {
		RecyclerView.Adapter<AbstractDetailsItemViewHolder> adapter =
				new DetailsItemsAdapter(data.getDetailsItems(), detailsItems);
		if (sameSizeItemValueDecorator != null) {
			detailsItems.removeItemDecoration(sameSizeItemValueDecorator);
			sameSizeItemValueDecorator = null;
		}
		String longestString = getValuesStringWithMaxWidth(data);
		if (!TextUtils.isEmpty(longestString)) {
			// The text is set again because getValuesStringWithMaxWidth leaves the view holding
			// the last measured item's value, not the widest one.
			fakeValuesView.setText(longestString);
			// measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural text width
			// with no parent limit.
			fakeValuesView.measure(0, 0);
			int longestValueWidth = fakeValuesView.getMeasuredWidth();
			sameSizeItemValueDecorator = new SameSizeItemValueDecorator(longestValueWidth);
			detailsItems.addItemDecoration(sameSizeItemValueDecorator);
		}
		detailsItems.setAdapter(adapter);
	}

	/** {@inheritDoc} */
	@Override
	public void updateDetailsData(DetailsData data) {
		if (detailsItems.getAdapter() != null) {
			DetailsItemsAdapter adapter = (DetailsItemsAdapter) detailsItems.getAdapter();
			if (sameSizeItemValueDecorator != null) {
				detailsItems.removeItemDecoration(sameSizeItemValueDecorator);
				sameSizeItemValueDecorator = null;
			}
			//need additional update item decorator
			String longestString = getValuesStringWithMaxWidth(data);
			if (!TextUtils.isEmpty(longestString)) {
				fakeValuesView.setText(longestString);
				fakeValuesView.measure(0, 0);
				int longestValueWidth = fakeValuesView.getMeasuredWidth();
				sameSizeItemValueDecorator = new SameSizeItemValueDecorator(longestValueWidth);
				detailsItems.addItemDecoration(sameSizeItemValueDecorator);
			}
			// refreshData reads the list the adapter received at creation, not data. New values
			// reach the rows only through that list's items.
			adapter.refreshData();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void updateCharts(DetailsData data) {
		if (detailsItems.getAdapter() != null) {
			DetailsItemsAdapter adapter = (DetailsItemsAdapter) detailsItems.getAdapter();
			adapter.refreshCharts();
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getTileType() {
		return presenter.getTileType();
	}

	/** {@inheritDoc} */
	@Override
	public boolean isDraggable() {
		return presenter.isTileDraggable();
	}

	/**
	 * Finds max width at pixels for item primary and secondary values
	 *
	 * @param data details tile data
	 * @return string with biggest width
	 */
	private String getValuesStringWithMaxWidth(DetailsData data) {
		int maxWidth = 0;
		String longestString = "";
		for (AbstractDetailsItem item : data.getDetailsItems()) {
			if (!TextUtils.isEmpty(item.getItemPrimaryValue())) {
				// The secondary value is appended directly, so a primary of "12" and a secondary
				// of "km" are measured as "12km". Items with an empty primary value are skipped
				// even when a secondary value exists.
				StringBuilder sb = new StringBuilder(item.getItemPrimaryValue());
				if (item.getItemSecondaryValue() != null) {
					sb.append(item.getItemSecondaryValue());
				}
				String itemValue = sb.toString();
				fakeValuesView.setText(itemValue);
				fakeValuesView.measure(0, 0);
				int width = fakeValuesView.getMeasuredWidth();
				// The strict comparison keeps the first of equally wide strings. With no
				// measurable item the result stays empty, and the caller then adds no decoration.
				if (width > maxWidth) {
					maxWidth = width;
					longestString = itemValue;
				}
			}
		}
		return longestString;
	}

	/**
	 * Item decoration for set same width for item values
	 */
	private class SameSizeItemValueDecorator extends RecyclerView.ItemDecoration {

		private final int widthPx;

		private SameSizeItemValueDecorator(int widthPx) {
			this.widthPx = widthPx;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			// Runs for each child during layout, so every row layout must contain a TextView with
			// id item_value_label. setWidth is called only when the width differs because it
			// requests a new layout. outRect is left as the superclass set it, so no spacing is
			// added.
			TextView itemValueLabel = ((TextView) view.findViewById(R.id.item_value_label));
			if (itemValueLabel.getWidth() != widthPx) {
				itemValueLabel.setWidth(widthPx);
			}
		}

	}

}
