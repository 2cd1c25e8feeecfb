/*
 * Feeds daily forecast records into a RecyclerView as expandable rows, one row per day. The
 * constructor copies the records and finds the day to open first by matching its date. Binding
 * then opens that row and turns its pointer. A click on a row runs its holder's click listener,
 * which closes the previously opened holder and remembers the new holder and its position. It then
 * reports the chosen day, or null when the row was closed, to the day-expanded listener, and
 * toggles the row. When a row finishes opening, the shared expand listener asks the scroller to
 * shift the list so the row is in view.
 */
package com.valdara.android.storm.ui.daily;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.commons.view.ExpandableLayout;
import com.valdara.android.weather.commons.view.FilteredImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the adapter for the daily forecast list.
 */
class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.DailyListItemViewHolder> {

    /**
     * Tag for the debug and error log lines written by the adapter and its holders.
     */
    private static final String TAG = DailyAdapter.class.getSimpleName();

    /**
     * Stored in expandedRecordIndex when the open row is clicked shut; it has the same value as
     * that field's initial -1.
     */
    private static final int EXPANDED_RECORD_INDEX_UNDEFINED = -1;

    /**
     * Pointer rotations in degrees. The click listener reads the rotation back to tell which state
     * the row is in, so these two values must stay distinct.
     */
    private static final int DAILY_ITEM_POINTER_EXPANDED_ANGLE = 180;
    private static final int DAILY_ITEM_POINTER_COLLAPSED_ANGLE = 0;

    /**
     * Inclusive UV bands, checked against the whole-number part of the UV value in
     * getFormattedUvIndex. For example, 7.9 becomes 7, which falls in the high band.
     */
    private static final int HEALTH_UV_LOW_MIN = 0;
    private static final int HEALTH_UV_LOW_MAX = 2;

    private static final int HEALTH_UV_MODERATE_MIN = 3;
    private static final int HEALTH_UV_MODERATE_MAX = 5;

    private static final int HEALTH_UV_HIGH_MIN = 6;
    private static final int HEALTH_UV_HIGH_MAX = 7;

    private static final int HEALTH_UV_VERY_MIN = 8;
    private static final int HEALTH_UV_VERY_MAX = 10;

    private static final int HEALTH_UV_EXTREME_MIN = 11;
    private static final int HEALTH_UV_EXTREME_MAX = 13;

    /**
     * Upper clamp for the UV value: anything above 13 is shown as 13 and labelled extreme.
     */
    private static final int MAX_INDEX = HEALTH_UV_EXTREME_MAX;

    // Context to use for resources retrieving
    private Context context;

    /**
     * Private copy of the records, so later changes to the caller's list are not seen here.
     */
    private List<DailyItem> dailyItemList = new ArrayList<>();

    /**
     * Adapter position of the row that should be open, or -1 for none. onBindViewHolder reads it
     * so that a row scrolled out and back in opens again.
     */
    private int expandedRecordIndex = -1;

    // Holder of the currently expanded item
    private DailyListItemViewHolder expandedViewHolder;

    /**
     * Optional; the click path checks it for null before calling it.
     */
    private OnDayExpandedListener dayExpandedListener;

    /**
     * Set by the fragment after construction; the expand listener calls it to scroll the list.
     */
    private SearchListScroller searchListScroller;

    // Reused rect for the item visibility calculations
    private Rect currItemRect = new Rect();

    // Stores last item position
    private int lastItemPosition;

    /**
     * One instance is shared by every holder and attached again on each bind.
     */
    private ExpandableLayout.OnExpandListener mOnExpandListener = new ExpandableLayout.OnExpandListener() {

        // Offset updates during the animation are ignored.
        @Override
        public void onExpandOffset(ExpandableLayout view, View child, float offset, boolean isExpanding) {

        }

        @Deprecated
        @Override
        public void onToggle(ExpandableLayout view, View child, boolean isExpanded) {

            // getY is the row's top inside the list, the local visible rect's bottom is how much
            // of the row shows, and the drawing rect's bottom is its full height. For example, a
            // 400 px row with only 250 px visible gives a scroll of 150. A negative top is handled
            // first and scrolls up by that amount.
            if (isExpanded) {

                final int topCoordY = (int) view.getY();

                // currItemRect is reused, so its bottom is copied out before getDrawingRect
                // overwrites it.
                view.getLocalVisibleRect(currItemRect);

                final int bottomVisibleY = currItemRect.bottom;

                view.getDrawingRect(currItemRect);

                final int bottomCoordY = currItemRect.bottom;

                if (topCoordY < 0) {
                    searchListScroller.scrollOnDiffByY(
                            topCoordY);
                } else if (bottomCoordY - bottomVisibleY != 0) {
                    searchListScroller.scrollOnDiffByY(
                            bottomCoordY - bottomVisibleY);
                }

                // The activated state follows whether the row is open.
                view.setActivated(true);
            } else {
                view.setActivated(false);
            }
        }
    };

