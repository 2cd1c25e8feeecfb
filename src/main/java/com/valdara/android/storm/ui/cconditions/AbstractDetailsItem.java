/*
 * Model for one row in the details list. Type, icon and title are fixed at construction. The
 * display strings and optional raw numeric values are mutable and are filled in by callers
 * afterwards. The ItemType annotation limits the type argument to the ten ITEM_TYPE constants
 * under lint, and its SOURCE retention means it leaves nothing at runtime.
 */
package com.valdara.android.storm.ui.cconditions;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Model class for details items
 */
abstract class AbstractDetailsItem {

    /**
     * The codes run from 1 to 10 without gaps. A new code must also be added to the IntDef below,
     * or lint rejects it as a constructor argument.
     */
    public static final int ITEM_TYPE_TEMPERATURE = 1;
    public static final int ITEM_TYPE_FEELS_LIKE = 2;
    public static final int ITEM_TYPE_HUMIDITY = 3;
    public static final int ITEM_TYPE_WIND_SPEED = 4;
    public static final int ITEM_TYPE_WIND_GUSTS = 5;
    public static final int ITEM_TYPE_DEWPOINT = 6;
    public static final int ITEM_TYPE_PRESSURE = 7;
    public static final int ITEM_TYPE_VISIBILITY = 8;
    public static final int ITEM_TYPE_RAIN_ACCUM = 9;
    public static final int ITEM_TYPE_HI_LO = 10;

    protected final int itemType;

    protected final int iconId;

    protected final String itemTitle;

    /**
     * Starts as "--", so a row shows a placeholder until a real value is set.
     */
    protected String itemPrimaryValue = "--";

    /**
     * Null by default. The view holder shows only the primary value when this is null or empty.
     */
    protected String itemSecondaryValue;

    /**
     * Boxed so that null can mean no numeric value is known yet.
     */
    protected Double basePrimaryValue;

    protected Double baseSecondaryValue;

    AbstractDetailsItem(@ItemType int itemType, int iconId, String itemTitle) {
        this.itemType = itemType;
        this.iconId = iconId;
        this.itemTitle = itemTitle;
    }

    public int getItemType() {
        return itemType;
    }

    public int getIconId() {
        return iconId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemPrimaryValue() {
        return itemPrimaryValue;
    }

    public void setItemPrimaryValue(String itemPrimaryValue) {
        this.itemPrimaryValue = itemPrimaryValue;
    }

    public String getItemSecondaryValue() {
        return itemSecondaryValue;
    }

    public void setItemSecondaryValue(String itemSecondaryValue) {
        this.itemSecondaryValue = itemSecondaryValue;
    }

    public Double getBasePrimaryValue() {
        return basePrimaryValue;
    }

    public void setBasePrimaryValue(Double basePrimaryValue) {
        this.basePrimaryValue = basePrimaryValue;
    }

    public Double getBaseSecondaryValue() {
        return baseSecondaryValue;
    }

    public void setBaseSecondaryValue(Double baseSecondaryValue) {
        this.baseSecondaryValue = baseSecondaryValue;
    }

    /**
     * Checked only by tooling; it constrains int arguments without creating a runtime type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ITEM_TYPE_TEMPERATURE, ITEM_TYPE_FEELS_LIKE, ITEM_TYPE_HUMIDITY, ITEM_TYPE_WIND_SPEED, ITEM_TYPE_WIND_GUSTS,
            ITEM_TYPE_DEWPOINT, ITEM_TYPE_PRESSURE, ITEM_TYPE_VISIBILITY, ITEM_TYPE_RAIN_ACCUM, ITEM_TYPE_HI_LO})
    @interface ItemType {

    }
}
