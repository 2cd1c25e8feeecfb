/*
 * RecyclerView adapter for the draggable home-screen tab bar. setTabs copies a list of TabInfo,
 * and each entry's type doubles as the view type, so onCreateViewHolder picks the matching
 * AbstractTabViewHolder subclass and registers it for drag and drop, while onBindViewHolder passes
 * the type and draggable flag to it. Holder clicks go through one internal relay to whatever
 * OnItemClickListener is set at that moment. Drag moves swap entries in the list and report the
 * moved tab's new position.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.AbstractDragAndDropAdapter;
import com.valdara.android.weather.commons.ui.tools.recyclerview.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HomeScreenTabsAdapter extends AbstractDragAndDropAdapter<AbstractTabViewHolder> {

    /**
     * Adapter-owned copy of the tabs; its order is the on-screen order and changes as items are
     * dragged.
     */
    private final List<TabInfo> tabInfos = new ArrayList<>();

    /**
     * One relay shared by every holder; it reads onItemClickListener at click time, so a listener
     * set after holders exist still gets clicks, and while none is set clicks are dropped.
     */
    private final AbstractTabViewHolder.OnItemClickListener onViewHolderItemClickListener =
            new AbstractTabViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            };

    private FragmentActivity activity;
    private OnItemClickListener onItemClickListener;
    private OnItemPositionChangeListener onItemPositionChangeListener;

    HomeScreenTabsAdapter(FragmentActivity activity, OnStartDragListener dragStartListener) {
        super(dragStartListener);
        this.activity = activity;
    }

    /**
     * Copies the entries instead of keeping the caller's list, so later edits to that list reach
     * the adapter only through another setTabs call; a full refresh follows.
     */
    void setTabs(List<TabInfo> tabInfos) {
        this.tabInfos.clear();
        this.tabInfos.addAll(tabInfos);
        notifyDataSetChanged();
    }

    @Override
    public AbstractTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tab type inflates the same row layout; the holder subclass alone decides which tab
        // the row represents.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tabs_bar_item, parent, false);
        AbstractTabViewHolder tabViewHolder = null;
        // viewType is the tab type from TabInfo
        switch (viewType) {
            // Each case builds a holder bound to the shared activity and the click relay.
            case Constants.TAB_TYPE_ALERT:
                tabViewHolder = new AlertsTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_CURRENT:
                tabViewHolder = new CurrentTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_HOURLY:
                tabViewHolder = new HourlyTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_DAILY:
                tabViewHolder = new DailyTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_BLOG:
                tabViewHolder = new BlogTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_STORE:
                tabViewHolder = new StoreTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_SETTINGS:
                tabViewHolder = new SettingsTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_SUPPORT:
                tabViewHolder = new SupportTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
            case Constants.TAB_TYPE_TROPICAL:
                tabViewHolder = new TropicalTabViewHolder(activity, convertView, onViewHolderItemClickListener);
                break;
        }
        // Registration happens only here, once per created holder; rebinding a recycled holder in
        // onBindViewHolder does not repeat it.
        registerViewHolderForDragAndDrop(tabViewHolder);
        return tabViewHolder;
    }

    @Override
    public void onBindViewHolder(AbstractTabViewHolder viewHolder, int position) {
        TabInfo tabInfo = tabInfos.get(position);
        viewHolder.displayData(tabInfo.getType(), tabInfo.isDraggable());
    }

    @Override
    public int getItemCount() {
        return tabInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the tab type is what routes a position to its holder subclass; a position
        // whose TabInfo type is Constants.TAB_TYPE_DAILY, for example, gets a DailyTabViewHolder.
        return tabInfos.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemPositionChangeListener(OnItemPositionChangeListener onItemPositionChangeListener) {
        this.onItemPositionChangeListener = onItemPositionChangeListener;
    }

    /**
     * Swaps the two entries rather than removing and reinserting, so only fromPosition and
     * toPosition change: tabs [A, B, C] with a move from 0 to 2 become [C, B, A]. The listener
     * then receives the tab now at toPosition, which is the one that was moved.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(tabInfos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (onItemPositionChangeListener != null) {
            onItemPositionChangeListener.onItemPositionChange(tabInfos.get(toPosition), toPosition);
        }
        // Every move is reported as handled.
        return true;
    }

    /**
     * Does nothing, so a dismiss gesture leaves the tab list unchanged.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * No work at drop time; position changes were already reported from onItemMove.
     */
    @Override
    public void onDrop(Integer fromPosition, Integer toPosition) {

    }


    /**
     * Receives the clicked view and the position the holder passed to the relay.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the moved TabInfo and its new index after each swap.
     */
    public interface OnItemPositionChangeListener {
        void onItemPositionChange(TabInfo tabInfo, int position);
    }
}
