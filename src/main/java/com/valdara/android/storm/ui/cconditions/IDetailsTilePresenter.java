/*
 * Presenter type for the details tile; it adds nothing to the common tile contract.
 */
package com.valdara.android.storm.ui.cconditions;

public interface IDetailsTilePresenter extends ICConditionsTilePresenter {
}
