/*
 * Hosts the sign-in and sign-up forms as two swipeable tabs. When the sign-in fragment reports
 * success, it replaces itself with the membership info screen. The base class receives the layout,
 * the toolbar setup, the injection and the presenter through the overridden hooks.
 */
package com.valdara.android.storm.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedActivity;
import com.valdara.android.storm.ui.IActivityPresenter;
import com.valdara.android.storm.ui.custom.SliderLayoutViewPagerAdapter;
import com.valdara.android.storm.ui.custom.SlidingTabLayout;

import javax.inject.Inject;

/**
 * Sign in / sign up screen: the two forms as tabs. A signed-in or new account goes on to the
 * membership info screen.
 */
public class MembershipActivity extends AbstractPresentedActivity {

    /**
     * Set by the MVP component in onInjectComponents and handed to the base class by getPresenter.
     */
    @Inject
    IMembershipScreenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = (ViewPager) findViewById(R.id.membership_viewpager);
        SliderLayoutViewPagerAdapter adapter = new SliderLayoutViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in tab order, sign-in first and then sign-up, each with its tab title.
        adapter.addFrag(MembershipSignInFragment.newInstance(), getString(R.string.membership_sign_in));
        adapter.addFrag(MembershipGetStartedFragment.newInstance(), getString(R.string.membership_sign_up));
        viewPager.setAdapter(adapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.membership_tabs);
        tabLayout.setDistributeEvenly(true);
        // The tab strip is linked only after the pager has its adapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Opens the membership info of the account and closes this screen.
     */
    public void launchMembershipInfoActivity(String email) {
        // MembershipSignInFragment.launchMembership calls this with the trimmed email field. The
        // email travels in EXTRA_EMAIL, and finish() removes this screen, so going back from the
        // info screen skips the sign-in forms.
        Intent intent = new Intent(this, MembershipInfoActivity.class);
        intent.putExtra(MembershipInfoActivity.EXTRA_EMAIL, email);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initToolbar. It only closes this screen, and
        // returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onInjectComponents(StormApp app) {
        // Fills the presenter field through the component.
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IActivityPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_membership;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The title stays the sign-in string whichever tab is shown.
        getSupportActionBar().setTitle(R.string.membership_sign_in);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
