/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.valdara.android.storm.ui.launcher;

final class LocationSelectedEvent {

    public LocationSelectedEvent() {
    }
}
