/*
 * Immutable list item holding a title, an hour string with its separate format suffix, and an icon
 * resource id, plus the header position and time given to its comparable base. getType returns 2
 * to mark this item kind.
 */
package com.valdara.android.storm.ui.hourly;

import java.util.Date;

class SunPhaseHourlyScreenItemImpl extends AbstractComparableHourlyScreenItem {

    private final String title;

    private final String hour;
    /**
     * May be empty, in which case the view holder shows the hour alone.
     */
    private final String hourFormat;
    private final int iconId;


    SunPhaseHourlyScreenItemImpl(int headerPosition, Date timeValue,String title, String hour,String hour_format, int iconId) {
        super(headerPosition, timeValue);
        this.title = title;
        this.hour = hour;
        this.hourFormat = hour_format;
        this.iconId = iconId;
    }

    String getHour() {
        return hour;
    }
    String getHourFormat() {return hourFormat;}
    int getIconId() {
        return iconId;
    }

    String getTitle() {
        return title;
    }

    @Override
    int getType() {
        return 2;
    }
}
