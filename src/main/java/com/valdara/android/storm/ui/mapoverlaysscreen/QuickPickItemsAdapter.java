/*
 * Backs a list or grid of quick-pick slots with an ArrayAdapter. Each row view is inflated once
 * and gets a QuickPickItemViewHolder, stored as a tag and reused when the row is recycled. The
 * adapter acts as the holders' change listener and forwards drops and clears to the listeners set
 * on it. The orientation passed to the constructor is given to every holder it creates.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valdara.android.storm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

class QuickPickItemsAdapter
        extends ArrayAdapter<QuickPickItem>
        implements QuickPickItemViewHolder.OnItemChangeListener
{

    /**
     * Indicates that the items list will be displayed vertical.
     */
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * Indicates that the items list will be displayed horizontal.
     */
    public static final int ORIENTATION_HORIZONTAL = 2;

    /**
     * Limits the annotated ints to the two orientation constants, checked at build time only.
     */
    @IntDef({
            ORIENTATION_VERTICAL, ORIENTATION_HORIZONTAL
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface OrintationType {}

    interface OnItemDropListener
    {

        void onItemDrop(View itemView, int adapterPosition);

    }

    interface OnItemClearListener
    {

        void onItemClear(View itemView, int adapterPosition);

    }

    private @OrintationType int orientation;

    /**
     * The list given to super, kept so getView can read slots directly by position.
     */
    private List<QuickPickItem> quickPickItems;

    private OnItemDropListener itemDropListener;

    private OnItemClearListener itemClearListener;

    public QuickPickItemsAdapter(Context context,
                                 @OrintationType int orientation,
                                 @LayoutRes int resource,
                                 List<QuickPickItem> quickPickItems)
    {
        super(context, resource, quickPickItems);
        this.quickPickItems = quickPickItems;
        this.orientation = orientation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View retval = convertView;
        QuickPickItemViewHolder holder;

        // A new row is inflated and given a holder; a recycled row reuses the holder stored on it.
        if (convertView == null)
        {
            retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_pick_big_item, parent, false);
            holder = new QuickPickItemViewHolder(retval, this, orientation);
            retval.setTag(R.id.holder_view_tag, holder);
        }
        else
        {
           holder = (QuickPickItemViewHolder) convertView.getTag(R.id.holder_view_tag);
        }

        // Rebinds every call, which also updates the position tag the holder uses in its
        // callbacks.
        holder.displayItem(quickPickItems.get(position), position);

        return retval;
    }

    /**
     * Relays from the holder; nothing happens when no clear listener is set.
     */
    @Override
    public void onItemClear(View itemView, int adapterPosition)
    {
        if (itemClearListener != null)
        {
            itemClearListener.onItemClear(itemView, adapterPosition);
        }
    }

    @Override
    public void onItemDrop(View itemView, int adapterPosition)
    {
        if (itemDropListener != null)
        {
            itemDropListener.onItemDrop(itemView, adapterPosition);
        }
    }

    public void setOnItemDropListener(OnItemDropListener itemDropListener)
    {
        this.itemDropListener = itemDropListener;
    }

    public void setOnItemClearListener(OnItemClearListener itemClearListener)
    {
        this.itemClearListener = itemClearListener;
    }

}
