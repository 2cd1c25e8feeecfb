/*
 * Turns the flat list of typed items into rows. getItemViewType returns each item's type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the
 * holder and item by that type, then sets SuperSLIM layout params. Every row uses the linear
 * section layout and records its header's adapter position, so headers must sit at the positions
 * the items point to.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;
import com.valdara.android.storm.R;

import java.util.List;

/**
 * Shows the mixed header, sun phase and forecast rows in SuperSLIM sections.
 */
class HourlyScreenItemsAdapter extends RecyclerView.Adapter<AbstractHourlyScreenItemViewHolder> {

    private List<AbstractHourlyScreenItem> items;

    HourlyScreenItemsAdapter(List<AbstractHourlyScreenItem> items) {
        this.items = items;
    }

    @Override
    public AbstractHourlyScreenItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Remains null for any view type other than the three handled here.
        AbstractHourlyScreenItemViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case AbstractHourlyScreenItem.FORECAST: {
                // attachToRoot is false because the RecyclerView adds the row itself.
                View itemView = inflater.inflate(R.layout.hourly_screen_forecast_item, parent, false);
                holder = new ForecastHourlyScreenItemViewHolderImpl(itemView);
                break;
            }
            case AbstractHourlyScreenItem.SUN_PHASE: {
                View itemView = inflater.inflate(R.layout.hourly_screen_sun_activity_item, parent, false);
                holder = new SunPhaseHourlyScreenItemViewHolderImpl(itemView);
                break;
            }
            case AbstractHourlyScreenItem.HEADER: {
                View itemView = inflater.inflate(R.layout.hourly_screen_item_header, parent, false);
                holder = new HeaderHourlyScreenItemViewHolderImpl(itemView);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(AbstractHourlyScreenItemViewHolder holder, int position) {
        AbstractHourlyScreenItem item = items.get(position);
        // The type and the item come from the same position, so each cast below matches the holder
        // that onCreateViewHolder made for that type.
        int type = getItemViewType(position);

        if (type == AbstractHourlyScreenItem.HEADER) {
            ((HeaderHourlyScreenItemViewHolderImpl) holder)
                    .displayItem((HeaderHourlyScreenItemImpl) item);
        } else if (type == AbstractHourlyScreenItem.SUN_PHASE) {
            ((SunPhaseHourlyScreenItemViewHolderImpl) holder)
                    .displayItem((SunPhaseHourlyScreenItemImpl) item);
        } else if (type == AbstractHourlyScreenItem.FORECAST) {
            ((ForecastHourlyScreenItemViewHolderImpl) holder)
                    .displayItem((ForecastHourlyScreenItemImpl) item);
        }
        // Converts the inflated row's layout params into the SuperSLIM params the fragment's
        // layout manager reads.
        GridSLM.LayoutParams params = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
        // Linear section layout for every row, headers included.
        params.setSlm(LinearSLM.ID);
        // Each item points to its section's header position, which lets SuperSLIM group it and keep
        // the header in place.
        params.setFirstPosition(item.getHeaderPosition());
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is stored as given.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type feeds both onCreateViewHolder and the casts in onBindViewHolder.
        return items.get(position).getType();
    }
}
