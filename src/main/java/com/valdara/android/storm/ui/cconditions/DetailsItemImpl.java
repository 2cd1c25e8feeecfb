/*
 * Concrete details item that adds to its abstract base only a toString showing its title.
 */
package com.valdara.android.storm.ui.cconditions;

class DetailsItemImpl extends AbstractDetailsItem {

    DetailsItemImpl(int itemType, int iconResId, String itemTitle) {
        super(itemType, iconResId, itemTitle);
    }

    @Override
    public String toString() {
        return "DetailsItemImpl{" + "itemTitle = " + itemTitle + '}';
    }
}
