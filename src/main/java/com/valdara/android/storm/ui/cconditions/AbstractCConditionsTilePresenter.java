/*
 * Holds fixed per-tile settings (tile type, draggability and header string resource), which are
 * given once at construction and returned unchanged through the presenter interface. onShown here
 * only writes a debug log.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;

import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * Base {@link ICConditionsTilePresenter} implementation which is a skeleton for every other
 * presenter implementation and provides basic functionality
 */
abstract class AbstractCConditionsTilePresenter extends AbstractFragmentPresenter
        implements ICConditionsTilePresenter {

    private final boolean draggable;
    private final int tileType;
    private final int titleStringResId;

    /**
     * The lint annotation limits tileType to the CConditionsTileType constants. titleStringResId
     * may be -1, which the tile fragment treats as having no header title.
     */
    public AbstractCConditionsTilePresenter(Context context, @ICCurrentConditionsController.CConditionsTileType int tileType,
                                            boolean draggable, int titleStringResId) {
        super(context);
        this.tileType = tileType;
        this.draggable = draggable;
        this.titleStringResId = titleStringResId;
    }

    @Override
    public boolean isTileDraggable() {
        return draggable;
    }

    @Override
    public int getTileType() {
        return tileType;
    }

    @Override
    public int getTileHeaderStringResId() {
        return titleStringResId;
    }

    @Override
    public void onShown() {
        LoggerProvider.getLogger().d(tag, "onShown");
    }
}
