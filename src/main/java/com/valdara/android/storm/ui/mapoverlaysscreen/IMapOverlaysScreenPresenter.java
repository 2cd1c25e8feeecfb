package com.valdara.android.storm.ui.mapoverlaysscreen;

import com.valdara.android.storm.ui.IFragmentPresenter;

/**
 * Receives settings changes coming from the overlays screen.
 */
public interface IMapOverlaysScreenPresenter extends IFragmentPresenter {
    /**
     * Method which is called when an exact quick pick item is created with specified position and
     * configuration index
     * @param position the position in quick picks panel
     * @param configIndex the configuration index of stored snapshots
     */
    void onQuickPickCreate(int position, int configIndex);

    /**
     * Method is used to handle removing of an exact quick pick item
     * @param position the position in quick picks panel
     */
    void onQuickPickRemove(int position);

    /**
     * Method handles the case when a new weather rastr layer is selected.
     * @param rasterLayerId the id of raster layers option
     */
    void onActiveRasterLayerChanged(String rasterLayerId, boolean isActive);

    /**
     * Method handles the case when an active weather rastr layer's opacity is changed.
     * @param rasterLayerId the id of changing raster layer
     * @param opacity the level of transparency of a layer
     */
    void onLayerOpacityChanged(String rasterLayerId, int opacity);

    /**
     * Used to switch an enabled state of a specific geo overlay
     */
    void onGeoOverlayEnabled(String geoOverlayDefinitionId, boolean enable);

    /**
     * Called when a clicked geo overlay is locked for user.
     */
    void onGeoOverlayForbidden(String geoOverlayDefinitionId);
}
