/*
 * Shows membership plans as two swipeable tabs, Basic then Premium, in a closable popup. The
 * launching intent supplies the price, handed to both plan fragments, and the tab to open first;
 * the close icon or any menu item finishes the screen with a fade.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.custom.SliderLayoutViewPagerAdapter;
import com.valdara.android.storm.ui.custom.SlidingTabLayout;
import com.valdara.android.storm.utils.UiUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MembershipPlanPopUpActivity extends MembershipAbstractActivity {
  // Constants
  private static final String TAG = MembershipPlanPopUpActivity.class.getSimpleName();
  /**
   * Intent extra keys prefixed with the class name; MEMBER_POS is a tab index where 0 is Basic and
   * 1 is Premium, following the order pages are added.
   */
  public static final String MEMBER_POS = TAG + ".MEMBER_POS";
  public static final String MEMBER_PRICE = TAG + ".MEMBER_PRICE";

  // Member Variables
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.legend_viewpager) ViewPager viewPager;
  @Bind(R.id.legend_tabs) SlidingTabLayout tabLayout;

  /**
   * Wrapping the base context lets Calligraphy apply custom fonts to this activity's views.
   */
  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing price extra gives null, which is passed to both fragments unchanged.
    String price = getIntent().getStringExtra(MEMBER_PRICE);
    setupPager(price);
  }

  @Override protected void onInjectComponents(StormApp app) {
    app.getMVPComponent().inject(this);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_membership_plan_popup;
  }

  @Override protected void initToolbar(Bundle savedInstanceState) {
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
    toolbarTitle.setText(getString(R.string.membership_plan));
  }

  private void setupPager(String price) {
    SliderLayoutViewPagerAdapter adapter = new SliderLayoutViewPagerAdapter(getSupportFragmentManager());
    adapter.addFrag(BasicPlanFragment.newInstance(price),
        getString(R.string.membership_type_basic));
    adapter.addFrag(PremiumPlanFragment.newInstance(price),
        getString(R.string.membership_type_premium));
    viewPager.setAdapter(adapter);
    tabLayout.setDistributeEvenly(true);
    tabLayout.setTabStyle(R.style.LegendTab, "fonts/VerbRegular.otf");
    tabLayout.setSelectedIndicatorColors(
        UiUtils.getColor(R.color.white, getApplicationContext()));
    tabLayout.setViewPager(viewPager);
    // Selection comes after the pager has its adapter and the tabs are linked; a missing position
    // extra defaults to 0, the Basic tab.
    viewPager.setCurrentItem(getIntent().getIntExtra(MEMBER_POS, 0));
  }

  /**
   * Any menu item, including the home close icon, just finishes the screen.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    finish();
    return true;
  }

  @Override public void finish() {
    super.finish();
    // Runs after super.finish so the fade replaces the default exit animation.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }
}
