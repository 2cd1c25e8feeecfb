/*
 * Presenter for the settings tab; its behaviour comes from the base tab presenter, set up with the
 * tab id, drag flag and title resource given here.
 */
package com.valdara.android.storm.ui.settingstab;

import android.content.Context;

import com.valdara.android.storm.ui.homescreen.AbstractTabPresenter;

public class SettingsTabPresenterImpl extends AbstractTabPresenter
    implements ISettingsTabPresenter {

    public SettingsTabPresenterImpl(Context context,
                                    int tabId,
                                    boolean isDraggable,
                                    int titleResId) {
        super(context, tabId, isDraggable, titleResId);
    }

    @Override
    protected ISettingsTabView getView() {
        // Throws ClassCastException if the attached view does not implement ISettingsTabView.
        return (ISettingsTabView) super.getView();
    }
}
