/*
 * Maps the integer page types from Constants to a tab title and to the fragment that displays that
 * page. Both switches cover the same nine types. Alert, current, hourly and daily pages get their
 * own screen fragments, while the other five get a placeholder fragment labeled with the title
 * from getPageHeader. A type that is not listed yields an empty title or a null fragment, and both
 * methods log the result at debug level.
 */
package com.valdara.android.storm.ui.datascreen;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.Constants;
import com.valdara.android.storm.ui.alerts.AlertsScreenFragment;
import com.valdara.android.storm.ui.cconditions.CurrentConditionsScreenFragment;
import com.valdara.android.storm.ui.daily.DailyFragment;
import com.valdara.android.storm.ui.homescreen.DefaultEmptyFragment;
import com.valdara.android.storm.ui.hourly.HourlyScreenFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

class DataScreenPagesFactory {
    private static final String TAG = DataScreenPagesFactory.class.getSimpleName();

    /**
     * Only static helpers; no instances.
     */
    private DataScreenPagesFactory() {
    }

    static String getPageHeader(Context context, int pageType) {
        LoggerProvider.getLogger().d(TAG, "getPageHeader :: pageType =" + pageType);
        // An unlisted type returns this empty string and never touches the context.
        String title = "";
        switch (pageType) {
            case Constants.TAB_TYPE_ALERT:
                title = context.getString(R.string.tab_header_alert);
                break;
            case Constants.TAB_TYPE_CURRENT:
                title = context.getString(R.string.tab_header_current);
                break;
            case Constants.TAB_TYPE_HOURLY:
                title = context.getString(R.string.tab_header_hourly);
                break;
            case Constants.TAB_TYPE_DAILY:
                title = context.getString(R.string.tab_header_daily);
                break;
            case Constants.TAB_TYPE_BLOG:
                title = context.getString(R.string.tab_header_blog);
                break;
            case Constants.TAB_TYPE_STORE:
                title = context.getString(R.string.tab_header_store);
                break;
            case Constants.TAB_TYPE_SETTINGS:
                title = context.getString(R.string.tab_header_settings);
                break;
            case Constants.TAB_TYPE_SUPPORT:
                title = context.getString(R.string.tab_header_support);
                break;
            case Constants.TAB_TYPE_TROPICAL:
                title = context.getString(R.string.tab_header_tropical);
                break;
        }
        LoggerProvider.getLogger().d(TAG, "getPageHeader :: title = " + title);
        return title;
    }

    /**
     * Builds a new fragment on every call; an unlisted type returns null, so callers must be ready
     * for it.
     */
    static Fragment getFragmentToShow(Context context, int pageType) {
        Fragment fragmentToShow = null;

        switch (pageType) {
            case Constants.TAB_TYPE_ALERT:
                fragmentToShow = new AlertsScreenFragment();
                break;
            case Constants.TAB_TYPE_CURRENT:
                fragmentToShow = new CurrentConditionsScreenFragment();
                break;
            case Constants.TAB_TYPE_HOURLY:
                fragmentToShow = new HourlyScreenFragment();
                break;
            case Constants.TAB_TYPE_DAILY:
                fragmentToShow = new DailyFragment();
                break;
            case Constants.TAB_TYPE_BLOG:
                // The placeholder shows the localized header of its own type, so this also logs a
                // getPageHeader call.
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        Constants.TAB_TYPE_BLOG));
                break;
            case Constants.TAB_TYPE_STORE:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        Constants.TAB_TYPE_STORE));
                break;
            case Constants.TAB_TYPE_SETTINGS:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        Constants.TAB_TYPE_SETTINGS));
                break;
            case Constants.TAB_TYPE_SUPPORT:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        Constants.TAB_TYPE_SUPPORT));
                break;
            case Constants.TAB_TYPE_TROPICAL:
                fragmentToShow = DefaultEmptyFragment.newInstance(getPageHeader(context,
                        Constants.TAB_TYPE_TROPICAL));
                break;
        }
        // Logged even when no fragment was built, which makes unknown types visible in the log.
        LoggerProvider.getLogger().d(TAG, "getFragmentToShow ::" + " pageType=" + pageType +
                ", fragment=" + fragmentToShow);
        return fragmentToShow;
    }
}
