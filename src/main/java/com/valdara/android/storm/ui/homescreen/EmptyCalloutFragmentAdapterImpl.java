/*
 * Callout adapter with no content of its own: each getFragment call builds a new
 * DefaultEmptyFragment showing the stored title, with the default type -1.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;

class EmptyCalloutFragmentAdapterImpl implements ICalloutFragmentAdapter {

    private String calloutTitle;

    EmptyCalloutFragmentAdapterImpl(String calloutTitle) {
        this.calloutTitle = calloutTitle;
    }

    @Override
    public Fragment getFragment() {
        return DefaultEmptyFragment.newInstance(calloutTitle);
    }

    @Override
    public String getCalloutTitle() {
        return calloutTitle;
    }
}
