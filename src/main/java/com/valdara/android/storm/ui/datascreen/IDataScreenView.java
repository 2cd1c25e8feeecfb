/*
 * Contract the data screen activity implements so the presenter can drive it. It covers switching
 * pages, applying toolbar configs, showing the location, GPS search progress, errors and
 * permission requests, screenshot sharing, connectivity dialogs, menu screens and ad visibility.
 */
package com.valdara.android.storm.ui.datascreen;

import com.valdara.android.storm.ui.IActivityView;

import java.util.HashMap;
import java.util.List;

/** Data screen activity view interface */
public interface IDataScreenView extends IActivityView {

    /**
     * Receives the page types to add along with the type of the page to show.
     */
    void updatePage(List<Integer> pageTypesToAdd, int pageType);

    /**
     * Takes one DataScreenToolbarConfig per integer key, applied together in one call.
     */
    void updateToolbarConfig(HashMap<Integer, DataScreenToolbarConfig> toolbarConfigs);

    void showLocationName(String cityName);

    void showLocationScreen();

    void onGpsSearchStarted();

    void onGpsSearchCompleted();

    void onGpsSearchFailed();

    void displayEnableLocationServiceScreen();

    void displayErrorMessage(String message);

    void requestPermission(int requestCode, String permission);

    void addCaptionsToScreenshotAndShare(String postfix);

    void initiateScreenshotSharingProcess();

    void showGPSIcon();

    void hideGPSIcon();

    void showProgress();

    void hideProgress();

    void onRemoveAdsClicked();

    void hideNoConnectionDialog();

    void displayNoConnectionDialog();

    void onAboutUsClicked();

    void onContactUsClicked();

    void showAppSettings();

    void reloadAd();

    void removeAds();

    void showAds();
}
