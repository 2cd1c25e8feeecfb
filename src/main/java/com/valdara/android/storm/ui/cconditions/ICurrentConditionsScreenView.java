/*
 * Screen view that renders the ordered list of conditions tiles.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.List;

public interface ICurrentConditionsScreenView extends IFragmentView {

    void showTiles(List<ConditionsTileInfo> tiles);

}
