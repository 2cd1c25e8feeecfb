/*
 * Activity presenter contract for the home screen. The activity forwards tab selection and
 * reordering; tab bar, map, legend and toolbar expansion changes; callout display, close and share
 * actions; menu and screenshot events; back presses; and the standard activity result and
 * permission result callbacks.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.valdara.android.storm.ui.IActivityPresenter;

public interface IHomeScreenPresenter extends IActivityPresenter {

    void onTabSelected(int tabType);

    void onAboutUsClicked();

    void onTabsBarCollapsed();

    void onMapSettingsButtonClicked();

    /**
     * Takes both the old and the new index of a moved tab.
     */
    void onTabPositionChanged(int fromPosition, int toPosition);

    boolean onBackPressed();

    void onAppSettingItemClicked();

    void onCollapseMap();

    void onExpandMap();

    void onExpandLegends();

    void onCollapseLegends();

    void showExpandedBottomToolbar();

    void showCollapsedBottomToolbar();

    void onScreenshotReady();

    void onShowQuickPickArrow(boolean show);

    void onRetryDataLoadingClicked();

    void onChooseLocationFromList();

    void onCloseCalloutActionSelected();

    void onCalloutDisplayed();

    void onCalloutHidden();

    void onShareCalloutActionSelected();

    void onShareScreenshot();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Mirrors the Activity permission callback signature, so results can be passed through
     * unchanged.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onSpecifyGPSLocation();

    void onContactUsClicked();

    void onRemoveAdsClicked();
}
