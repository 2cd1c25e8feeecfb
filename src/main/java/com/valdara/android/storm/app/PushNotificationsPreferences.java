/*
 * Holds four flags describing one alerting type's push registration state. Four outcome methods
 * each set all four flags at once for the result of a register or unregister attempt.
 */
package com.valdara.android.storm.app;

public class PushNotificationsPreferences {

	private boolean registered;

	private boolean unregistered;

	private boolean disabled;

	private boolean failedUpdate;

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public boolean isUnregistered() {
		return unregistered;
	}

	public void setUnregistered(boolean unregistered) {
		this.unregistered = unregistered;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isFailedUpdate() {
		return failedUpdate;
	}

	public void setFailedUpdate(boolean failedUpdate) {
		this.failedUpdate = failedUpdate;
	}

	public void setSuccessFulRegistration() {
		registered = true;
		unregistered = false;
		disabled = false;
		failedUpdate = false;
	}

	public void setSuccessFulUnRegistration() {
		registered = false;
		unregistered = true;
		disabled = false;
		failedUpdate = false;
	}

	public void setUnSuccessFulRegistration() {
		registered = false;
		unregistered = false;
		disabled = false;
		failedUpdate = true;
	}

	/**
	 * Unlike the other three outcomes, a failed unregistration leaves registered true and sets
	 * disabled as well as failedUpdate.
	 */
	public void setUnSuccessFulUnRegistration() {
		disabled = true;
		registered = true;
		unregistered = false;
		failedUpdate = true;
	}

	@Override
	public String toString() {
		return "PushNotificationsPreferences{" +
				"registered=" + registered +
				", unregistered=" + unregistered +
				", disabled=" + disabled +
				", failedUpdate=" + failedUpdate +
				'}';
	}
}
