/*
 * Section header row data that holds only a title. It reports the HEADER type, so the adapter
 * inflates the header layout for it.
 */
package com.valdara.android.storm.ui.hourly;

class HeaderHourlyScreenItemImpl extends AbstractHourlyScreenItem {

    private String title;

    HeaderHourlyScreenItemImpl(int headerPosition, String title) {
        super(headerPosition);
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    @Override
    int getType() {
        return HEADER;
    }
}
