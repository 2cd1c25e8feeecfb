/*
 * Kind of pressure center: low or high.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public enum PressureCenterType {
    LOW, HIGH
}
