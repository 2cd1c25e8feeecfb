/*
 * Screen presenter that is told when a tile moves from one list position to another.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.IFragmentPresenter;

public interface ICurrentConditionsScreenPresenter extends IFragmentPresenter {
    void onTilePositionChanged(int fromPosition, int toPosition);
}
