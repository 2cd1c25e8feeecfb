/*
 * Presenter for the support tab; it adds nothing to the base tab presenter and passes the tab id,
 * drag flag and title resource straight to it.
 */
package com.valdara.android.storm.ui.supporttab;

import android.content.Context;

import com.valdara.android.storm.ui.homescreen.AbstractTabPresenter;

public class SupportTabPresenterImpl extends AbstractTabPresenter
    implements ISupportTabPresenter {

    public SupportTabPresenterImpl(Context context, int tabId, boolean isDraggable,
                                   int titleResId) {
        super(context, tabId, isDraggable, titleResId);
    }
}
