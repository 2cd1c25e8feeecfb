package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for Play services' Status: a status code and, when the user can fix the cause, the
 * screen that fixes it (here the system's location settings rather than a Play services dialog).
 */
public class Status {

    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("Status has no resolution");
        }
        // Starts a plain activity; the real one sends a PendingIntent.
        activity.startActivityForResult(resolution, requestCode);
    }
}
