/*
 * Persists one widget's update state, last-update time and widget type as separate entries in the
 * preferences file handed to the superclass, and reads them back with defaults when they are
 * absent. Each setter writes with apply(), so the disk write happens asynchronously, but a read on
 * the same preferences object right afterwards already sees the new value.
 */
package com.valdara.android.storm.widgets.cache;

import android.content.Context;

import com.valdara.android.storm.app.WidgetType;

import java.util.Date;

class WidgetStateCacheImpl extends AbstractWidgetStateCache implements IWidgetStateCache {

	private static final String UPDATE_STATE_PREF_KEY =
			"WidgetStateCacheImpl.UPDATE_STATE_PREF_KEY";
	private static final String LAST_UPDATE_TIMESTAMP_PREF_KEY =
			"WidgetStateCacheImpl.LAST_UPDATE_TIMESTAMP_PREF_KEY";
	private static final String WIDGET_TYPE_PREF_KEY =
			"WidgetStateCacheImpl.WIDGET_TYPE_PREF_KEY";

	private Context context;

	WidgetStateCacheImpl(Context context, String prefsFileName) {
		super(context, prefsFileName);
	}

	@Override
	public void setWidgetUpdateState(int widgetUpdateState) {
		getPrefs().edit().putInt(UPDATE_STATE_PREF_KEY, widgetUpdateState).apply();
	}

	@Override
	public int getWidgetUpdateState() {
		// With nothing stored, the state reads as STATE_FINISHED, so a fresh or cleared cache
		// reports a finished update.
		int widgetUpdateState = getPrefs().getInt(UPDATE_STATE_PREF_KEY, STATE_FINISHED);
		return widgetUpdateState;
	}

	@Override
	public void setLastUpdateTimeStamp(Date lastUpdateTimeStamp) {
		// The date is stored as epoch milliseconds, and a null argument throws on getTime().
		getPrefs().edit().putLong(LAST_UPDATE_TIMESTAMP_PREF_KEY, lastUpdateTimeStamp.getTime()).apply();
	}

	@Override
	public Date getLastUpdateTimeStamp() {
		// An absent entry yields 0, so the result is a Date at the epoch instant rather than null.
		long lastUpdateTimeStamp = getPrefs().getLong(LAST_UPDATE_TIMESTAMP_PREF_KEY, 0L);
		return new Date(lastUpdateTimeStamp);
	}

	@Override
	public void setWidgetType(WidgetType widgetType) {
		// Only the numeric id is stored, and getWidgetType maps it back through
		// WidgetType.valueOf.
		getPrefs().edit().putInt(WIDGET_TYPE_PREF_KEY, widgetType.id).apply();
	}

	@Override
	public WidgetType getWidgetType() {
		// When no type has been stored, valueOf receives -1.
		WidgetType type = WidgetType.valueOf(getPrefs().getInt(WIDGET_TYPE_PREF_KEY, -1));
		return type;
	}

	@Override
	public void clear() {
		getPrefs().edit().remove(UPDATE_STATE_PREF_KEY).apply();
		getPrefs().edit().remove(LAST_UPDATE_TIMESTAMP_PREF_KEY).apply();
		getPrefs().edit().remove(WIDGET_TYPE_PREF_KEY).apply();
		// After the three keys are removed, this call also empties every other entry in the same
		// preferences file.
		getPrefs().edit().clear().apply();

	}

}
