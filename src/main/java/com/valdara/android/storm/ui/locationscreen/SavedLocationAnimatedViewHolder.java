/*
 * A list row that shows one saved location's name and forwards clicks on the whole row to an
 * optional listener, along with the row's adapter position.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdara.android.storm.R;

class SavedLocationAnimatedViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.location_name)
    TextView locationName;

    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // handle onItemClick event and inform listener
            if (onItemClickListener != null) {
                // The position is read at click time, so it follows later moves in the list;
                // RecyclerView reports NO_POSITION here while the row's data change is still
                // pending layout.
                onItemClickListener.onItemClick(SavedLocationAnimatedViewHolder.this, v, getAdapterPosition());
            }
        }
    };

    SavedLocationAnimatedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(onClickListener);
        // long clicks on the item are disabled
        itemView.setLongClickable(false);
    }


    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    void displaySearchedLocation(SavedLocation savedLocation) {
        // The SavedLocation is stored as the tag of the row view, the same view passed to
        // onItemClick, so a listener can read it from there.
        itemView.setTag(savedLocation);
        locationName.setText(savedLocation.getLocationName());
    }

    interface OnItemClickListener {

        void onItemClick(SavedLocationAnimatedViewHolder holder, View view, int position);
    }
}
