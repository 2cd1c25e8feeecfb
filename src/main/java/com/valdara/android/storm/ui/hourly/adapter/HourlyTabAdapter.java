package com.valdara.android.storm.ui.hourly.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.hourly.HourlyItem;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.List;

/**
 * Backs the hourly list with a single row type; every position uses HourlyItemViewHolder.
 */
public class HourlyTabAdapter extends RecyclerView.Adapter<AbstractHourlyItemViewHolder> {

    private static final String TAG = HourlyTabAdapter.class.getSimpleName();

    private Context context;

    private List<HourlyItem> hourlyItems;

    public HourlyTabAdapter(Context context, List<HourlyItem> hourly) {
        super();
        this.context = context;
        this.hourlyItems = hourly;
    }

    /**
     * Swaps the list reference only and does not notify the RecyclerView, so callers must trigger
     * a refresh themselves.
     */
    public void setData(List<HourlyItem> items) {
        this.hourlyItems = items;
    }

    @Override
    public AbstractHourlyItemViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        LoggerProvider.getLogger().d(TAG, "onCreateViewHolder");

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hourly_tab_item, parent, false);

        return new HourlyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbstractHourlyItemViewHolder holder, int position) {
        LoggerProvider.getLogger().d(TAG, "onBindViewHolder");
        // Position must be within the current list; a list replaced through setData without
        // notification can make this index stale.
        holder.displayItem(hourlyItems.get(position));
    }

    @Override
    public int getItemCount() {
        // Called often during layout, so this debug log can be noisy.
        LoggerProvider.getLogger().d(TAG, "getItemCount");
        return hourlyItems.size();
    }

}
