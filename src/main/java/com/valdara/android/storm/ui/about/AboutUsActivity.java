/*
 * Shows the about screen: a toolbar with an up arrow, a build-number line built from the installed
 * package's version, a description that expands and collapses, and links to the terms of use and
 * privacy statement. A link click goes to the injected presenter, which calls back
 * onPrivacyClicked or onTermsAndConditionsClicked on this view. That callback opens
 * WebViewActivity with a title and URL. Layout, injection and presenter lookup are supplied to
 * AbstractPresentedActivity through the overridden hooks.
 */
package com.valdara.android.storm.ui.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.IActivityPresenter;
import com.valdara.android.storm.ui.membership.WebViewActivity;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AboutUsActivity extends AbstractPresentedActivity implements IAboutUsView {

  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.toolbar_title) TextView toolbarTitle;
  @Bind(R.id.about_app_logo) ImageView appLogo;
  @Bind(R.id.build_number) TextView buildNumber;

  @Bind(R.id.more_description) View moreDescription;
  @Bind(R.id.app_description2) View appDescription2;
  @Bind(R.id.app_description3) View appDescription3;
  @Bind(R.id.less_description) View lessDescription;

  @Inject IAboutUsPresenter presenter;

  /**
   * Wraps the base context with Calligraphy so its custom fonts apply to views inflated by this
   * activity.
   */
  @Override
  protected void attachBaseContext(final Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts empty so that, if the package lookup throws, the build line is still formatted, just
    // without a version.
    String version = "";
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      // For example, versionName "2.1" and versionCode 45 give "2.1.45".
      version  = pInfo.versionName + "." + String.valueOf(pInfo.versionCode);
    } catch (Exception e) {
      LoggerProvider.getLogger().e(tag, " init:: exception while getting the package information", e);
    }
    // The version string is substituted into the build_number resource text with String.format.
    String buildNum = String.format(getResources().getString(R.string.build_number), version);
    buildNumber.setText(buildNum);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      // The up arrow enabled in initToolbar closes this screen with finish() rather than
      // navigating to a parent.
      case android.R.id.home:
        finish();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  /**
   * The clicked view is ignored; the presenter decides what happens and calls back
   * onTermsAndConditionsClicked.
   */
  @OnClick(R.id.term_of_use)
  public void termOfUSeClicked(View view) {
    presenter.onTermsClicked();
  }

  @OnClick(R.id.privacy_statement)
  public void privacyStatementClicked(View view) {
    presenter.onPrivacyClicked();
  }

  @Override
  protected void onInjectComponents(final StormApp app) {
    app.getMVPComponent().inject(this);
  }

  @Override
  protected IActivityPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.about_us_activity;
  }

  @Override
  protected void initToolbar(final Bundle savedInstanceState) {
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.about_app_title);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }


  /**
   * Expanding shows both extra paragraphs and swaps the "more" toggle for the "less" toggle.
   * onLessDescriptionClicked reverses exactly these four visibilities.
   */
  @OnClick(R.id.more_description)
  public void onMoreDescriptionClicked() {
    appDescription2.setVisibility(View.VISIBLE);
    appDescription3.setVisibility(View.VISIBLE);
    moreDescription.setVisibility(View.GONE);
    lessDescription.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.less_description)
  public void onLessDescriptionClicked() {
    appDescription2.setVisibility(View.GONE);
    appDescription3.setVisibility(View.GONE);
    moreDescription.setVisibility(View.VISIBLE);
    lessDescription.setVisibility(View.GONE);
  }

  /**
   * Called back by the presenter after privacyStatementClicked, so the link click and the
   * navigation pass through the presenter.
   */
  @Override
  public void onPrivacyClicked() {
      startWebView(getString(R.string.about_app_wu_privacy_statement), getString(R.string.privacy_policy_url));
  }

  @Override
  public void onTermsAndConditionsClicked() {
      startWebView(getString(R.string.about_app_wu_term_of_use), getString(R.string.terms_of_service_url));
  }

  /**
   * Passes the title under Intent.EXTRA_TITLE and the URL under the literal key
   * "WebViewActivity.EXTRA_URL".
   */
  private void startWebView(final String title, final String url) {
      Intent intent = new Intent(this, WebViewActivity.class);
      intent.putExtra(Intent.EXTRA_TITLE, title);
      intent.putExtra("WebViewActivity.EXTRA_URL", url);
      startActivity(intent);
      // overridePendingTransition must come right after startActivity to affect this transition:
      // the new page slides in from the bottom while this one fades out.
      overridePendingTransition(R.anim.show_from_botton_anim, R.anim.fade_out);
  }

}
