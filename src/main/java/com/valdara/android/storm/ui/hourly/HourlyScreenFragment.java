/*
 * Shows the presenter's hourly rows in a RecyclerView driven by the SuperSLIM layout manager, or a
 * no-data label when the list is null. Before each new adapter is set, it runs every forecast
 * item's hour, precipitation, wind and temperature strings through measuring TextViews in the
 * fragment layout. From this it finds, for each column id, the string that measures widest. That
 * map goes into a TextViewSameWidthDecoration so the columns line up across rows. The previous
 * decoration is removed first, so at most one from this class is attached.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.tonicartos.superslim.LayoutManager;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.storm.utils.TextViewSameWidthDecoration;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hourly screen passive view Android controller implementation
 */
public class HourlyScreenFragment extends AbstractPresentedFragment implements
        IHourlyScreenView {

    /**
     * List that shows the rows. Its layout manager is set in bindViews.
     */
    @Bind(R.id.hourly_items) RecyclerView hourlyItems;
    @Bind(R.id.no_data_label) TextView noDataLabel;

    //fake view for measuring strings width in runtime
    @Bind(R.id.hour_value) TextView fakeHourValue;
    @Bind(R.id.precipitation_amount) TextView fakePrecipAmount;
    @Bind(R.id.temp_value) TextView fakeTempValue;
    @Bind(R.id.wind_label) TextView fakeWindLabel;

    /**
     * Filled in by onInjectComponents and handed to the base fragment through getPresenter.
     */
    @Inject IHourlyScreenPresenter presenter;

    /**
     * Decoration attached for the current list. It is kept so the next call can remove it before
     * adding a new one.
     */
    private TextViewSameWidthDecoration dateTextViewsDecoration;

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // SuperSLIM layout manager; the adapter's section layout params rely on it.
        hourlyItems.setLayoutManager(new LayoutManager(getContext()));
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hourly_screen_fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showHourlyForecast(List<AbstractHourlyScreenItem> items) {
        // Only null counts as no data. An empty list still takes the else branch: it shows an
        // empty list and a decoration built from four empty strings.
        if (items == null) {
            showNoData();
        } else {
            // Without this removal, each refresh would add another decoration that still carries
            // the old widths.
            if (dateTextViewsDecoration != null) {
                hourlyItems.removeItemDecoration(dateTextViewsDecoration);
                dateTextViewsDecoration = null;
            }

            hourlyItems.setVisibility(View.VISIBLE);
            noDataLabel.setVisibility(View.GONE);

            HourlyScreenItemsAdapter adapter = new HourlyScreenItemsAdapter(items);

            // Widths are measured from the new items before the adapter is set, so the decoration
            // matches the rows it will lay out.
            dateTextViewsDecoration = new TextViewSameWidthDecoration(1,
                    findStringsWithMaxWidth(items));

            hourlyItems.setAdapter(adapter);
            hourlyItems.addItemDecoration(dateTextViewsDecoration);
        }
    }

    /**
     * Hides the list and shows the label. Setting a null adapter removes the old rows.
     */
    private void showNoData() {
        hourlyItems.setAdapter(null);
        hourlyItems.setVisibility(View.GONE);
        noDataLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each column's view id to the text that measured widest, not to a width. The loop
     * measures each forecast item's four strings one after another, and each one replaces its
     * column's current best only when it is strictly wider.
     */
    private Map<Integer, String> findStringsWithMaxWidth(List<AbstractHourlyScreenItem> items) {
        Map<Integer, String> textViewIdToWidth = new HashMap<>();
        String hourMaxValue = "";
        String precipAmountMaxValue = "";
        String windLabelMaxValue = "";
        String tempMaxValue = "";

        int hourLabelMaxWidth = 0;
        int precipLabelMaxWidth = 0;
        int windLabelMaxWidth = 0;
        int tempLabelMaxWidth = 0;

        for (AbstractHourlyScreenItem item : items) {

            // Header and sun phase items are skipped, because only forecast rows have these
            // columns.
            if (item.getType() == AbstractHourlyScreenItem.FORECAST) {
                ForecastHourlyScreenItemImpl forecastItem = ((ForecastHourlyScreenItemImpl) item);

                String hourString = forecastItem.getHour();
                String hourFormatString = forecastItem.getHourFormat();
                String hourValue = hourString + hourFormatString;

                fakeHourValue.setText(hourValue);
                // measure(0, 0) passes unspecified size specs, so the measured width is the text's
                // natural width without a limit from a parent.
                fakeHourValue.measure(0, 0);
                int hourWidth = fakeHourValue.getMeasuredWidth();
                // The strict comparison keeps the first of equally wide strings. For example,
                // widths 40, 52, 52 keep the second string.
                if (hourWidth > hourLabelMaxWidth) {
                    hourLabelMaxWidth = hourWidth;
                    hourMaxValue = hourValue;
                }

                int precip = forecastItem.getPrecip();
                // Same rule as the row holder: a value of zero or less is measured as "0%", and 35
                // is measured as "35%".
                String precipValue = String.valueOf(0) + "%";
                if (precip > 0) {
                    precipValue = String.valueOf(String.valueOf(precip) + "%");
                }
                fakePrecipAmount.setText(precipValue);
                fakePrecipAmount.measure(0, 0);
                int precipWidth = fakePrecipAmount.getMeasuredWidth();
                if (precipWidth > precipLabelMaxWidth) {
                    precipLabelMaxWidth = precipWidth;
                    precipAmountMaxValue = precipValue;
                }

                String windValue =
                        forecastItem.getWindDirection() + " " + forecastItem.getWindSpeed();
                fakeWindLabel.setText(windValue);
                fakeWindLabel.measure(0, 0);
                int windWidth = fakeWindLabel.getMeasuredWidth();
                if (windWidth > windLabelMaxWidth) {
                    windLabelMaxWidth = windWidth;
                    windLabelMaxValue = windValue;
                }

                // Measured with a trailing degree sign: for example, "21" is measured as "21°".
                String tempValue = forecastItem.getTemp() + "°";
                fakeTempValue.setText(tempValue);
                fakeTempValue.measure(0, 0);
                int tempWidth = fakeTempValue.getMeasuredWidth();
                if (tempWidth > tempLabelMaxWidth) {
                    tempLabelMaxWidth = tempWidth;
                    tempMaxValue = tempValue;
                }
            }
        }
        LoggerProvider.getLogger().d(tag, "findStringsWithMaxWidth :: hourMaxValue = " + hourMaxValue
                + ", precipAmountMaxValue = " + precipAmountMaxValue
                + ", windLabelMaxValue = " + windLabelMaxValue
                + ", tempMaxValue = " + tempMaxValue);
        // Keys are the row views' ids so the decoration can match them within each row. With no
        // forecast items, all four values stay empty strings.
        textViewIdToWidth.put(R.id.hour_value, hourMaxValue);
        textViewIdToWidth.put(R.id.precipitation_amount, precipAmountMaxValue);
        textViewIdToWidth.put(R.id.wind_label, windLabelMaxValue);
        textViewIdToWidth.put(R.id.temp_value, tempMaxValue);

        return textViewIdToWidth;
    }
}
