/*
 * Stores one flag saying whether the refine tutorial has been shown, in the preferences returned
 * by getPrefs(). The flag reads false until it is first set.
 */
package com.valdara.android.storm.app;

import android.content.Context;

/**
 * <p>Implementation of {@link com.valdara.android.storm.app.IRefineTutorialSettings}</p>
 */
class RefineTutorialSettingsImpl extends AbstractSettings implements IRefineTutorialSettings {

	private static final String REFINE_TUTORIAL_PREF_KEY = "refine_tutorial_pref_key";

	public RefineTutorialSettingsImpl(Context context, final String prefsFileName) {
		super(context, prefsFileName);
	}

	@Override
	public boolean isRefineTutorialShown() {
		return getPrefs().getBoolean(REFINE_TUTORIAL_PREF_KEY, false);
	}

	@Override
	public void setRefineTutorialShown(boolean refineTutorialShown) {
		getPrefs().edit().putBoolean(REFINE_TUTORIAL_PREF_KEY, refineTutorialShown).apply();
	}
}
