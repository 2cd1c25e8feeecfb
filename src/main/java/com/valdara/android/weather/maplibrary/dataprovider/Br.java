package com.valdara.android.weather.maplibrary.dataprovider;

/** Bottom-right corner of a series' bounding box (not read here). */
class Br {
}
