/*
 * Keeps string data for widget views in a preferences file, keyed by a shared prefix plus either a
 * numeric view id or a string tag.
 */
package com.valdara.android.storm.widgets.cache;

import android.content.Context;

class WidgetViewCacheImpl extends AbstractWidgetStateCache implements IWidgetViewCache {

	private static final String WIDGET_VIEW_PREF_PREFIX =
			"WidgetStateCacheImpl.WIDGET_VIEW_";

	public WidgetViewCacheImpl(Context context, String prefsFileName) {
		super(context, prefsFileName);
	}

	@Override
	public void setViewValue(int viewId, String viewData) {
		// Ids and tags share one key space: view id 5 and tag "5" both become
		// WIDGET_VIEW_PREF_PREFIX + "5" and overwrite each other.
		getPrefs().edit().putString(WIDGET_VIEW_PREF_PREFIX + viewId, viewData).apply();
	}

	@Override
	public void setViewValue(String viewTag, String viewData) {
		getPrefs().edit().putString(WIDGET_VIEW_PREF_PREFIX + viewTag, viewData).apply();
	}

	@Override
	public String getViewValue(int viewId) {
		// A view with no stored value reads as an empty string.
		String value = getPrefs().getString(WIDGET_VIEW_PREF_PREFIX + viewId, "");
		return value;
	}

	@Override
	public String getViewValue(String viewTag) {
		String value = getPrefs().getString(WIDGET_VIEW_PREF_PREFIX + viewTag, "");
		return value;
	}

	@Override
	public void clear() {
		// Removes every entry in the file, including entries this class did not write.
		getPrefs().edit().clear().apply();
	}
}
