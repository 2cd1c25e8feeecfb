package com.valdara.android.weather.maplibrary.dataprovider;

/** Top-left corner of a series' bounding box (not read here). */
class Tl {
}
