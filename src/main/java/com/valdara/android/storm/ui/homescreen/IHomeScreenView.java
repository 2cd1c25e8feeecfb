/*
 * Declares what a presenter can ask the home screen activity view to do. This covers tabs, the
 * location name and GPS icon, the quick-picks bar, legends, map expand and collapse, the bottom
 * toolbar, ads, dialogs, progress, callouts and navigation to other screens. It extends
 * IActivityView, so an implementation must also meet that interface's contract.
 */
package com.valdara.android.storm.ui.homescreen;

import com.valdara.android.storm.ui.IActivityView;

import java.util.List;

/**
 * Contains specific methods for home screen view.
 */
public interface IHomeScreenView extends IActivityView {

    /**
     * The code that starts the location settings check and the code that reads its result both
     * match on this request code, so any other request code the activity uses must not also be 1.
     */
    int REQUEST_CODE_CHECK_LOCATION_SETTINGS = 1;

    void showTabs(List<TabInfo> tabInfos);

    void showTab(int tabType, int tabResIndex);

    void showLocationName(String locationName);

    void refreshStatusBar();

    void showGPSIcon();

    void hideGPSIcon();

    void onQuickPickStateChanged();

    void showQuickPicksBar(boolean animated);

    void hideQuickPicksBar();

    /**
     * The search-started, search-completed and search-failed calls let the view track one GPS
     * search from its start to a success or a failure.
     */
    void onGpsSearchStarted();

    void onGpsSearchCompleted();

    void onGpsSearchFailed();

    void initiateScreenshotSharingProcess();

    void showSevereAlertPrompt();

    void showTabScreen(int tabType);

    void showLegends(boolean animated);

    void hideLegends();

    void onAboutUsClicked();

    void onContactUsClicked();

    void onRemoveAdsClicked();

    void refreshAds(boolean forceReload);

    void showLocationScreen();

    void showAppSettings();

    void displayEnableLocationServiceScreen();

    /**
     * The two flags choose whether the color bar is hidden with the toolbar shown, and whether
     * that hiding happens at once.
     */
    void showBottomToolbar(boolean hideColorBar, boolean isInstantHideColorBar);

    void hideBottomToolbar();

    void registerHockeyApp();

    void unregisterHockeyApp();

    void checkForCrashedHockeyApp();

    void addCaptionsToScreenshotAndShare(String screenShotPath);

    void hideProgress();

    void displayNoConnectionDialog();

    void hideNoConnectionDialog();

    /**
     * The int identifies the permission to request, and the string is passed with it.
     */
    void requestPermission(int permission, String locationServicesPeriodicCheckPermission);

    void checkLocationSettings();

    void showMapOverlayIsForbidden(String reason);

    void showMapExpanded(boolean animateMapExpanding);

    void showMapCollapsed(boolean animateMapCollapsing);

    void displayErrorMessage(String message);

    void showProgress();

    /**
     * Show callout dialog fragment with the specified adapters
     */
    void showCallout(List<ICalloutFragmentAdapter> calloutFragmentAdapters);

    /**
     * Hide callout dialog fragment
     */
    void hideCallout();

    void showMapSettings();
}
