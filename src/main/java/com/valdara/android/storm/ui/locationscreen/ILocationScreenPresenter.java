package com.valdara.android.storm.ui.locationscreen;

import android.content.Intent;

import com.valdara.android.storm.ui.IActivityPresenter;

/**
 * The interface for MVP Presenter component for Locations screen.
 */
public interface ILocationScreenPresenter extends IActivityPresenter {

    /**
     * Handles submit on search view.
     */
    void startSearch();

    /**
     * Handles text change in search view.
     *
     * @param newText The entered search query.
     */
    void onQueryTextChange(String newText);

    /**
     * This handles the results of screens started from the locations screen, such as the one using
     * REQUEST_CODE_REFINE_LOCATION.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
