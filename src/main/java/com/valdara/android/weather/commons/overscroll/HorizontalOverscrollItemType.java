/*
 * Two constants that tell left and right horizontal overscroll items apart.
 */
package com.valdara.android.weather.commons.overscroll;

public enum HorizontalOverscrollItemType
{
    LEFT,
    RIGHT
}
