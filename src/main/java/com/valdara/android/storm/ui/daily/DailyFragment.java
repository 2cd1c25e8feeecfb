/*
 * Shows the daily forecast as a scrolling list, or a no-data panel, for an injected presenter.
 * Each displayDailyList call brings records, the day to keep open and a saved scroll position. The
 * fragment builds a new adapter, connects its expand and scroll callbacks, adds a decoration sized
 * from the widest temperature texts, and restores the position. onStop reports the top row's
 * position and offset back to the presenter, and opened days are forwarded through onItemExpanded.
 */
package com.valdara.android.storm.ui.daily;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.utils.TextViewSameWidthDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DailyFragment extends AbstractPresentedFragment implements
        IDailyView {

    /**
     * Filled in by onInjectComponents.
     */
    @Inject
    IDailyPresenter presenter;

    // Views
    @Bind(R.id.no_data_container)
    ViewGroup noDataContainer;
    @Bind(R.id.days_list_recycler_view)
    RecyclerView daysListRecyclerView;
    /**
     * Never shown with real data; findStringsWithMaxWidth uses it only to measure text.
     */
    @Bind(R.id.fake_temp_text_view)
    TextView fakeTempTextView;
    // Objects
    private DailyAdapter dailyAdapter;
    /**
     * Forwards the adapter's vertical difference to scrollBy, so a positive value moves the
     * content up and a negative value moves it down.
     */
    private final SearchListScroller scroller =
            new SearchListScroller() {

                @Override
                public void scrollOnDiffByY(final int difY) {
                    DailyFragment.this.daysListRecyclerView.scrollBy(0,
                            difY);
                }
            };
    /**
     * Passes the opened day, or null when closed, on to the presenter.
     */
    private final DailyAdapter.OnDayExpandedListener dayExpandedListener =
            new DailyAdapter.OnDayExpandedListener() {

                @Override
                public void onDayExpanded(final DailyItem dailyItem) {
                    getPresenter().onItemExpanded(dailyItem);
                }
            };

    private TextViewSameWidthDecoration dateTextViewsDecoration;

    @Override
    public void onStop() {
        super.onStop();

        // The first child is the topmost laid-out row. Its offset is its top minus the list's top
        // padding; for example, a top of -40 with 8 px padding gives -48.
        View view = daysListRecyclerView.getChildAt(0);
        if (view != null) {
            RecyclerView.ViewHolder childViewHolder = daysListRecyclerView.getChildViewHolder(view);
            int position = childViewHolder.getAdapterPosition();
            getPresenter().onScrollFinished(position,
                    view.getTop() - daysListRecyclerView.getPaddingTop());
        }
    }

    @Override
    protected void bindViews(final View view) {
        super.bindViews(view);

        // The application context is used for the layout manager.
        daysListRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext().getApplicationContext
                        ()));
    }

    @Override
    public void displayNoData() {
        daysListRecyclerView.setVisibility(View.GONE);
        noDataContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayDailyList(final List<DailyItem> dailyItemList, final DailyItem expandedItem,
            final int firstItemPosition, final int firstItemOffset) {

        // When coming from the no-data state, the list is shown again before it is rebuilt.
        if (noDataContainer.getVisibility() != View.GONE) {
            daysListRecyclerView.setVisibility(View.VISIBLE);
            noDataContainer.setVisibility(View.GONE);
        }
        {
            // The old decoration is removed first, so repeated calls do not stack decorations.
            if (dateTextViewsDecoration != null) {
                daysListRecyclerView.removeItemDecoration(dateTextViewsDecoration);
                dateTextViewsDecoration = null;
            }

            dateTextViewsDecoration = new TextViewSameWidthDecoration(0, findStringsWithMaxWidth(dailyItemList));
            // A new adapter is built on every call, so the open-row state comes only from
            // expandedItem.
            dailyAdapter = new DailyAdapter(getContext().getApplicationContext(), dailyItemList,
                    expandedItem);
            dailyAdapter.setOnDayExpandedListener(dayExpandedListener);
            dailyAdapter.setSearchListScroller(scroller);
            daysListRecyclerView.addItemDecoration(dateTextViewsDecoration);
            daysListRecyclerView.setAdapter(dailyAdapter);

            // A negative position means there is nothing to restore. The offset is measured the
            // same way onStop measures it.
            if (firstItemPosition >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) daysListRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(firstItemPosition, firstItemOffset);
            }
        }
    }

    @Override
    protected IDailyPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.daily_fragment;
    }

    @Override
    protected void onInjectComponents(final StormApp stormApp) {
        stormApp.getMVPComponent().inject(this);
    }

    /**
     * Each maximum and minimum temperature is measured in the hidden text view with unspecified
     * size. The first string with the greatest width is kept, so a later tie does not replace it.
     * An empty list leaves both strings empty.
     */
    private Map<Integer, String> findStringsWithMaxWidth(List<DailyItem> itemList) {
        Map<Integer, String> textViewIdToStringWithMaxWidth = new HashMap<>();
        int maxMaxTempWidth = 0;
        int maxMinTempWidth = 0;
        int tempWidth;
        String widesMaxTempString = "";
        String widesMinTempString = "";
        for (DailyItem item : itemList) {
            String tempString = item.getMaxTemp();
            fakeTempTextView.setText(tempString);
            fakeTempTextView.measure(0, 0);
            tempWidth = fakeTempTextView.getMeasuredWidth();
            if (tempWidth > maxMaxTempWidth) {
                maxMaxTempWidth = tempWidth;
                widesMaxTempString = tempString;
            }

            tempString = item.getMinTemp();
            fakeTempTextView.setText(tempString);
            fakeTempTextView.measure(0, 0);
            tempWidth = fakeTempTextView.getMeasuredWidth();
            if (tempWidth > maxMinTempWidth) {
                maxMinTempWidth = tempWidth;
                widesMinTempString = tempString;
            }
        }
        // Keys are the row's temperature view ids, which tie each widest string to the view it
        // sizes.
        textViewIdToStringWithMaxWidth.put(R.id.min_temp_text_view, widesMinTempString);
        textViewIdToStringWithMaxWidth.put(R.id.max_temp_text_view, widesMaxTempString);

        return textViewIdToStringWithMaxWidth;
    }


}
