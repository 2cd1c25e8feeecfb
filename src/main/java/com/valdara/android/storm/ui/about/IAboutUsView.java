/*
 * Calls the presenter makes on the about screen to open pages.
 */
package com.valdara.android.storm.ui.about;

import com.valdara.android.storm.ui.IActivityView;

public interface IAboutUsView extends IActivityView {

  void onPrivacyClicked();

  void onTermsAndConditionsClicked();
}
