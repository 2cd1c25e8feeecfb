/*
 * Adapts a list of SavedLocation objects to a RecyclerView. Each row inflates saved_location_item
 * and binds one location. One click listener is shared by every view holder, and it turns a row
 * click into an onItemSelected call carrying the row view, its position and the matching
 * SavedLocation. The listener reads savedLocations when the click happens, so after
 * setSavedLocations a click resolves against the new list.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;

import java.util.List;

class SavedLocationsAnimatedLinearAdapterImpl extends RecyclerView.Adapter<SavedLocationAnimatedViewHolder> {

    /**
     * The list is held by reference, not copied, so getItemCount and binding read the caller's
     * list directly. Changes made to it without calling setSavedLocations are not announced to the
     * RecyclerView.
     */
    private List<SavedLocation> savedLocations;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * This single instance is given to every holder in onCreateViewHolder. Selection is forwarded
     * only once a listener is set.
     */
    private final SavedLocationAnimatedViewHolder.OnItemClickListener onItemClickListener =
        new SavedLocationAnimatedViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(final SavedLocationAnimatedViewHolder viewHolder,
                                final View itemView,
                                final int position) {
            if (onItemSelectedListener != null && position != RecyclerView.NO_POSITION) {
                // NO_POSITION, while a layout is pending, is skipped; any other position indexes
                // the current list.
                onItemSelectedListener.onItemSelected(itemView, position, savedLocations.get(position));
            }
        }
    };

    SavedLocationsAnimatedLinearAdapterImpl(final List<SavedLocation> savedLocations) {
        this.savedLocations = savedLocations;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onClickListener) {
        this.onItemSelectedListener = onClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item change is computed.
     */
    public void setSavedLocations(final List<SavedLocation> savedLocations) {
        this.savedLocations = savedLocations;
        notifyDataSetChanged();
    }

    @Override
    public SavedLocationAnimatedViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saved_location_item, parent, false);
        final SavedLocationAnimatedViewHolder savedLocationAnimatedViewHolder =
                new SavedLocationAnimatedViewHolder(itemView);

        // The listener is attached once when a holder is created, not on every bind, because
        // recycled holders keep it.
        savedLocationAnimatedViewHolder.setOnItemClickListener(onItemClickListener);
        return savedLocationAnimatedViewHolder;
    }

    @Override
    public void onBindViewHolder(SavedLocationAnimatedViewHolder animatedViewHolder, int position) {
        // The position supplied by the RecyclerView indexes the current list and must be below
        // getItemCount.
        animatedViewHolder.displaySearchedLocation(savedLocations.get(position));
    }

    @Override
    public int getItemCount() {
        return savedLocations.size();
    }

    /**
     * Callback for a chosen saved location. It is called only with a real adapter position.
     */
    interface OnItemSelectedListener {
        void onItemSelected(final View itemView,
                            final int position,
                            final SavedLocation savedLocation);
    }

}
