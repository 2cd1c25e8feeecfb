/*
 * Gives an hourly item a timestamp so items of this kind sort by time. compareTo hands the work to
 * Date.compareTo on the two stored times.
 */
package com.valdara.android.storm.ui.hourly;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * Abstract hourly screen item implementation that is comparable by {@link Date}
 */
abstract class AbstractComparableHourlyScreenItem extends AbstractHourlyScreenItem implements
        Comparable<AbstractComparableHourlyScreenItem> {

    private Date time;

    AbstractComparableHourlyScreenItem(int headerPosition, @NonNull Date time) {
        super(headerPosition);
        this.time = time;
    }

    @Override
    public int compareTo(AbstractComparableHourlyScreenItem hourlyScreenItem) {
        // An earlier time sorts first. For example, an item at 09:00 compared with one at 10:00
        // returns a negative value, and equal times return 0.
        return time.compareTo(hourlyScreenItem.time);
    }

    Date getTime() {
        return time;
    }
}
