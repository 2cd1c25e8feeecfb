/*
 * Link clicks the about screen hands to its presenter.
 */
package com.valdara.android.storm.ui.about;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IAboutUsPresenter  extends IActivityPresenter {

  void onPrivacyClicked();

  void onTermsClicked();

}
