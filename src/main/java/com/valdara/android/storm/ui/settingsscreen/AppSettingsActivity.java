/*
 * Hosts the two app settings tabs in a ViewPager linked to a TabLayout, with the presenter
 * deciding which page is shown. onCreate reads the starting tab and a close animation from the
 * intent extras and hands the tab to the presenter. The presenter later calls showPage, which
 * builds the pager adapter on first use. Page selections flow back to the presenter through the
 * page change listener so it can track the current page.
 */
package com.valdara.android.storm.ui.settingsscreen;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * Implementation of the settings screen
 */
public class AppSettingsActivity extends AbstractPresentedActivity implements IAppSettingsView {

    /**
     * Intent extra key for an animation resource id; the value read under it is stored in
     * closeAnimation.
     */
    public static final String CLOSE_ANIMATION_TAG = "AppSettingsActivity.CLOSE_ANIMATION_TAG";
    private static final int DEFAULT_CLOSE_ANIMATION = R.anim.hide_to_botton_anim;

    @Inject
    IAppSettingsPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.map_settings_screen_view_pager)
    ViewPager pager;

    @Bind(R.id.app_settings_tabs)
    TabLayout appSettingsTabs;

    private AppSettingsScreenPagerAdapter pagerAdapter;
    /**
     * Holds DEFAULT_CLOSE_ANIMATION when the activity is started without extras or without this
     * key.
     */
    private int closeAnimation;

    /**
     * Only page selection matters here; it reports the new index to the presenter.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    LoggerProvider.getLogger().d(tag, "onPageSelected :: position = " + position);
                    presenter.onCurrentPageChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first tab is the default when the intent carries no extras.
        int openedAppSettingsTab = IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB;
        Bundle extras = getIntent().getExtras();
        closeAnimation = DEFAULT_CLOSE_ANIMATION;
        if (extras != null) {
            openedAppSettingsTab = extras.getInt(IAppSettingsView.INITIALLY_SELECTED_TAB_TAG,
                    IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB);
            closeAnimation = extras.getInt(CLOSE_ANIMATION_TAG, DEFAULT_CLOSE_ANIMATION);
        }
        // The presenter must already be injected at this point. If it were null, instanceof would
        // be false and the tab would be silently dropped.
        if (presenter instanceof IInitiallySelectedTabHolder) {
            ((IInitiallySelectedTabHolder) presenter).setInitiallySelectedTab(openedAppSettingsTab);
        }
    }

    @Override
    protected IAppSettingsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.app_settings_screen_title));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_settings_screen_layout;
    }

    /**
     * Reached through the binder's debouncing listener and routed to the normal back handling.
     */
    @OnClick(R.id.toolbar_icon_touchable_area)
    public void onToolbarBackButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onToolbarBackButtonClicked");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The first call creates the adapter and keeps every other page alive (count minus one
     * offscreen). It then attaches the listener, sets the adapter, links the tabs and selects
     * pageId. Later calls only switch pages. Example: two tabs give an offscreen limit of 1, so
     * both fragments stay created.
     */
    @Override
    public void showPage(int pageId) {
        if (pagerAdapter == null) {
            pagerAdapter = new AppSettingsScreenPagerAdapter(getSupportFragmentManager());
            pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
            pager.addOnPageChangeListener(pageChangeListener);
            pager.setAdapter(pagerAdapter);
            appSettingsTabs.setupWithViewPager(pager);
            pager.setCurrentItem(pageId);
        } else {
            pager.setCurrentItem(pageId);
        }
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    /**
     * Maps positions 0 and 1 to the two tab fragments and their titles; any other position yields
     * null. getCount follows APP_SETTINGS_TABS_ARRAY, so the switch cases and that array must stay
     * in step.
     */
    private class AppSettingsScreenPagerAdapter extends FragmentPagerAdapter {

        public AppSettingsScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            AbstractPresentedFragment fragment = null;
            switch (position) {

                case IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB:
                    fragment = new VisualStyleAndUnitSettingsTabFragment();
                    break;
                case IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB:
                    fragment = new PushNotificationsSettingsTabFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case IAppSettingsView.VISUAL_STYLE_AND_UNITS_SETTINGS_TAB:
                    title = getResources().getString(R.string.app_settings_screen_preferences_tab_title);
                    break;
                case IAppSettingsView.PUSH_NOTIFICATION_SETTINGS_TAB:
                    title = getResources().getString(R.string.app_settings_screen_alerting_tab_title);
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            return IAppSettingsView.APP_SETTINGS_TABS_ARRAY.length;
        }
    }
}
