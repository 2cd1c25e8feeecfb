/*
 * Stores one next-update time as a long in the preferences file given to the superclass. Reading
 * before any write, or after clear(), returns TIME_NOT_DEFINED.
 */
package com.valdara.android.storm.widgets.cache;

import android.content.Context;

class WidgetUpdateScheduleCacheImpl extends AbstractWidgetStateCache implements IWidgetUpdateScheduleCache {

	private static final String NEXT_UPDATE_TIME_PREF_KEY =
			"WidgetUpdateScheduleCacheImpl.NEXT_UPDATE_TIME_PREF_KEY";

	public WidgetUpdateScheduleCacheImpl(Context context, String prefsFileName) {
		super(context, prefsFileName);
	}

	@Override
	public void setNextUpdateTime(long nextUpdateTime) {
		getPrefs().edit().putLong(NEXT_UPDATE_TIME_PREF_KEY, nextUpdateTime).apply();
	}

	@Override
	public long getNextUpdateTime() {
		long nextUpdateTime = getPrefs().getLong(NEXT_UPDATE_TIME_PREF_KEY, TIME_NOT_DEFINED);
		return nextUpdateTime;
	}

	@Override
	public void clear() {
		getPrefs().edit().remove(NEXT_UPDATE_TIME_PREF_KEY).apply();
		// This wipes the whole preferences file, not only the next-update key.
		getPrefs().edit().clear().apply();

	}
}
