package com.valdara.android.storm.ui.mapoverlaysscreen;

import com.valdara.android.storm.ui.IFragmentView;

import java.util.List;

public interface IMapOverlaysView extends IFragmentView {
    /**
     * Ids absent from enabledGeoOverlays show unchecked; ids in forbiddenGeoOverlayItems show
     * disabled whatever their enabled state.
     */
    void displayMapOverlaySettings(List<MapOverlayItem> overlayItems, int appOrientation,
                                   String activeRasterLayerId,
                                   int activeRasterLayerOpacity,
                                   List<String> enabledGeoOverlays,
                                   List<String> forbiddenGeoOverlayItems);

    /**
     * Refreshes only the raster layer header, not the full list.
     */
    void displayRasterLayerSettings(String activeLayerId, int activeLayerOpacity);

    /**
     * Displays the quick picks panel items
     */
    void displayQuickPicks(List<QuickPickItem> quickPicks);

    /**
     * Method is used to display some message indicating that user tried to touch the map overlay that
     * is forbidden at this time
     */
    void showMapOverlayIsForbidden(String overlayDefinitionId);
}
