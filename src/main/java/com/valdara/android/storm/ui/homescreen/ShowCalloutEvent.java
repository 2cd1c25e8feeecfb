/*
 * Carries a list of callout adapters over the event bus to the subscriber that shows the callout;
 * the list reference is stored as given.
 */
package com.valdara.android.storm.ui.homescreen;

import java.util.List;

/**
 * Bus event model for showing callout
 */
class ShowCalloutEvent {

    private final List<ICalloutFragmentAdapter> calloutFragmentAdapters;

    ShowCalloutEvent(List<ICalloutFragmentAdapter> calloutFragmentAdapters) {
        this.calloutFragmentAdapters = calloutFragmentAdapters;
    }

    List<ICalloutFragmentAdapter> getCalloutFragmentAdapters() {
        return calloutFragmentAdapters;
    }
}
