/*
 * Immutable value object describing how the data screen toolbar should look for one tab: which
 * back buttons are visible, whether the location may be changed, and an optional title. The
 * four-argument constructor delegates to the five-argument one with a null title. equals and
 * hashCode both cover all five fields, so two configs built from the same values are
 * interchangeable as map values or in change checks.
 */
package com.valdara.android.storm.ui.datascreen;

import android.text.TextUtils;

/**
 * Holder of toolbar state change description
 * <p/>
 * Is used in update toolbar state request in data screen presenter
 */
public final class DataScreenToolbarConfig {

    private final boolean isBackButtonShown;
    private final boolean isArrowBackButtonsShown;
    private final boolean isLocationChangingAllowed;
    private final int tabType;
    private final String titleText;

    public DataScreenToolbarConfig(int tabType, boolean isBackButtonShown,
                                   boolean isArrowBackButtonsShown,
                                   boolean isLocationChangingAllowed) {
        // Delegates with a null title, so getTitleText returns null for configs built this way.
        this(tabType, isBackButtonShown, isArrowBackButtonsShown, isLocationChangingAllowed, null);
    }

    public DataScreenToolbarConfig(int tabType, boolean isBackButtonShown,
                                   boolean isArrowBackButtonsShown,
                                   boolean isLocationChangingAllowed,
                                   String titleText) {
        this.isBackButtonShown = isBackButtonShown;
        this.isArrowBackButtonsShown = isArrowBackButtonsShown;
        this.isLocationChangingAllowed = isLocationChangingAllowed;
        this.tabType = tabType;
        this.titleText = titleText;
    }

    public boolean isBackButtonShown() {
        return isBackButtonShown;
    }

    public boolean isArrowBackButtonsShown() {
        return isArrowBackButtonsShown;
    }

    public boolean isLocationChangingAllowed() {
        return isLocationChangingAllowed;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataScreenToolbarConfig)) return false;

        DataScreenToolbarConfig that = (DataScreenToolbarConfig) o;

        // TextUtils.equals tolerates null. Two null titles match, and a null title never matches a
        // non-null one, with no NullPointerException.
        return isBackButtonShown == that.isBackButtonShown &&
                isArrowBackButtonsShown == that.isArrowBackButtonsShown &&
                isLocationChangingAllowed == that.isLocationChangingAllowed &&
                TextUtils.equals(titleText, that.titleText) &&
                tabType == that.tabType;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination over the same five fields that equals checks,
        // so equal configs have equal hash codes, and a null title adds 0. Example: flags true,
        // false, true with tabType 2 and a null title give 1, then 31, then 962, then 29824, then
        // 924544.
        int result = (isBackButtonShown ? 1 : 0);
        result = 31 * result + (isArrowBackButtonsShown ? 1 : 0);
        result = 31 * result + (isLocationChangingAllowed ? 1 : 0);
        result = 31 * result + tabType;
        result = 31 * result + (titleText != null ? titleText.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "DataScreenToolbarConfig{" +
                "isBackButtonShown=" + isBackButtonShown +
                ", isArrowBackButtonsShown=" + isArrowBackButtonsShown +
                ", isLocationChangingAllowed=" + isLocationChangingAllowed +
                ", tabType=" + tabType +
                ", titleText=" + titleText +
                '}';
    }
}
