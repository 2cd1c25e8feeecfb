/*
 * Contract shared by every alert list item: icon, tint colour, description and detail toolbar
 * title; items are parcelable and comparable for ordering.
 */
package com.valdara.android.storm.ui.alerts;

import android.os.Parcelable;
import android.support.annotation.StringRes;

interface IAlertDTO extends Parcelable, Comparable<IAlertDTO> {

    public int getAlertIconResId();

    public int getAlertIconTintColor();

    public String getDescription();

    @StringRes
    public int getDetailScreenToolbarTitle();

}
