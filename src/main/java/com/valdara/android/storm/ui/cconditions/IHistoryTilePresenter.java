/*
 * Presenter type for the history tile; it adds nothing to the common tile contract.
 */
package com.valdara.android.storm.ui.cconditions;

public interface IHistoryTilePresenter extends ICConditionsTilePresenter {
}
