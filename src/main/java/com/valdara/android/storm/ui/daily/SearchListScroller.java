/*
 * Contract for scrolling a list vertically by a given difference.
 */
package com.valdara.android.storm.ui.daily;

interface SearchListScroller {

    void scrollOnDiffByY(final int diff);
}
