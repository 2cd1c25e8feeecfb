/*
 * Hosts the map settings screen as two pager tabs, data and map options, under a toolbar with a
 * back control. The pager adapter gets each tab's fragment from a lazily filling cached getter.
 * Each tab gets a custom text indicator built from the adapter's titles. Page selections are
 * reported to the injected presenter, which moves the pager through `setCurrentPage`.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.mapoverlaysscreen.MapOverlaysScreenFragment;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import javax.inject.Inject;

/**
 * An Activity of Map Settings Screen.
 */
public class MapSettingsActivity extends AbstractPresentedActivity implements
        IMapSettingsView {

    private static final String TAG = MapSettingsActivity.class.getSimpleName();
    /**
     * Pager indices. They must equal `IMapSettingsView.DATA_MAP_SETTINGS_TAB` (0) and
     * `OPTIONS_MAP_SETTINGS_TAB` (1), because positions pass to and from the presenter unchanged.
     */
    private static final int DATA_TAB = 0;
    private static final int MAP_OPTIONS_TAB = 1;
    /**
     * Must cover every index handled in `getItem` and `getPageTitle`, which return null for any
     * other position.
     */
    private static final int MAP_SETTINGS_TAB_COUNT = 2;

    /**
     * Injected objects
     */
    @Inject
    IMapSettingsPresenter presenter;

    /**
     * Bound views
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.map_settings_screen_view_pager)
    ViewPager pager;
    @Bind(R.id.settings_tabs)
    TabLayout settingsTabs;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            /* Nothing here */
        }

        @Override
        public void onPageSelected(int position) {
            LoggerProvider.getLogger().d(TAG, "onPageSelected :: position = " + position);
            // The raw pager position is passed as a `MapSettingsTabs` value; for example,
            // selecting the second tab sends 1, `OPTIONS_MAP_SETTINGS_TAB`.
            presenter.onCurrentPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            /* Nothing here */
        }

    };

    /**
     * Cached so `getItem` hands out the same instance for a position for the activity's lifetime.
     */
    private MapOverlaysScreenFragment mapOverlaysScreenFragment;
    private MapOptionsTabFragment mapOptionsTabFragment;

    public MapSettingsActivity() {

    }

    @Override
    protected IMapSettingsPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.map_settings_screen_layout;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getResources().getString(R.string.map_settings_screen_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapSettingsScreenPagerAdapter pagerAdapter = new MapSettingsScreenPagerAdapter(getSupportFragmentManager());
        // With two pages the limit is 1, so the page not on screen is kept and both tabs'
        // fragments stay created while switching.
        pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Registered before `setAdapter` and `setCurrentItem`, so any selection made during setup
        // also reaches the presenter.
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(DATA_TAB);
        // `setupWithViewPager` builds one tab per adapter page. The loop below therefore covers
        // `MAP_SETTINGS_TAB_COUNT` tabs and replaces each default tab view with a custom
        // `TextView`.
        settingsTabs.setupWithViewPager(pager);
        for (int i = 0; i < settingsTabs.getTabCount(); i++) {
            settingsTabs.getTabAt(i).setCustomView(
                    createCustomTabIndicatorView(pagerAdapter.getPageTitle(i)));
        }
    }

    @OnClick(R.id.toolbar_icon_touchable_area)
    public void onToolbarBackButtonClicked() {
        LoggerProvider.getLogger().d(tag, "onToolbarBackButtonClicked");
        // Goes through `onBackPressed` so the toolbar control gets the same exit animation as the
        // system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after `super` so the `fade_in` and `hide_to_botton_anim` transition replaces the
        // default one for the finish started there.
        overridePendingTransition(R.anim.fade_in, R.anim.hide_to_botton_anim);
    }

    @Override
    public void setCurrentPage(@MapSettingsTabs int currentPage) {
        // Relies on the tab constants equalling pager positions; `ViewPager` clamps an
        // out-of-range value to the first or last page.
        pager.setCurrentItem(currentPage);
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        app.getMVPComponent().inject(this);
    }

    private MapOptionsTabFragment getMapOptionsTabFragment() {
        if (mapOptionsTabFragment == null) {
            mapOptionsTabFragment = MapOptionsTabFragment.newInstance();
        }
        return mapOptionsTabFragment;
    }

    private MapOverlaysScreenFragment getMapOverlaysScreenFragment() {
        if (mapOverlaysScreenFragment == null) {
            mapOverlaysScreenFragment = new MapOverlaysScreenFragment();
        }
        return mapOverlaysScreenFragment;
    }

    private class MapSettingsScreenPagerAdapter extends FragmentPagerAdapter {

        public MapSettingsScreenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            AbstractPresentedFragment fragment;
            switch (i) {
                case MAP_OPTIONS_TAB:
                    fragment = getMapOptionsTabFragment();
                    break;
                case DATA_TAB:
                    fragment = getMapOverlaysScreenFragment();
                    break;
                default:
                    fragment = null;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return MAP_SETTINGS_TAB_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position) {
                case MAP_OPTIONS_TAB:
                    title = getResources()
                            .getString(R.string.map_settings_screen_map_options_tab_title);
                    break;
                case DATA_TAB:
                    title = getResources()
                            .getString(R.string.map_settings_screen_data_tab_title);
                    break;
                default:
                    title = null;
            }
            return title;
        }

    }

    private View createCustomTabIndicatorView(CharSequence title) {
        TextView textView = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.tab_layout_custom_item, null);
        textView.setText(title);
        return textView;
    }

}
