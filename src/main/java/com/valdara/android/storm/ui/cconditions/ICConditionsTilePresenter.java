/*
 * Common presenter contract for current-conditions tiles: header text resource, tile type,
 * draggability, and a shown callback.
 */
package com.valdara.android.storm.ui.cconditions;

import com.valdara.android.storm.ui.IFragmentPresenter;

interface ICConditionsTilePresenter extends IFragmentPresenter {

    int getTileHeaderStringResId();

    int getTileType();

    boolean isTileDraggable();

    void onShown();

}
