/*
 * View side of a conditions tile, reporting its type and draggability and receiving shown
 * notifications.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.IFragmentView;

public interface ICConditionsTileView extends IFragmentView {

    void onShown();

    boolean isDraggable();

    int getTileType();

}
