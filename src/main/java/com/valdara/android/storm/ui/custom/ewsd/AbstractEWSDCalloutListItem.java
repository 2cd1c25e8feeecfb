/*
 * Base for callout list rows, holding a title and a help-text resource id. Subclasses name the row
 * layout and fill a view inflated from it in initItemViewDetails.
 */
package com.valdara.android.storm.ui.custom.ewsd;

import android.view.View;

public abstract class AbstractEWSDCalloutListItem {

    private final int mTitleResId;
    private final int mHeloInfoTextResId;

    protected AbstractEWSDCalloutListItem(int titleResId, int descriptionResId) {
        mTitleResId = titleResId;
        mHeloInfoTextResId = descriptionResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getHelpInfoTextResId() {
        return mHeloInfoTextResId;
    }

    public abstract int getItemLayout();

    public abstract void initItemViewDetails(View content);

}
