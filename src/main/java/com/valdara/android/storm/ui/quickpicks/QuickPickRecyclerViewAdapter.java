/*
 * Adapts a list of quick-pick items to a RecyclerView, inflating a portrait or landscape row
 * layout according to the orientation flag passed in. Each row tints its icon by the item's enable
 * flag and dims and deactivates forbidden items. A tap flips the item's enable flag in place and
 * reports it through IQuickPickItemClickListener. For a forbidden item, a tap reports only its
 * overlay id. The adapter keeps the list reference it was given, so taps change the same item
 * objects the caller holds.
 */
package com.valdara.android.storm.ui.quickpicks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdara.android.storm.R;

import java.util.List;

class QuickPickRecyclerViewAdapter extends RecyclerView.Adapter<QuickPickRecyclerViewAdapter.Holder> {

    /**
     * Forbidden icons are drawn at half opacity and all others at full opacity.
     */
    private static final float ENABLED_QUICK_PICK_VIEW_ALPHA = 1f;
    private static final float DISABLED_QUICK_PICK_VIEW_ALPHA = 0.5f;

    /**
     * These values choose the row layout in onCreateViewHolder: VERTICAL uses the portrait item
     * layout, and any other value uses the landscape one.
     */
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;
    private List<HomeScreenQuickPickItem> quickPicks;
    private IQuickPickItemClickListener quickPickItemClickListener;
    private Context context;
    private int orientation;

    QuickPickRecyclerViewAdapter(Context context, List<HomeScreenQuickPickItem> quickPicks,
                                 IQuickPickItemClickListener quickPickItemClickListener, int direction) {
        this.quickPicks = quickPicks;
        this.context = context;
        this.quickPickItemClickListener = quickPickItemClickListener;
        this.orientation = direction;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if (orientation == QuickPickRecyclerViewAdapter.ORIENTATION_VERTICAL) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quick_pick_item_port, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quick_pick_item_land, parent, false);
        }
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HomeScreenQuickPickItem item = quickPicks.get(position);
        holder.quickPickIcon.setColorFilter(holder.getColor(item));
        holder.quickPickIcon.setImageResource(quickPicks.get(position).getLogoResId());
        // Forbidden wins over enable: a forbidden item is never shown activated, even when its
        // enable flag is true.
        if (item.isForbidden()) {
            holder.itemContainer.setActivated(false);
            holder.quickPickIcon.setAlpha(DISABLED_QUICK_PICK_VIEW_ALPHA);
        } else {
            holder.itemContainer.setActivated(item.isEnable());
            holder.quickPickIcon.setAlpha(ENABLED_QUICK_PICK_VIEW_ALPHA);
        }
        // The container is enabled only for items that are not forbidden.
        holder.itemContainer.setEnabled(!item.isForbidden());

        // The first row hides its divider; with three items, only rows 1 and 2 show one.
        if (position == 0) {
            holder.hideDivider();
        } else {
            holder.showDivider();
        }
    }

    @Override
    public int getItemCount() {
        return quickPicks.size();
    }

    public boolean isDateSetSame(List<HomeScreenQuickPickItem> homeScreenQuickPickItems) {
        // List.equals compares the lists element by element. HomeScreenQuickPickItem does not
        // override equals, so the lists match only when they hold the same item instances in the
        // same order.
        return quickPicks.equals(homeScreenQuickPickItems);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView quickPickIcon;
        public RelativeLayout itemContainer;
        public View divider;

        public Holder(View itemView) {
            super(itemView);
            quickPickIcon = (ImageView) itemView.findViewById(R.id.quick_pick_icon);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.item_container);
            divider = itemView.findViewById(R.id.items_divider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            HomeScreenQuickPickItem item = quickPicks.get(getLayoutPosition());

            if (item.isForbidden()) {
                quickPickItemClickListener.onNotifyItemIsForbidden(item.getMapOverlayId());
            } else {
                // The flag is changed on the shared item and the icon is retinted at once, without
                // rebinding the row. The new state is then passed on to the listener.
                item.setEnable(!item.isEnable());
                quickPickIcon.setColorFilter(getColor(item));
                quickPickIcon.setAlpha(ENABLED_QUICK_PICK_VIEW_ALPHA);
                quickPickItemClickListener.onItemClick(item.getMapOverlayId(),
                    item.getMapOverlayType(), item.isEnable());
            }
        }

        public void hideDivider() {
            divider.setVisibility(View.GONE);
        }

        public void showDivider() {
            divider.setVisibility(View.VISIBLE);
        }

        /**
         * Returns the resolved color value for the item's enable state, used as the icon's color
         * filter.
         */
        public int getColor(HomeScreenQuickPickItem item) {
            return context.getResources().getColor(item.isEnable() ? R.color.layer_enable_color : R.color.light_layer_disable_color);
        }
    }

    public interface IQuickPickItemClickListener {
        void onItemClick(String mapOverlayId, int mapOverlayType, boolean enable);
        void onNotifyItemIsForbidden(String mapOverlayId);
    }
}
