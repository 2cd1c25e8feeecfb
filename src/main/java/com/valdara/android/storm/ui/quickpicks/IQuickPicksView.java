/*
 * View contract for the quick-pick list: showing items, the down arrow and errors, and reporting
 * state changes outward.
 */
package com.valdara.android.storm.ui.quickpicks;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.List;

public interface IQuickPicksView extends IFragmentView {

    void displayQuickPicks(List<HomeScreenQuickPickItem> quickPicks);

    void setQuickPicksArrowVisible(boolean isVisible);

    void updateQuickPickArrowDownStatus();

    void displayErrorMessage(String errorMessage);

    void onQuickPickStateChanged();
}