    /**
     * expandedItem may be null, in which case no row starts open.
     */
    public DailyAdapter(final Context context, final List<DailyItem> dailyItemList,
            final DailyItem expandedItem) {

        this.context = context;
        // Save all daily list item records
        this.dailyItemList.addAll(dailyItemList);

        // Initialize and save expanded position if it's passed to constructor
        if (expandedItem != null) {
            // The first record whose date string equals the given item's date is taken; if none
            // matches, the index stays -1.
            for (int i = 0; i < this.dailyItemList.size(); i++) {
                if (expandedItem.getDate().equals(this.dailyItemList.get(i).getDate())) {
                    expandedRecordIndex = i;
                    break;
                }
            }
        }

        // Index of the last record, or 0 for an empty list; seven records give 6.
        if (!this.dailyItemList.isEmpty()) {
            final int size = this.dailyItemList.size();
            lastItemPosition = size - 1;
        } else {
            lastItemPosition = 0;
        }
    }

    public void setOnDayExpandedListener(final OnDayExpandedListener dayExpandedListener) {
        this.dayExpandedListener = dayExpandedListener;
    }

    /**
     * Setter for Search list scroller.
     */
    public void setSearchListScroller(final SearchListScroller scroller) {
        // Must be set before a row finishes opening, because onToggle calls it without a null
        // check.
        this.searchListScroller = scroller;
    }

    @Override
    public DailyListItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        LoggerProvider.getLogger().d(TAG, "onCreateViewHolder");

