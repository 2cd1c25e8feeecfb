/*
 * RecyclerView adapter for a list of DailyTabItem rows, each inflated from one layout into a
 * DailyItemViewHolder. The list is kept by reference, so its size and contents are read at bind
 * time.
 */
package com.valdara.android.storm.ui.daily.tabadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.daily.DailyTabItem;

import java.util.List;

public class DailyTabAdapter extends RecyclerView.Adapter<AbstractDailyItemViewHolder> {

    private Context context;
    private List<DailyTabItem> dailyItems;

    public DailyTabAdapter(Context context, List<DailyTabItem> dailyItems) {
        this.context = context;
        this.dailyItems = dailyItems;
    }

    @Override
    public AbstractDailyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_tab_item, parent, false);
        return new DailyItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AbstractDailyItemViewHolder holder, int position) {
        holder.displayItem(dailyItems.get(position));
    }

    @Override
    public int getItemCount() {
        return dailyItems.size();
    }
}
