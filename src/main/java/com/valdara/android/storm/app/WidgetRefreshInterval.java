/*
 * Lists the widget refresh choices, each with a numeric id, an interval in milliseconds and a
 * display string resource. It maps an id, an interval or the displayed text back to a constant,
 * and each lookup falls back to RI_UPON_SCREEN when nothing matches.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.R;

public enum WidgetRefreshInterval {
    RI_UPON_SCREEN                  (0 , 100               , R.string.ri_upon_screen_unlock),
    RI_30_MINUTES                   (1 , 1800 * 1000       , R.string.ri_30minutes),
    RI_1_HOUR                       (2 , 3600 * 1000       , R.string.ri_1hour),
    RI_2_HOURS                      (3 , 7200 * 1000       , R.string.ri_2hours),
    RI_4_HOURS                      (4 , 14400 * 1000      , R.string.ri_4hours),
    /**
     * The millisecond products are int arithmetic widened to long; the largest, 86400 * 1000 =
     * 86,400,000, stays well inside int range.
     */
    RI_ONCE_DAILY                   (5 , 86400 * 1000      , R.string.ri_once_daily);


    public final int id;
    private final long intervalMillis;
    private final int textResId;

    WidgetRefreshInterval(int id, long intervalMillis, int textResId) {

        this.id = id;
        this.intervalMillis = intervalMillis;
        this.textResId = textResId;
    }

    public static WidgetRefreshInterval valueOf(int id) {
        for (WidgetRefreshInterval interval : values()) {
            if (id == interval.id) {
                return interval;
            }
        }
        return RI_UPON_SCREEN;
    }

    public static WidgetRefreshInterval valueOf(long intervalMillis) {
        for (WidgetRefreshInterval widgetRefreshInterval : values()) {
            // Only an exact match counts: 3,600,000 gives RI_1_HOUR, while 3,600,001 falls back to
            // RI_UPON_SCREEN.
            if  (intervalMillis == widgetRefreshInterval.getIntervalMillis()) {
                return widgetRefreshInterval;
            }
        }
        return RI_UPON_SCREEN;
    }

    public long getIntervalMillis() {
        return  intervalMillis;
    }

    public static WidgetRefreshInterval valueOf(Context context, String text) {
        for (WidgetRefreshInterval interval : values()) {
            // Compares against the string in the context's current locale, so text saved under
            // another language will not match and falls back.
            if (interval.getText(context).equals(text)) {
                return interval;
            }
        }
        return RI_UPON_SCREEN;
    }

    public String getText(Context context) {
        return context.getString(textResId);
    }
}
