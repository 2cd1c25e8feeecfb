/*
 * Fragment that hosts one publisher ad inside a LinearLayout container. The injected presenter
 * receives the creation arguments and hands a PublisherAdView to showAd. The fragment then loads
 * that ad through presenter.loadAd with its own listener and places it in the container. The
 * listener reports load failure or success back to the presenter. The fragment instance is
 * retained across configuration changes, so the ad view outlives a recreated container: onResume
 * re-attaches and resumes it, onPause pauses it, and onDestroy destroys it.
 */
package com.valdara.android.storm.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.StormApp;
import com.valdara.android.storm.ui.AbstractPresentedFragment;
import com.valdara.android.storm.ui.IFragmentPresenter;
import com.valdara.android.weather.analyticslibrary.AppsFlyerEvent;
import com.valdara.android.weather.commons.eventbus.BusProvider;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.utils.AdsUtils;

import javax.inject.Inject;

public class AdFragment extends AbstractPresentedFragment implements IAdsView {

    public static final String TAG = AdFragment.class.getSimpleName();

    /**
     * The size, slot and visibility keys are written by newInstance and reach the presenter
     * through onViewCreated(getArguments()).
     */
    public static final String EXTRA_AD_ID = AdPresenterImpl.class.getName() + ".EXTRA_AD_ID";
    public static final String EXTRA_AD_SIZE = AdPresenterImpl.class.getName() + ".EXTRA_AD_SIZE";
    public static final String EXTRA_AD_SLOT = AdPresenterImpl.class.getName() + ".EXTRA_AD_SLOT";
    public static final String EXTRA_AD_VISIBILITY = AdPresenterImpl.class.getName() + ".EXTRA_AD_VISIBILITY";
    public static final String EXTRA_AD_REFRESH_PENDING = AdPresenterImpl.class.getName() + ".EXTRA_AD_REFRESH_PENDING";
    public static final String EXTRA_AD_INITIALIZED = AdPresenterImpl.class.getName() + ".EXTRA_AD_INITIALIZED";
    public static final String EXTRA_AD_INITIALIZATION_PENDING = AdPresenterImpl.class.getName() + ".EXTRA_AD_INITIALIZATION_PENDING";
    public static final String EXTRA_AD_CURRENT_LOCATION_ID = AdFragment.class.getName() + ".EXTRA_AD_CURRENT_LOCATION_ID";

    @Inject
    IAdsPresenter presenter;
    @Bind(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * The ad currently shown. It is assigned only in addAdToContainer and cleared by destroyAds.
     */
    private PublisherAdView adView;
    /**
     * True when the view was rebuilt from saved state. It is cleared in onPause and passed to
     * presenter.onResume.
     */
    private boolean isRotation;
    private AlertDialog whyAdsDialog;
    /**
     * Compared with 250 in onAdLoaded to choose which install-tracking event to post.
     */
    private int currentAdSize;
    /**
     * Null when the attached context is not an Activity, or after detach; showAd ignores ads while
     * it is null.
     */
    private Activity activity;


    /**
     * This overload leaves EXTRA_AD_VISIBILITY out of the arguments entirely, rather than storing
     * false.
     */
    public static AdFragment newInstance(final int type, @AdSlots.SlotTypes final String slot) {

        AdFragment adFragment = new AdFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_AD_SIZE, type);
        bundle.putString(EXTRA_AD_SLOT, slot);

        adFragment.setArguments(bundle);
        return adFragment;
    }

    public static AdFragment newInstance(final int type, @AdSlots.SlotTypes final String slot, final boolean isVisible) {
        AdFragment adFragment = new AdFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_AD_SIZE, type);
        bundle.putBoolean(EXTRA_AD_VISIBILITY, isVisible);
        bundle.putString(EXTRA_AD_SLOT, slot);

