/*
 * Contract for the data screen presenter. It holds the callbacks the view forwards for page
 * changes, toolbar arrow presses, location choice, screenshot sharing, retry, menu items and
 * permission results, plus ad toggling and access to a shared provider of view state caches.
 */
package com.valdara.android.storm.ui.datascreen;

import android.support.annotation.NonNull;

import com.valdara.android.storm.ui.IActivityPresenter;
import com.valdara.android.storm.ui.IViewStateHolderCacheProvider;

/** Data screen presenter interface */
public interface IDataScreenPresenter extends IActivityPresenter {

    void onCurrentPageTypeChanged(int currentPageType);

    void onToolbarArrowBackBtnPressed();

    void onChooseLocationFromList();

    void onSpecifyGPSLocation();

    void onScreenshotReady();

    void onShareScreenshot();

    void onRetryDataLoadingClicked();

    void onAboutUsClicked();

    void onContactUsClicked();

    void onRemoveAdsClicked();

    void onAppSettingItemClicked();

    /**
     * Receives the outcome of a permission request; permissions and grantResults are parallel
     * arrays, matched by index.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults);

    void setAdsEnabled(boolean isEnabled);

    IViewStateHolderCacheProvider getViewStateHolderCacheProvider();
}
