/*
 * Feeds a list of details items into a RecyclerView and picks, for each position, either a chart
 * row or a plain two-value row from the item's class. The constructor records the last index so
 * that row's divider can be hidden, and it switches on the animation manager. refreshData and
 * refreshCharts redraw only the rows currently attached, using the list held since construction.
 * refreshCharts also hands chart rows back to the animation manager, whose no-animation path sets
 * charts straight to full fill.
 */
package com.valdara.android.storm.ui.cconditions;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AbstractAnimatedLinearAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AbstractItemsAnimationManager;
import com.valdara.android.weather.commons.ui.tools.recyclerview.animation.AnimatedViewHolder;

import java.util.List;

/**
 * Adapter for Details tile.
 * Recycler view with two types of items: with line chart and with two textviews.
 *
 */
public class DetailsItemsAdapter extends AbstractAnimatedLinearAdapter<AbstractDetailsItemViewHolder> {

	/**
	 * These view-type codes are returned by getItemViewType and compared in onCreateViewHolder.
	 * Any code other than CHART_ITEM gets the plain layout.
	 */
	private static final int CHART_ITEM = 1;
	private static final int SIMPLE_ITEM = 2;

	/**
	 * Index of the final row, whose divider onBindViewHolder hides. For an empty list it is -1, so
	 * no position matches.
	 */
	private final int LAST_ITEM_POSITION;
	private List<AbstractDetailsItem> detailsItems;

	/**
	 * Constructor
	 *
	 * @param detailsItems items to display
	 * @param recyclerView recycler view
	 */
	public DetailsItemsAdapter(List<AbstractDetailsItem> detailsItems, RecyclerView recyclerView) {
		super(recyclerView, new ItemsAnimationManagerImpl(recyclerView));
		if (detailsItems != null) {
			// we need to index of last item in order to hide divider for this item
			LAST_ITEM_POSITION = detailsItems.size() - 1;
		} else {
			LAST_ITEM_POSITION = 0;
		}
		this.detailsItems = detailsItems;
		getItemsAnimationManager().enableAnimating(true);
	}

	@Override
	public AbstractDetailsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		AbstractDetailsItemViewHolder detailsItemAnimatedViewHolder;
		if (viewType == CHART_ITEM) {
			View itemView = inflater.inflate(R.layout.conditions_chart_details_item, parent, false);
			detailsItemAnimatedViewHolder = new DetailsItemWithChartViewHolderImpl(itemView);
		} else {
			View itemView = inflater.inflate(R.layout.conditions_details_item, parent, false);
			detailsItemAnimatedViewHolder = new DetailsItemViewHolderImpl(itemView);
		}
		return detailsItemAnimatedViewHolder;
	}

	@Override
	public void onBindViewHolder(AbstractDetailsItemViewHolder holder, int position) {
		// The cast holds only because getItemViewType labels every item that is not a
		// DetailsItemImpl as a chart item. The list must therefore contain only DetailsItemImpl
		// and ChartDetailsItemImpl instances.
		if (getItemViewType(position) == CHART_ITEM) {
			((DetailsItemWithChartViewHolderImpl) holder)
					.displayItem((ChartDetailsItemImpl) detailsItems.get(position));
		} else {
			holder.displayItem(detailsItems.get(position));
		}
		//hide divider only if current item is last
		if (LAST_ITEM_POSITION == position) {
			holder.hideDivider();
		}
	}

	@Override
	public void onViewAttachedToWindow(AbstractDetailsItemViewHolder holder) {
		super.onViewAttachedToWindow(holder);
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		AbstractDetailsItem item = detailsItems.get(position);
		if (item instanceof DetailsItemImpl) {
			type = SIMPLE_ITEM;
		} else {
			type = CHART_ITEM;
		}
		return type;
	}

	@Override
	public int getItemCount() {
		return detailsItems.size();
	}

	/**
	 * Refreshes data presented at tile
	 */
	void refreshData() {
		// Only the children currently laid out are visited. Rows off screen get their data when
		// RecyclerView binds them again.
		int size = getRecyclerView().getChildCount();
		for (int i = 0; i < size; i++) {
			View view = getRecyclerView().getChildAt(i);
			AbstractDetailsItemViewHolder vh =
					(AbstractDetailsItemViewHolder) getRecyclerView().getChildViewHolder(view);
			// getAdapterPosition can be -1 (NO_POSITION) for a holder pending layout; such a holder
			// is skipped here and gets its data when it is next bound.
			int position = vh.getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				continue;
			}
			vh.displayItem(detailsItems.get(position));
		}
	}

	/**
	 * Refreshes data presented at charts
	 */
	void refreshCharts() {
		int size = getRecyclerView().getChildCount();
		for (int i = 0; i < size; i++) {
			View view = getRecyclerView().getChildAt(i);
			AbstractDetailsItemViewHolder vh =
					(AbstractDetailsItemViewHolder) getRecyclerView().getChildViewHolder(view);
			// Plain rows are left untouched. For a chart row with values, displayItem resets its
			// fill to 0, and animateItemIfNecessary then decides whether to replay the fill.
			if (vh instanceof DetailsItemWithChartViewHolderImpl) {
				int position = vh.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					continue;
				}
				((DetailsItemWithChartViewHolderImpl) vh)
						.displayItem((ChartDetailsItemImpl) detailsItems.get(position));
				getItemsAnimationManager().animateItemIfNecessary(vh, position);
			}
		}
	}


	/**
	 * Items animations manager for details tile
	 */
	private static class ItemsAnimationManagerImpl extends AbstractItemsAnimationManager {


		public ItemsAnimationManagerImpl(RecyclerView recyclerView) {
			super(recyclerView);
		}

		@Override
		protected void playAnimation(AnimatedViewHolder viewHolder, int position, Animator[] animators) {
			super.playAnimation(viewHolder, position, animators);
		}

		@Override
		protected void displayViewWithoutAnimation(AnimatedViewHolder viewHolder) {
			// Used when a row is shown without animating. A chart is set straight to full fill
			// because displayItem left it at 0; plain rows need nothing.
			if (viewHolder instanceof DetailsItemWithChartViewHolderImpl){
				((DetailsItemWithChartViewHolderImpl) viewHolder).chartView.setFillPercent(1);
			}
		}

		@Override
		protected int calculateAnimationDelay(int i) {
			// Returns 0 for every index, so no row's animation is delayed.
			return 0;
		}

	}

}
