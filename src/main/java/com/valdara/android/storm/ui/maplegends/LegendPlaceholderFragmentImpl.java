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

    private LegendInfo legendInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerProvider.getLogger().d(TAG, "onCreateView :: legendInfo = " + legendInfo);
        // setLegendInfo must have been called first; a null legend throws here, and the value is
        // not kept across recreation.
        return inflater.inflate(legendInfo.getLayoutResId(), container, false);
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    LegendPlaceholderFragmentImpl setLegendInfo(LegendInfo legendInfo) {
        this.legendInfo = legendInfo;
        return this;
    }

    LegendInfo getLegendInfo() {
        return legendInfo;
    }
}