        // attachToRoot is false because the RecyclerView adds the row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.daily_list_item_view_main_holder, parent, false);
        return new DailyListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DailyListItemViewHolder holder, final int position) {

        LoggerProvider.getLogger().d(TAG, "onBindViewHolder");

        // Bind loaded items to the views of each item
        holder.displayItem(dailyItemList.get(position));

        // If item is activated - it should be expanded by default
        if (expandedRecordIndex == position) {
            // Opens the row, shows its details and remembers the holder, so that a click on
            // another row can close this one.
            holder.expLayout.setExpand(true);
            holder.setNestedVisibilities(holder, View.VISIBLE);
            expandedViewHolder = holder;
            holder.expLayout.setActivated(true);
            holder.expButton.setRotation(DAILY_ITEM_POINTER_EXPANDED_ANGLE);
        } else {
            // Only the activated state and pointer are reset here; the layout itself is closed in
            // onViewRecycled.
            holder.expLayout.setActivated(false);
            holder.expButton.setRotation(DAILY_ITEM_POINTER_COLLAPSED_ANGLE);
        }

        // Attached on every bind, so rows recreated by the RecyclerView also get scroll-into-view
        // behaviour.
        holder.expLayout.setOnExpandListener(mOnExpandListener);
    }

    @Override
    public void onViewRecycled(final DailyListItemViewHolder viewHolder) {

        LoggerProvider.getLogger().d(TAG, "onViewRecycled :: viewHolder = " + viewHolder);

        // All holders are recycled here, and this action is necessary
        // to reinitialize holders expanders and collapse all items and
        // hide additional containers, that contain details information.
        viewHolder.expLayout.setExpand(false);
        // Hiding the details here pairs with making them VISIBLE again in onBindViewHolder when
        // the row is the open one.
        viewHolder.setNestedVisibilities(viewHolder, View.INVISIBLE);

        // Forget the expanded holder once it is recycled
        if (viewHolder.equals(expandedViewHolder)) {
            expandedViewHolder = null;
        }
    }

    @Override
    public int getItemCount() {

        LoggerProvider.getLogger().d(TAG, "getItemCount");

        // The item count is the size of the copied list, fixed at construction.
        return dailyItemList.size();
    }

    /**
     * Inner, non-static holder, so it reads the adapter's context, records and open-row state
     * directly.
     */
    class DailyListItemViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        // Main summary content container presented by ExpandableLayout
        ViewGroup summaryContainer;

        // No data container is visible instead of main container
        ViewGroup summaryNoContent;

        // Container shown when the item has content
        ViewGroup summaryContent;

        // Icon of the sky conditions
        ImageView conditionsIcon;

        // Name of the sky conditions
        TextView conditionsName;

        // Icon of the precipitation
        ImageView precipIcon;

        // Amount of the precipitation
        TextView precipAmount;

        // Main view
        View mainView;

        // View with pointer icon
        FilteredImageView expButton;

        // View that is presented of ExpandableLayout
        ExpandableLayout expLayout;

        // -------------------------------------------------------
        // Main Views
        // Displays day of week
        TextView dayOfWeek;

        // Displays date
        TextView date;

        // Displays maximum temperature
        TextView maxTemp;

        // Displays minimum temperature
        TextView minTemp;
        // -------------------------------------------------------
        // Expandable container views
        TextView dayTitle;

        TextView dayDescription;

        TextView nightTitle;

        TextView nightDescription;

        TextView precipDay;

        TextView precipNight;

        TextView snowDay;

        TextView snowNight;

        TextView sunriseTime;

        TextView sunsetTime;

        TextView moonriseTime;

        TextView moonsetTime;

        TextView uvIndexInfo;

        TextView moonPhaseInfo;

        // View with image, that displays moon phase
        ImageView moonPhaseIcon;

        // Line that is drawn at the bottom of the item
        View divider;
        // -------------------------------------------------------

        public DailyListItemViewHolder(final View itemView) {

            // Each view is looked up once per holder, so binding only sets values.
            super(itemView);
            this.itemView = itemView;
            mainView = itemView.findViewById(R.id.daily_item_main_view);
            expLayout = (ExpandableLayout) itemView.findViewById(R.id.daily_item_expand_container);

            dayOfWeek = (TextView) itemView.findViewById(R.id.day_of_week);
            date = (TextView) itemView.findViewById(R.id.date);

            conditionsIcon = (ImageView) itemView.findViewById(R.id.conditions_icon);
            conditionsName = (TextView) itemView.findViewById(R.id.conditions_name);

            precipIcon = (ImageView) itemView.findViewById(R.id.precipitation_icon);
            precipAmount = (TextView) itemView.findViewById(R.id.precipitation_amount);

            minTemp = (TextView) itemView.findViewById(R.id.min_temp_text_view);
            maxTemp = (TextView) itemView.findViewById(R.id.max_temp_text_view);

            expButton = (FilteredImageView) itemView.findViewById(R.id.expand_item_button);

            summaryContent = (ViewGroup) itemView.findViewById(
                    R.id.daily_summary_content);
            summaryNoContent = (ViewGroup) itemView.findViewById(
                    R.id.daily_summary_no_content);
            summaryContainer = (ViewGroup) itemView.findViewById(
                    R.id.daily_summary_container);

            // Expanded views
            dayTitle = (TextView) itemView.findViewById(R.id.day_title);
            dayDescription = (TextView) itemView.findViewById(R.id.day_description);
            nightTitle = (TextView) itemView.findViewById(R.id.night_title);
            nightDescription = (TextView) itemView.findViewById(R.id.night_description);
            precipDay = (TextView) itemView.findViewById(R.id.precip_day_amount);
            precipNight = (TextView) itemView.findViewById(R.id.precip_night_amount);
            snowDay = (TextView) itemView.findViewById(R.id.snow_day_amount);
            snowNight = (TextView) itemView.findViewById(R.id.snow_night_amount);
            sunriseTime = (TextView) itemView.findViewById(R.id.sunrise_time);
            sunsetTime = (TextView) itemView.findViewById(R.id.sunset_time);
            moonriseTime = (TextView) itemView.findViewById(R.id.moonrise_time);
            moonsetTime = (TextView) itemView.findViewById(R.id.moonset_time);
            uvIndexInfo = (TextView) itemView.findViewById(R.id.uv_index_info);
            moonPhaseInfo = (TextView) itemView.findViewById(R.id.moon_phase_info);
            moonPhaseIcon = (ImageView) itemView.findViewById(R.id.moon_phase_icon);

            divider = itemView.findViewById(R.id.divider_line_bottom);

            itemView.setClickable(true);
            itemView.setFocusable(true);

            // The whole main row, not only the pointer, opens and closes the details.
            mainView.setOnClickListener(expBtnOnClickListener);
        }

        public void displayItem(final DailyItem dailyItem) {
            // Records without content show the placeholder only; the hidden views keep whatever a
            // previous bind put in them.
            if (dailyItem.isHasContent()) {
                summaryNoContent.setVisibility(View.GONE);
                summaryContent.setVisibility(View.VISIBLE);
                // Display main data
                dayOfWeek.setText(dailyItem.getDayOfWeek());
                date.setText(dailyItem.getDate());
                conditionsName.setText(dailyItem.getConditionsName());
                // The icon resource is chosen by UiUtils from the record's condition string.
                conditionsIcon.setImageResource(
                        UiUtils.getMediumSkyConditions(dailyItem.getConditionsIconString()));
                precipAmount.setText(dailyItem.getPrecipAmount());
                precipIcon.setImageResource(dailyItem.getPrecipIconId());
                minTemp.setText(dailyItem.getMinTemp());
                maxTemp.setText(dailyItem.getMaxTemp());

                // Display additional information in expandable container
                dayTitle.setText(dailyItem.getDayTitle());
                nightTitle.setText(dailyItem.getNightTitle());
                dayDescription.setText(dailyItem.getDayDescription());
                precipDay.setText(dailyItem.getPrecipDay());
                snowDay.setText(dailyItem.getSnowDay());
                nightDescription.setText(dailyItem.getNightDescription());
                precipNight.setText(dailyItem.getPrecipNight());
                snowNight.setText(dailyItem.getSnowNight());
                sunriseTime.setText(dailyItem.getSunriseTime());
                sunsetTime.setText(dailyItem.getSunsetTime());
                moonriseTime.setText(dailyItem.getMoonriseTime());
                moonsetTime.setText(dailyItem.getMoonsetTime());
                moonPhaseInfo.setText(dailyItem.getMoonPhaseInfo());

                // Calculate moon phase drawable resource id
                int drawableId;
                // The drawable is looked up by a name built from the moon age; for example, an age
                // of 14 gives "ic_moon_38dp_14". getIdentifier returns 0 when no such drawable
                // exists.
                drawableId = context.getResources().getIdentifier(
                        "ic_moon_38dp_" + dailyItem.getMoonAge(), "drawable",
                        context.getPackageName());

                if (drawableId != 0) {
                    // Set drawable properly
                    moonPhaseIcon.setImageDrawable(context.getResources().getDrawable(
                            drawableId));
                } else {
                    // Set "unknown value" drawable
                    moonPhaseIcon.setImageDrawable(context.getResources().getDrawable(
                            R.drawable.ic_unknown_29dp));
                }

                // The UV text combines the number and its band label.
                uvIndexInfo.setText(getFormattedUvIndex(dailyItem.getUvIndexInfo()));
            } else {
                summaryNoContent.setVisibility(View.VISIBLE);
                summaryContent.setVisibility(View.GONE);
            }
        }

        /**
         * Get  UV index value and formates it into string.
         */
        private String getFormattedUvIndex(String uvValue) {

            // Worked cases: "5.7" gives 5 and the moderate label; "15" is clamped to 13 and gets
            // the extreme label; "-1" gives the double dash with no label. Text that cannot be
            // parsed throws, and the catch block writes the double dash.
            StringBuilder sb = new StringBuilder();

            try {
                // Get correct UV index value
                int uvIntegerValue = Double.valueOf(uvValue).intValue();

                // Clamping before the band checks keeps large values in the extreme band.
                if (uvIntegerValue > MAX_INDEX) {
                    uvIntegerValue = MAX_INDEX;
                }

                // A negative value shows a dash in place of the number and matches no band below.
                if (uvIntegerValue >= 0) {
                    sb.append(uvIntegerValue);
                } else {
                    sb.append(context.getResources().getString(R.string.no_data_double_dash));
                }
                // Each band appends a hyphen and then its label, so the band checks must stay in
                // sequence after the number.
                if (uvIntegerValue >= 0 && uvIntegerValue <= HEALTH_UV_LOW_MAX) {
                    sb.append('-').append(context.getResources().getString(R
                            .string.health_uv_low));
                } else if (HEALTH_UV_MODERATE_MIN <= uvIntegerValue && uvIntegerValue <=
                        HEALTH_UV_MODERATE_MAX) {
                    sb.append('-').append(context.getResources().getString(R
                            .string.health_uv_moderate));
                } else if (HEALTH_UV_HIGH_MIN <= uvIntegerValue && uvIntegerValue <=
                        HEALTH_UV_HIGH_MAX) {
                    sb.append('-').append(context.getResources().getString(R
                            .string.health_uv_high));
                } else if (HEALTH_UV_VERY_MIN <= uvIntegerValue && uvIntegerValue <=
                        HEALTH_UV_VERY_MAX) {
                    sb.append('-').append(context.getResources().getString(R
                            .string.health_uv_very_high));
                } else if (HEALTH_UV_EXTREME_MIN <= uvIntegerValue && uvIntegerValue <=
                        HEALTH_UV_EXTREME_MAX) {
                    sb.append('-').append(context.getResources().getString(R
                            .string.health_uv_extremal));
                }
            } catch (Exception e) {
                // Parsing happens before anything is appended, so a parse failure leaves only the
                // dash in the result.
                LoggerProvider.getLogger().e(TAG, " getFormattedUvIndex :: UV index exception", e);
                // Set dash instead of empty data
                sb.append(context.getResources().getString(R.string.no_data_double_dash));
            }
            return sb.toString();
        }

        /**
         * Setter for all visibilities that are presented into
         * expandable daily list item view.
         */
        public void setNestedVisibilities(final DailyListItemViewHolder viewHolder,
                final int visibility) {
            // Only the summary container is switched. The holder is passed in so the method can
            // act on a holder other than this one.
            viewHolder.summaryContainer.setVisibility(visibility);
        }

        /**
         * Call to hide divider line at the bottom of the item.
         */
        public void hideDivider() {
            // The divider is set GONE, so it takes no space; nothing in this class shows it again.
            divider.setVisibility(View.GONE);
        }

        /**
         * Order of steps: turn this row's pointer, close any other open row, update the shared
         * state, notify the listener, and only then toggle this row's layout.
         */
        private final View.OnClickListener expBtnOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // Rotate button icon according state
                final boolean isExpanded = expButton.getRotation() == DAILY_ITEM_POINTER_COLLAPSED_ANGLE;
                // The local is true when the pointer was at 0, meaning the row was closed before
                // this click and is now opening, so the pointer turns to 180.
                expButton.setRotation(isExpanded ? DAILY_ITEM_POINTER_EXPANDED_ANGLE :
                        DAILY_ITEM_POINTER_COLLAPSED_ANGLE);

                // A click on a row other than the open one opens it; a click on the open row falls
                // to the else branch and closes it.
                if (!DailyListItemViewHolder.this.equals(expandedViewHolder)) {
                    if (expandedViewHolder != null) {
                        setNestedVisibilities(expandedViewHolder,
                                View.INVISIBLE);
                        // Toggling the previously open holder's layout closes it, since it was
                        // open.
                        expandedViewHolder.expLayout
                                .toggle();
                        expandedViewHolder.expButton.setRotation(
                                DAILY_ITEM_POINTER_COLLAPSED_ANGLE);
                    }

                    expandedViewHolder = DailyListItemViewHolder.this;

                    // The position is saved so that rebinding can reopen this row after it scrolls
                    // away.
                    expandedRecordIndex = expandedViewHolder.getAdapterPosition();

                    setNestedVisibilities(expandedViewHolder, View.VISIBLE);
                } else {

                    // Clearing both the holder and the index means no row will be reopened on
                    // rebind.
                    expandedViewHolder = null;
                    expandedRecordIndex = EXPANDED_RECORD_INDEX_UNDEFINED;
                    setNestedVisibilities(DailyListItemViewHolder.this,
                            View.INVISIBLE);
                }

                // The reported day is read from the list at the holder's current position, or null
                // when no row is open.
                if (dayExpandedListener != null) {
                    final DailyItem dayItem;
                    if (expandedViewHolder != null) {
                        int position = expandedViewHolder.getAdapterPosition();
                        dayItem = dailyItemList.get(position);
                    } else {
                        dayItem = null;
                    }
                    dayExpandedListener.onDayExpanded(dayItem);
                }

                // Toggling last opens or closes this row after the shared state already reflects
                // the change.
                expLayout.toggle();
            }
        };
    }

    /**
     * Receives the day that was opened, or null when the open row was closed.
     */
    interface OnDayExpandedListener {

        void onDayExpanded(DailyItem dailyItem);
    }
}
