package com.valdara.android.weather.events;

/**
 * Posted when the Play Store billing could not be set up, so the purchase state is unknown.
 */
public class MembershipIABFailedEvent {
}
