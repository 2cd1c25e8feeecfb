/*
 * Builds the tile list for the current-conditions screen and keeps the stored tile order in step
 * with user reordering. When the view is created, it reads the stored order of tile types, looks
 * up each type's config to decide whether the tile may be reordered, and passes the resulting
 * ConditionsTileInfo list to the view. When the view reports a drag, it swaps the moved type into
 * its new index and writes the order back to the holder.
 */
package com.valdara.android.storm.ui.cconditions;

import android.content.Context;
import android.os.Bundle;

import com.valdara.android.storm.app.ICurrentConditionTilesOrderHolder;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.CurrentConditionTileConfig;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentConditionsScreenPresenterImpl extends AbstractFragmentPresenter
        implements ICurrentConditionsScreenPresenter {
    private static final String TAG = CurrentConditionsScreenPresenterImpl.class.getSimpleName();

    private final AppConfig appConfig;
    private ICurrentConditionTilesOrderHolder tilesNavigationStateHolder;

    public CurrentConditionsScreenPresenterImpl(final Context context,
                                                AppConfig appConfig,
                                                ICurrentConditionTilesOrderHolder tilesNavigationStateHolder) {
        super(context);
        this.tilesNavigationStateHolder = tilesNavigationStateHolder;
        this.appConfig = appConfig;
    }

    @Override
    public void onTilePositionChanged(int tabType, int newPosition) {
        // The holder fills a list supplied by the caller instead of returning one.
        final List<Integer> tileTypesOrder = new ArrayList<>();
        tilesNavigationStateHolder.getTilesOrder(tileTypesOrder);

        // This is a swap, not a move: with order [A, B, C] and B dropped at index 0 the result is
        // [B, A, C]; a type missing from the stored order is ignored and nothing is written, and
        // newPosition must be a valid index or Collections.swap throws.
        int oldPosition = tileTypesOrder.indexOf(tabType);
        if (oldPosition != -1) {
            Collections.swap(tileTypesOrder, oldPosition, newPosition);
            tilesNavigationStateHolder.setTilesOrder(tileTypesOrder);
        }
    }

    @Override
    protected ICurrentConditionsScreenView getView() {
        return (ICurrentConditionsScreenView) super.getView();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        LoggerProvider.getLogger().d(TAG, "onCreate :: savedInstanceState = "
                + savedInstanceState);
        final List<Integer> tileTypesOrder = new ArrayList<>();
        tilesNavigationStateHolder.getTilesOrder(tileTypesOrder);

        final List<ConditionsTileInfo> tiles = new ArrayList<>();

        for (Integer type : tileTypesOrder) {
            CurrentConditionTileConfig tileConfig = appConfig.getCurrentConditionsTileConfigByType(type);
            // Types with no config are still shown, but as tiles that cannot be dragged.
            boolean reorderable = tileConfig != null && tileConfig.supportsReordering();
            tiles.add(new ConditionsTileInfo(type, reorderable));
        }
        getView().showTiles(tiles);
    }

}