        adFragment.setArguments(bundle);
        return adFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance, including adView, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is caught and only logged, which leaves activity null.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            LoggerProvider.getLogger().d(TAG, " onAttach:: Context not of type Activity");
        }
        // The view is registered on every attach, so a retained fragment reconnects to the
        // presenter after its activity is recreated.
        presenter.setView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onStart() {
        LoggerProvider.getLogger().d(TAG, " onStart:: ");
        super.onStart();
    }

    private void setAdContainerHeight(int currentAdSize) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoggerProvider.getLogger().d(TAG, " onCreateView:: ");

        // Reads the size from the creation arguments the first time, and from the saved state when
        // the view is restored.
        if (savedInstanceState == null) {
            currentAdSize = getArguments().getInt(EXTRA_AD_SIZE);
        } else {
            currentAdSize = savedInstanceState.getInt(EXTRA_AD_SIZE);
        }
        setAdContainerHeight(currentAdSize);

        // Only a fresh creation sends the arguments to the presenter. A restored view is marked as
        // a rotation and the presenter is not initialized again.
        if (savedInstanceState != null) {
            isRotation = true;
        } else {
            presenter.onViewCreated(getArguments());
            isRotation = false;

            WebView dummyWebview = new WebView(getActivity());
            AdsUtils.resumeWebView(dummyWebview);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        LoggerProvider.getLogger().d(TAG, " onDestroyView:: ");
        super.onDestroyView();
    }

    @Override
    protected void onInjectComponents(final StormApp app) {
        app.getMVPComponent().inject(this);
    }

    @Override
    protected IFragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ads;
    }

    @Override
    public void onResume() {
        LoggerProvider.getLogger().d(TAG, " onResume:: ");
        // The retained ad is moved into the possibly new container before it is resumed.
        if(adView != null) {
            addAdToContainer(adView);
            adView.resume();
            AdsUtils.resumeWebView(adView);
        }

        presenter.onResume(isRotation);

        super.onResume();

    }

    @Override
    public void onPause() {
        LoggerProvider.getLogger().d(TAG, " onPause:: ");
        if (adView != null) {
            LoggerProvider.getLogger().e(TAG, " onPause:: pausing adView");
            adView.pause();

            AdsUtils.pauseWebView(adView);

        }
        super.onPause();

        // Cleared after the first pause, so only the first resume after a restore reports a
        // rotation.
        isRotation = false;
    }

    @Override
    public void onDestroy() {
        LoggerProvider.getLogger().d(TAG, " onDestroy:: ");
        // The ad and the dialog are released before super.onDestroy tears down the fragment.
        destroyAds();
        dismissDialogs();
        super.onDestroy();
    }

    private void dismissDialogs() {
        if (whyAdsDialog != null) {
            if (whyAdsDialog.isShowing()) {
                whyAdsDialog.dismiss();
            }
            // Dropping the reference makes a repeated call a no-op.
            whyAdsDialog = null;
        }
    }

    /**
     * Setting adView to null makes a second call harmless, and it also stops onAdLoaded from
     * acting on a destroyed ad.
     */
    public void destroyAds() {
        if (adView != null) {
            LoggerProvider.getLogger().e(TAG, " destroyAds:: destroy adView");
            adView.destroy();
            adView = null;
        }


    }

    @Override
    public void showAd(final PublisherAdView adView) {
        if (activity != null) {
            LoggerProvider.getLogger().d(TAG, "loading ad showAd");

            loadAd(adView);
            addAdToContainer(adView);

        }
    }

    @Override
    public void reloadAd() {
        // Reloads whatever ad is current; loadAd makes this a no-op when no ad has been shown yet.
        loadAd(adView);
        LoggerProvider.getLogger().e(TAG, " reloadAd:: reload adView");
    }

    private void loadAd(PublisherAdView adView) {
        if (adView != null) {
            presenter.loadAd(adView, adListener);
        }
    }

    private void addAdToContainer(PublisherAdView adView) {
        // A View can have only one parent, and adding a child that already has one throws. So an
        // ad still sitting in an old container is detached first, and one already in this
        // container is left alone.
        if (adView.getParent() != null) {
            if (adView.getParent() == adContainer) {
                LoggerProvider.getLogger().e(TAG, " addAdToContainer:: Do nothing as parent adView is still same.");
                return;
            }
            LoggerProvider.getLogger().e(TAG, " addAdToContainer:: remove parent as parent now changed");
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        this.adView = adView;
        adContainer.addView(this.adView);
    }

    /**
     * One listener serves every load and reports each outcome to the presenter.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdClosed() {
            LoggerProvider.getLogger().d(TAG, " onAdClosed:: ad closed.");
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            LoggerProvider.getLogger().e(TAG, " onAdFailedToLoad:: error while adding the ad in view, errorCode: " + errorCode);
            presenter.onAdFailedToLoad();
        }

        @Override
        public void onAdLeftApplication() {
            LoggerProvider.getLogger().d(TAG, " onAdLeftApplication:: application left");
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            LoggerProvider.getLogger().d(TAG, " onAdOpened:: ad opened.");
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LoggerProvider.getLogger().d(TAG, " onAdLoaded:: successfully loaded.");
            // Checks the field rather than the ad that was loaded, so a load finishing after
            // destroyAds does nothing.
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
                presenter.onAdSuccessfullyInitialized();

                // For example, a fragment created with type 250 posts "af_large_ad", and any other
                // size, such as 50, posts "af_banner_ad".
                if(currentAdSize == 250) {
                    BusProvider.getUiBus().post(new AppsFlyerEvent("af_large_ad", null));
                } else {
                    BusProvider.getUiBus().post(new AppsFlyerEvent("af_banner_ad", null));
                }
            }
        }
    };

    /**
     * The hosting activity must implement IAdTargetingActivityCallback, or this cast throws a
     * ClassCastException.
     */
    @Override
    public IAdTargetingActivityCallback getParentActivity() {
        return (IAdTargetingActivityCallback) getActivity();
    }

    /**
     * Entry points for the host: visibility changes and reload triggers go straight to the
     * presenter.
     */
    public void onVisibilityChanged(boolean visibility) {
        presenter.onVisibilityChanged(visibility);
    }

    public void onTriggerAdReload() {
        presenter.onTriggerAdReload();
    }
}
