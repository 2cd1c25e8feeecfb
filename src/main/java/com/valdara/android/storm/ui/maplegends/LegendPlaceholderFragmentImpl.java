/*
 * A single pager page that inflates one legend layout. The layout id comes from a LegendInfo
 * attached through setLegendInfo before the view is created. The id is also written to instance
 * state, because a fragment recreated from state has no LegendInfo and must still inflate the same
 * layout. When legendInfo is present it always takes priority over the saved id.
 */
package com.valdara.android.storm.ui.maplegends;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.weather.commons.logging.LoggerProvider;

public class LegendPlaceholderFragmentImpl extends Fragment {

    private static final String TAG = LegendPlaceholderFragmentImpl.class.getSimpleName();

    private static final String KEY_LAYOUT_RES_ID = "layoutResId";

    /**
     * This is not kept in instance state, so it is null after the fragment is recreated.
     */
    private LegendInfo legendInfo;

    /**
     * Holds the id last taken from legendInfo, or the id restored in onCreate.
     */
    private int layoutResId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutResId = savedInstanceState.getInt(KEY_LAYOUT_RES_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the LegendInfo's id if there is one. Otherwise it saves the id restored earlier,
        // so the value survives repeated recreation.
        outState.putInt(KEY_LAYOUT_RES_ID, legendInfo != null ? legendInfo.getLayoutResId() : layoutResId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerProvider.getLogger().d(TAG, "onCreateView :: legendInfo = " + legendInfo);
        // setLegendInfo must have been called first; after recreation the saved layout is used.
        if (legendInfo != null) {
            layoutResId = legendInfo.getLayoutResId();
        }
        return inflater.inflate(layoutResId, container, false);
    }

    /**
     * Returns this so the pager adapter can create and set up a page in one expression.
     */
    LegendPlaceholderFragmentImpl setLegendInfo(LegendInfo legendInfo) {
        this.legendInfo = legendInfo;
        return this;
    }

    LegendInfo getLegendInfo() {
        return legendInfo;
    }
}
