package com.valdara.android.weather.commons.overscroll;

/**
 * Overscrolling mode defined by possible overscrolling limits indicator.
 */
public enum OverscrollingMode
{
    /**
     * BOTH means limits are indicated on both sides.
     */
    LEFT, RIGHT, BOTH
}
