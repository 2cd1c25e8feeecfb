/*
 * Shows a storm cell's details as four swipeable pages of labelled values inside a ViewPager
 * callout. The constructor turns the details object into per-page lists of item models once,
 * converting heights, hail size and precipitation rate to the chosen units. instantiateItem later
 * inflates one row per model for the requested position. Every row's help button sends its clicks
 * to this adapter, which keeps a map from button to help views and tracks the one open help, so
 * opening another closes the previous one. The page change listener, which the caller must attach
 * to the ViewPager, closes that help on a swipe.
 */
package com.valdara.android.storm.ui.homescreen.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.ui.custom.ewsd.AbstractEWSDCalloutListItem;
import com.valdara.android.storm.ui.custom.ewsd.EWSDCalloutListItemWithSlider;
import com.valdara.android.storm.ui.custom.ewsd.EWSDCalloutListItemWithTextView;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.dataproviderlibrary.xml.models.EWSDStormCellDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for storm cell EWSD details geo callout. Builds the list items with
 * values and units for each page and creates the page views.
 */

public class EWSDGeoCalloutPagerAdapter extends PagerAdapter
        implements View.OnClickListener {

    /**
     * Number of pages. It must equal the number of lists appended in createPagesConfiguration
     * (keys 0 to 3), because getCount reports it and populatePage looks pages up by position,
     * which gives null for a missing key.
     */
    private final static int EWSD_GEO_CALLOUT_PAGE_COUNT = 4;

    /**
     * Lower bound given to every slider row on the first page.
     */
    private final static int EWSD_SLIDER_START = 0;

    /**
     * Upper bound for those sliders, so each first-page index is shown on a 0 to 10 scale.
     */
    private final static int EWSD_SLIDER_END = 10;

    /**
     * Item models for each page, keyed by ViewPager position. They are built once in the
     * constructor and read each time a page is instantiated.
     */
    private final SparseArray<List<AbstractEWSDCalloutListItem>> mPageConfiguration;

    /**
     * Maps each inflated help button to the group holding its help container and arrow. onClick
     * and onPageSelected look up the tapped or open button here, so every button that has this
     * adapter as its listener needs an entry.
     */
    private Map<View, ViewsListVisibilityToggle> mItemsHelpInfoViewsMapping = new HashMap<>();

    /**
     * Help button whose help group is shown, or null when none is. It is also the button drawn as
     * selected.
     */
    private View mCurrentlyVisibleHelp = null;

    /**
     * The adapter does not register this itself; callers get it through getPageChangeListener and
     * add it to the ViewPager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe toggles the open group again, deselects its button and clears the state, so
            // the next tap on any page starts with nothing open.
            if (mCurrentlyVisibleHelp != null) {
                mItemsHelpInfoViewsMapping.get(mCurrentlyVisibleHelp).toggleVisibility();
                mCurrentlyVisibleHelp.setSelected(false);
                mCurrentlyVisibleHelp = null;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Only builds the models; no views exist until the ViewPager calls instantiateItem.
     */
    public EWSDGeoCalloutPagerAdapter(EWSDStormCellDetails ewsdDetails,
                                      PrecipitationAmountUnits precipitationAmountUnits,
                                      int elevationUnitsCode) {
        mPageConfiguration = createPagesConfiguration(
                ewsdDetails, precipitationAmountUnits, elevationUnitsCode);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        // Returning the view itself as the page key lets isViewFromObject use a plain identity
        // check.
        View v = populatePage(context, position);
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return EWSD_GEO_CALLOUT_PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison, because instantiateItem uses the page view as its own key.
        return view == (View) obj;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    @Override
    public void onClick(View view) {
        // The open help is always closed first. With nothing open, tapping A opens A. With A open,
        // tapping A again closes it and the else branch clears the state. With A open, tapping B
        // closes A and then opens B. toggleVisibility flips rather than sets, and this pairing
        // keeps each group hidden exactly when its button is not the current one.
        if (mCurrentlyVisibleHelp != null) {
            mItemsHelpInfoViewsMapping.get(mCurrentlyVisibleHelp).toggleVisibility();
            mCurrentlyVisibleHelp.setSelected(false);
        }
        // equals is called on the tapped view, so a null current value simply counts as different.
        if (!view.equals(mCurrentlyVisibleHelp)) {
            mItemsHelpInfoViewsMapping.get(view).toggleVisibility();
            view.setSelected(true);
            mCurrentlyVisibleHelp = view;
        } else {
            mCurrentlyVisibleHelp = null;
        }
    }

    private View populatePage(Context context, int pageIndex) {
        // Inflated without a parent. The ViewPager gives it layout params when instantiateItem
        // adds it.
        ViewGroup pageElementsContainer = (ViewGroup) getLayoutInflater(context).inflate(
                R.layout.geo_callout_ewsd_storm_cell_list_layout, null);

        int height = context.getResources().getDimensionPixelSize(
                R.dimen.geo_callout_ewsd_content_height);
        // Splits the fixed content height evenly among the page's rows using integer division. For
        // example, 600 px over the six first-page rows gives 100 px each, and 600 px over the
        // seven fourth-page rows gives 85 px with 5 px left over. Every page list is non-empty, so
        // the divisor is never zero.
        int itemHeight = height / mPageConfiguration.get(pageIndex).size();

        for (AbstractEWSDCalloutListItem item : mPageConfiguration.get(pageIndex)) {
            View createdView = instantiateView(context, item, itemHeight);
            // A minimum height rather than a fixed one keeps rows equal while still letting a
            // taller row grow beyond it under WRAP_CONTENT.
            createdView.setMinimumHeight(itemHeight);
            // Params are passed explicitly because the row was inflated with a null parent and so
            // carries none from its layout root.
            pageElementsContainer.addView(createdView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return pageElementsContainer;
    }

    private View instantiateView(Context context, AbstractEWSDCalloutListItem item,
                                 int viewHeight) {

        // Each model supplies its own layout, so slider and text rows inflate different files, and
        // all of them must contain the ids looked up below.
        View rootView = getLayoutInflater(context).inflate(item.getItemLayout(), null);

        TextView title = (TextView)
                rootView.findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_title);
        title.setText(item.getTitleResId());

        TextView helpInfoDescription = (TextView)
                rootView.findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_help_info_text);
        helpInfoDescription.setText(item.getHelpInfoTextResId());

        ImageView helpInfoButton = (ImageView)
                rootView.findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_help_info_button);

        // All help buttons share this adapter as their listener; onClick tells them apart through
        // the mapping filled below.
        helpInfoButton.setOnClickListener(this);

        View helpInfoArrow =
                rootView.findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_help_info_arrow);

        View helpInfoContainer =
                rootView.findViewById(R.id.geo_callout_ewsd_storm_cell_list_item_help_info_container);

        // Container and arrow go in one group so a single toggle shows or hides both together.
        ViewsListVisibilityToggle viewHolder = createViewsListVisibilityToggle();
        viewHolder.addView(helpInfoContainer);
        viewHolder.addView(helpInfoArrow);

        // Registered before the row is returned, so a tap on the new button always finds its
        // group.
        mItemsHelpInfoViewsMapping.put(helpInfoButton, viewHolder);

        // Model-specific parts such as the slider or value text are filled last, after the shared
        // title and help text.
        item.initItemViewDetails(rootView);

        return rootView;
    }

    private ViewsListVisibilityToggle createViewsListVisibilityToggle() {
        return new ViewsListVisibilityToggle();
    }

    /**
     * Fetched from the given context's system service on each call rather than cached.
     */
    private static final LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds the fixed four-page layout: six slider indices, then two pages of eight text rows,
     * then seven text rows. Values that depend on the chosen units are converted here once, before
     * being stored in the models, so rows only display them.
     */
    private SparseArray<List<AbstractEWSDCalloutListItem>> createPagesConfiguration(
            EWSDStormCellDetails ewsdDetails,
            PrecipitationAmountUnits precipitationAmountUnits,
            int elevationUnitsCode) {

        // Initial capacity matches the page count, since exactly four lists are appended below.
        SparseArray<List<AbstractEWSDCalloutListItem>> pageConfiguration = new SparseArray<>(
                EWSD_GEO_CALLOUT_PAGE_COUNT);

        // Page one holds only slider rows, each given the shared 0 to 10 range.
        List<AbstractEWSDCalloutListItem> firstPage = new ArrayList<>();

        firstPage.add(new EWSDCalloutListItemWithSlider(
                R.string.android_geo_callout_ewsd_hot_storm_index,
                R.string.android_geo_callout_ewsd_hot_storm_index_help_info,
                EWSD_SLIDER_START, EWSD_SLIDER_END, ewsdDetails.getHotStormIndex()));

        firstPage.add(new EWSDCalloutListItemWithSlider(
                R.string.android_geo_callout_ewsd_tornado_impact,
                R.string.android_geo_callout_ewsd_tornado_impact_help_info,
                EWSD_SLIDER_START, EWSD_SLIDER_END, ewsdDetails.getTornadoImpact()));

        firstPage.add(new EWSDCalloutListItemWithSlider(
                R.string.android_geo_callout_ewsd_hail_impact,
                R.string.android_geo_callout_ewsd_hail_impact_help_info,
                EWSD_SLIDER_START, EWSD_SLIDER_END, ewsdDetails.getHailImpact()));

        firstPage.add(new EWSDCalloutListItemWithSlider(
                R.string.android_geo_callout_ewsd_wind_impact,
                R.string.android_geo_callout_ewsd_wind_impact_help_info,
                EWSD_SLIDER_START, EWSD_SLIDER_END, ewsdDetails.getWindImpact()));

        firstPage.add(new EWSDCalloutListItemWithSlider(
                R.string.android_geo_callout_ewsd_lightning_impact,
                R.string.android_geo_callout_ewsd_lightning_impact_help_info,
                EWSD_SLIDER_START, EWSD_SLIDER_END, ewsdDetails.getLightingImpact()));

        firstPage.add(new EWSDCalloutListItemWithSlider(
                R.string.android_geo_callout_ewsd_flooding_impact,
                R.string.android_geo_callout_ewsd_flooding_impact_help_info,
                EWSD_SLIDER_START, EWSD_SLIDER_END, ewsdDetails.getFloodingImpact()));

        List<AbstractEWSDCalloutListItem> secondPage = new ArrayList<>();

        // The height is treated as meters. Code 0 converts it to feet and rounds to a whole
        // number, so a converted 1234.6 becomes 1235; any other code passes the value through
        // unchanged.
        float freezingHeight;
        // elevation code 0: values are converted to feet
        if (elevationUnitsCode == 0) {
            freezingHeight = Math.round(MeasurementUnitsConverter.feetFromMeters(
                    ewsdDetails.getFreezingLevelHeight()));
        } else {
            freezingHeight = ewsdDetails.getFreezingLevelHeight();
        }

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_mixed_layer_cape,
                R.string.android_geo_callout_ewsd_mixed_layer_cape_help_info,
                ewsdDetails.getMixedLayerCAPE(),
                R.string.android_geo_callout_ewsd_mixed_layer_cape_units));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_mixed_layer_cin,
                R.string.android_geo_callout_ewsd_mixed_layer_cin_help_info,
                ewsdDetails.getMixedLayerCIN(),
                R.string.android_geo_callout_ewsd_mixed_layer_cin_units));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_mixed_layer_lifted_index,
                R.string.android_geo_callout_ewsd_mixed_layer_lifted_index_help_info,
                ewsdDetails.getMixedLayerLiftedIndex(),
                R.string.empty_string));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_01_km_shear,
                R.string.android_geo_callout_ewsd_01_km_shear_help_info,
                ewsdDetails.getShear01KM(),
                R.string.android_geo_callout_ewsd_01_km_shear_units));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_06_km_shear,
                R.string.android_geo_callout_ewsd_06_km_shear_help_info,
                ewsdDetails.getShear06KM(),
                R.string.android_geo_callout_ewsd_06_km_shear_units));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_03_km_stm_relative_helicity,
                R.string.android_geo_callout_ewsd_03_km_stm_relative_helicity_help_info,
                ewsdDetails.getStmRelativeHelicity03KM(),
                R.string.android_geo_callout_ewsd_03_km_stm_relative_helicity_units));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_freezing_level_height,
                R.string.android_geo_callout_ewsd_freezing_level_height_help_info,
                freezingHeight,
                R.string.android_geo_callout_ewsd_freezing_level_height_units));

        secondPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_energy_helicity_index,
                R.string.android_geo_callout_ewsd_energy_helicity_index_help_info,
                ewsdDetails.getEnergyHelicityIndex(),
                R.string.empty_string));

        List<AbstractEWSDCalloutListItem> thirdPage = new ArrayList<>();

        // Both radar heights follow the same rule as the freezing level: whole feet for code 0,
        // otherwise the raw value.
        float maxDbzHeight;
        float dbz50Height;
        if (elevationUnitsCode == 0) {
            maxDbzHeight = Math.round(MeasurementUnitsConverter.feetFromMeters(
                    ewsdDetails.getHeightOfMaxDBZ()));

            dbz50Height = Math.round(MeasurementUnitsConverter.feetFromMeters(ewsdDetails.getHeightOf50DBZ()));
        } else {
            maxDbzHeight = ewsdDetails.getHeightOfMaxDBZ();
            dbz50Height = ewsdDetails.getHeightOf50DBZ();
        }

        float maxHailSize;
        // Hail size is treated as inches. It is kept unrounded for INCHES; otherwise it is
        // converted to centimeters and rounded to a whole number, so a converted 4.4 becomes 4.
        if (precipitationAmountUnits == PrecipitationAmountUnits.INCHES) {
            maxHailSize = ewsdDetails.getMaxHailSize();
        } else {
            maxHailSize = Math.round(MeasurementUnitsConverter.inchesToCentimeters(ewsdDetails.getMaxHailSize()));
        }

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_vil,
                R.string.android_geo_callout_ewsd_vil_help_info,
                ewsdDetails.getVIL(),
                R.string.android_geo_callout_ewsd_vil_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_height_of_max_dbz,
                R.string.android_geo_callout_ewsd_height_of_max_dbz_help_info,
                maxDbzHeight,
                R.string.android_geo_callout_ewsd_height_of_max_dbz_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_height_of_50_dbz,
                R.string.android_geo_callout_ewsd_height_of_50_dbz_help_info,
                dbz50Height,
                R.string.android_geo_callout_ewsd_height_of_50_dbz_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_reflectivity_at_20_isotherm,
                R.string.android_geo_callout_ewsd_reflectivity_at_20_isotherm_help_info,
                ewsdDetails.getReflectivityAtn20Isotherm(),
                R.string.android_geo_callout_ewsd_reflectivity_at_20_isotherm_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_max_dbz,
                R.string.android_geo_callout_ewsd_max_dbz_help_info,
                ewsdDetails.getMaxDBZ(),
                R.string.android_geo_callout_ewsd_max_dbz_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_max_hail_size,
                R.string.android_geo_callout_ewsd_max_hail_size_help_info,
                maxHailSize,
                R.string.android_geo_callout_ewsd_max_hail_size_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_prob_of_severe_hail,
                R.string.android_geo_callout_ewsd_prob_of_severe_hail_help_info,
                ewsdDetails.getProbOfSevereHail(),
                R.string.android_geo_callout_ewsd_prob_of_severe_hail_units));

        thirdPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_prob_of_hail,
                R.string.android_geo_callout_ewsd_prob_of_hail_help_info,
                ewsdDetails.getProbOfHail(),
                R.string.android_geo_callout_ewsd_prob_of_hail_units));

        List<AbstractEWSDCalloutListItem> forthPage = new ArrayList<>();
        float precipRate;
        // if selected inches
        if (precipitationAmountUnits == PrecipitationAmountUnits.INCHES) {
            // The rate is treated as millimeters. For inches, scaling by 100, rounding and
            // dividing by 100 keeps two decimals: a converted 0.4724 becomes 47.24, then 47, then
            // 0.47. The centimeter branch below does no rounding.
            precipRate = (float) (Math.round(
                    MeasurementUnitsConverter.millimetersToInches(ewsdDetails.getPrecipRate()) * 100.0) / 100.0);
        } else {
            // millimeters to centimeters
            precipRate = ewsdDetails.getPrecipRate() / 10f;
        }

        float stormTop30;
        if (elevationUnitsCode == 0) {
            // The storm top is treated as kilometers. Code 0 converts it to whole feet; otherwise
            // it is multiplied by 1000 for meters, so 9.5 becomes 9500.
            stormTop30 = Math.round(MeasurementUnitsConverter.feetFromKM(ewsdDetails.getStormTopAt30DBZ()));
        } else {
            // meters
            stormTop30 = ewsdDetails.getStormTopAt30DBZ() * 1000;
        }

        // The fourth page takes the converted rate and storm top, while the remaining values are
        // shown as delivered.
        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_precip_rate,
                R.string.android_geo_callout_ewsd_precip_rate_help_info,
                precipRate,
                R.string.android_geo_callout_ewsd_precip_rate_units));

        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_storm_top_at_30_dbz,
                R.string.android_geo_callout_ewsd_storm_top_at_30_dbz_help_info,
                stormTop30,
                R.string.android_geo_callout_ewsd_storm_top_at_30_dbz_units));

        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_storm_volume,
                R.string.android_geo_callout_ewsd_storm_volume_help_info,
                ewsdDetails.getStormVolume(),
                R.string.android_geo_callout_ewsd_storm_volume_units));

        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_meso_low_level_rotational_velocity,
                R.string.android_geo_callout_ewsd_meso_low_level_rotational_velocity_help_info,
                ewsdDetails.getMesoLowLevelVelocity(),
                R.string.android_geo_callout_ewsd_meso_low_level_rotational_velocity_units));

        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_meso_max_gate_to_gate_shear,
                R.string.android_geo_callout_ewsd_meso_max_gate_to_gate_shear_help_info,
                ewsdDetails.getMesoMaxGateToGateShear(),
                R.string.android_geo_callout_ewsd_meso_max_gate_to_gate_shear_units));

        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_tvs_low_level_gate_to_gate_shear,
                R.string.android_geo_callout_ewsd_tvs_low_level_gate_to_gate_shear_help_info,
                ewsdDetails.getTVSLowLevelGateToGateShear(),
                R.string.android_geo_callout_ewsd_tvs_low_level_gate_to_gate_shear_units));

        forthPage.add(new EWSDCalloutListItemWithTextView(
                R.string.android_geo_callout_ewsd_total_cg_lightning_strikes,
                R.string.android_geo_callout_ewsd_total_cg_lightning_strikes_help_info,
                ewsdDetails.getTotalCGLightningStrikes(),
                R.string.android_geo_callout_ewsd_total_cg_lightning_strikes_units));

        // Keys are appended in ascending order, which SparseArray.append handles without a search.
        // They must stay 0 to 3 to match the positions that populatePage requests.
        pageConfiguration.append(0, firstPage);
        pageConfiguration.append(1, secondPage);
        pageConfiguration.append(2, thirdPage);
        pageConfiguration.append(3, forthPage);

        return pageConfiguration;
    }
}
