/*
 * Receives start and completion notices from targeting providers, keyed by an AdRequestType
 * string.
 */
package com.valdara.android.storm.ui.ads.targeting;

public interface IAdTargetingServiceRequestCallback {
    void triggerTargetingUpdateStarted(final @TargetingConstants.AdRequestType String requestType);
    void triggerTargetingUpdateComplete(final @TargetingConstants.AdRequestType String requestType);
}
