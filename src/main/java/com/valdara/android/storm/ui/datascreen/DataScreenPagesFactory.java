package com.valdara.android.storm.ui.datascreen;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valdara.android.storm.R;
import com.valdara.android.storm.ui.alerts.AlertsScreenFragment;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenFragment;
import com.valdara.android.storm.ui.daily.DailyFragment;
import com.valdara.android.storm.ui.homescreen.DefaultEmptyFragment;
import com.valdara.android.storm.ui.hourly.HourlyScreenFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Maps integer page types to tab titles and fragments. Types 1 to 9 are handled; any other type
 * gives an empty title and a null fragment.
 */
class DataScreenPagesFactory {
    private static final String TAG = DataScreenPagesFactory.class.getSimpleName();

    private DataScreenPagesFactory() {
    }

    static String getPageHeader(Context context, int pageType) {
        LoggerProvider.getLogger().d(TAG, "getPageHeader :: pageType =" + pageType);
        // Default returned for an unknown page type.
        String title = "";
        switch (pageType) {
            case 1:
                title = context.getString(R.string.tab_header_alert);
                break;
            case 2:
                title = context.getString(R.string.tab_header_current);
                break;
            case 3:
                title = context.getString(R.string.tab_header_hourly);
                break;
            case 4:
                title = context.getString(R.string.tab_header_daily);
                break;
            case 5:
                title = context.getString(R.string.tab_header_blog);
                break;
            case 6:
                title = context.getString(R.string.tab_header_store);
                break;
            case 7:
                title = context.getString(R.string.tab_header_settings);
                break;
            case 8:
                title = context.getString(R.string.tab_header_support);
                break;
            case 9:
                title = context.getString(R.string.tab_header_tropical);
                break;
        }
        LoggerProvider.getLogger().d(TAG, "getPageHeader :: title = " + title);
        return title;
    }

    static Fragment getFragmentToShow(Context context, int pageType) {
        // Stays null for an unknown page type, so callers must handle a null fragment.
        Fragment fragmentToShow = null;

        switch (pageType) {
            case 1:
                fragmentToShow = new AlertsScreenFragment();
                break;
            case 2:
                fragmentToShow = new CurrentConditionsScreenFragment();
                break;
            case 3:
                fragmentToShow = new HourlyScreenFragment();
                break;
            case 4:
                fragmentToShow = new DailyFragment();
                break;
            case 5:
                // Types 5 to 9 have no dedicated screen; a placeholder shows the tab header
                // instead.
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        5));
                break;
            case 6:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        6));
                break;
            case 7:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        7));
                break;
            case 8:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        8));
                break;
            case 9:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        9));
                break;
        }
        LoggerProvider.getLogger().d(TAG, "getFragmentToShow ::" + " pageType=" + pageType +
                ", fragment=" + fragmentToShow);
        return fragmentToShow;
    }
}
