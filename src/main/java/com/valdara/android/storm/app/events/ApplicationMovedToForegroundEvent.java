package com.valdara.android.storm.app.events;

/**
 * Event posted when application is moved to foreground
 */
public class ApplicationMovedToForegroundEvent {
}
