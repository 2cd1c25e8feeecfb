/*
 * Fragment view for one earthquake inside the map callout. It binds an icon and four text fields,
 * takes its presenter from dependency injection, and fills the fields when the presenter calls
 * showEarthquake. A tap anywhere on its root view is reported to the presenter as a callout tap
 * event.
 */
package com.valdara.android.storm.ui.homescreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;

import javax.inject.Inject;

/**
 * Fragment representing an earthquake in callout layout.
 *
 */

public class CalloutItemEarthquakeFragment extends AbstractCalloutItemFragment
        implements ICalloutEarthquakeItemView {

    /**
     * These fields are bound to views in the geo_callout_earthquake_item layout returned by
     * getLayoutResId.
     */
    @Bind(R.id.geo_callout_icon)ImageView icon;
    @Bind(R.id.magnitude_value)TextView magnitudeTxt;
    @Bind(R.id.region_value)TextView regionTxt;
    @Bind(R.id.date_value)TextView dateTxt;
    @Bind(R.id.time_value)TextView timeTxt;

    /**
     * Filled by onInjectComponents and returned by getPresenter, which the base fragment uses.
     */
    @Inject ICalloutEarthquakeItemPresenter presenter;

    /**
     * Created once per fragment and attached to the root view in onCreateView.
     */
    private final View.OnClickListener onRootViewClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().sendCalloutTappedEvent();
        }
    };

    @Override
    public void showEarthquake(CalloutEarthquakeItemViewInfo item) {
        icon.setImageResource(item.getIconResId());
        magnitudeTxt.setText(item.getMagnitude());
        regionTxt.setText(item.getRegion());
        dateTxt.setText(item.getDate());
        timeTxt.setText(item.getTime());
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(CalloutItemEarthquakeFragment.this);
    }

    @Override
    protected ICalloutItemPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.geo_callout_earthquake_item;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout, and the click listener is set on the root it
        // returns.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootView.setOnClickListener(onRootViewClickedListener);
        return rootView;
    }
}
