/*
 * Shows search suggestion strings in a RecyclerView. Each row inflates suggestions_item and puts
 * one string into its location_name text view. The strings are copied once at construction and no
 * method replaces them afterwards. Row clicks report the clicked view and its adapter position to
 * an optional listener.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

class SearchSuggestionsAdapter extends RecyclerView.Adapter<SearchSuggestionsAdapter.SuggestionViewHolder> {

    /**
     * This is a private copy of the constructor's list, so later changes to the caller's list are
     * not seen. The 10 is only an initial capacity, not a limit.
     */
    private final List<String> records = new ArrayList<>(10);
    private static final String TAG = SearchSuggestionsAdapter.class.getSimpleName();
    private OnItemClickedListener onItemClickedListener;

    public SearchSuggestionsAdapter(List<String> records) {
        this.records.addAll(records);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        onItemClickedListener = listener;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.suggestions_item, viewGroup, false);
        return new SuggestionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder suggestionViewHolder, int i) {
        String record = records.get(i);
        // Logs every bind at debug level, with the holder, position and string.
        LoggerProvider.getLogger()
                .d(TAG,
                        "onBindViewHolder :: "
                                + "viewHolder = " + suggestionViewHolder
                                + "; i = " + i
                                + "; record = " + record);
        suggestionViewHolder.name.setText(record);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * The class is inner, not static, so onClick can read the adapter's current
     * onItemClickedListener. A listener set after holders exist still takes effect.
     */
    class SuggestionViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView name;

        public SuggestionViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.location_name);
            // The row is made clickable and focusable so that taps and key presses on the whole
            // item reach onClick.
            itemView.setClickable(true);
            itemView.setFocusable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickedListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while a layout is
                // pending, and that value is passed on as it is.
                onItemClickedListener.onItemClicked(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(View v, int position);
    }

}
