/*
 * Carries no data; subscribers act on the event's type alone.
 */
package com.valdara.android.storm.ui.homescreen;

class ShowMapExpandedEvent {

    ShowMapExpandedEvent() {
    }
}
