/*
 * Supplies a callout's content fragment together with the title shown for it.
 */
package com.valdara.android.storm.ui.homescreen;

import android.support.v4.app.Fragment;

interface ICalloutFragmentAdapter {

    Fragment getFragment();

    String getCalloutTitle();
}
