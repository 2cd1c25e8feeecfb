/*
 * Event carrying the id of a map overlay reported as forbidden; the id is fixed at construction.
 */
package com.valdara.android.storm.ui;

public class NotifyMapOverlayIsForbiddenEvent {
    private final String mapOverlayId;

    public NotifyMapOverlayIsForbiddenEvent(String mapOverlayId) {
        this.mapOverlayId = mapOverlayId;
    }

    public String getMapOverlayId() {
        return mapOverlayId;
    }
}
