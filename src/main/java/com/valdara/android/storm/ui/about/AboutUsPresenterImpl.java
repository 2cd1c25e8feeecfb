/*
 * Presenter for the about screen. When it is created, it posts an "AboutUs" screen-view analytics
 * event on the Otto bus. It turns the view's link clicks back into view calls that open the
 * matching web page, and it keeps no state besides the bus.
 */
package com.valdara.android.storm.ui.about;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.AnalyticsHelper;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.ui.AbstractActivityPresenter;

public class AboutUsPresenterImpl extends AbstractActivityPresenter implements IAboutUsPresenter {

  private final Bus bus;

  public AboutUsPresenterImpl(
      final Context context,
      final IAppThemeSettings appThemeSettings,
      final Bus bus) {
    super(context, appThemeSettings);
    this.bus = bus;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsHelper.sendScreenAnalytics(bus, "AboutUs");
  }

  /**
   * Narrows the base view to IAboutUsView. If the attached view is of any other type, the cast
   * throws a ClassCastException.
   */
  @Override
  protected IAboutUsView getView() {
    return (IAboutUsView) super.getView();
  }

  @Override
  public void onPrivacyClicked() {
    getView().onPrivacyClicked();
  }

  @Override
  public void onTermsClicked() {
    getView().onTermsAndConditionsClicked();
  }


}
