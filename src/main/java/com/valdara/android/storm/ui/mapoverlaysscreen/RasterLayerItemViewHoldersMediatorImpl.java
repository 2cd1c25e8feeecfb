/*
 * Keeps at most one raster overlay checked at a time among the registered item holders. It stores
 * the selected definition id, with "" for none, plus maps from id to holder and from position to
 * id. Holders register as they are shown and get this object as their check listener and their
 * initial checked value. On a check change the old holder is unchecked, the selection is updated,
 * and the change listener is told the new id.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The mediator for RasterLayerViewHolder's. Does the coordination between different groups of items.
 */
class RasterLayerItemViewHoldersMediatorImpl
        implements IOverlayItemViewHoldersMediator, AbstractOverlayItemViewHolder.IItemCheckListener
{

    private static final String TAG = RasterLayerItemViewHoldersMediatorImpl.class.getSimpleName();

    /**
     * Never null: the constructor keeps "" when given null, and "" also stands for no selection.
     */
    private String currentlySelectedLayers = "";

    private Map<String, AbstractOverlayItemViewHolder> overlayDefinitionIdToViewHolderMap;

    private Map<Integer, String> positionToDefinitionIdMap;

    private IOnActiveRasterLayerChangeListener onActiveRasterLayerChangeListener;

    RasterLayerItemViewHoldersMediatorImpl(String currentlySelectedLayers)
    {
        if (currentlySelectedLayers != null)
        {
            this.currentlySelectedLayers = currentlySelectedLayers;
        }

        this.overlayDefinitionIdToViewHolderMap = new HashMap<>(2);
        this.positionToDefinitionIdMap = new HashMap<>(2);
    }

    public void setOnActiveRasterLayerChangeListener(IOnActiveRasterLayerChangeListener onActiveRasterLayerChangeListener)
    {
        this.onActiveRasterLayerChangeListener = onActiveRasterLayerChangeListener;
    }

    @Override
    public void registerViewHolder(String itemDefinitionId, AbstractOverlayItemViewHolder viewHolder, int itemPosition)
    {
        LoggerProvider.getLogger().d(TAG, "registerViewHolder :: itemDefinitionId = " + itemDefinitionId + ", holder = " + viewHolder);
        // Registering an id or position again replaces the earlier entry, so a recycled holder
        // takes over.
        this.overlayDefinitionIdToViewHolderMap.put(itemDefinitionId, viewHolder);
        this.positionToDefinitionIdMap.put(itemPosition, itemDefinitionId);

        viewHolder.setItemCheckListener(this);

        // A holder is shown checked only when its id equals the current selection exactly.
        viewHolder.setChecked(itemDefinitionId.equals(currentlySelectedLayers));
    }

    @Override
    public void unregisterViewHolder(String itemDefinitionId, AbstractOverlayItemViewHolder viewHolder)
    {
        LoggerProvider.getLogger().d(TAG, "registerViewHolder :: itemDefinitionId = " + itemDefinitionId);

        // The position is taken from the holder, not from a stored value, so the entry removed is
        // the one at its current position.
        int itemPosition = viewHolder.getAdapterPosition();

        this.positionToDefinitionIdMap.remove(itemPosition);

        final AbstractOverlayItemViewHolder removedViewHolder = this.overlayDefinitionIdToViewHolderMap.remove(itemDefinitionId);
        if (removedViewHolder != null)
        {
            removedViewHolder.setItemCheckListener(null);
        }
    }

    @Override
    public void onItemCheck(int itemPosition, boolean checked)
    {
        // The id is looked up by the position the holder reports; an unregistered position gives
        // null.
        final String itemDefinitionId = this.positionToDefinitionIdMap.get(itemPosition);

        LoggerProvider.getLogger().d(TAG,
                "RasterLayerViewsMediator :: onItemCheck :: position = "
                + itemPosition + ", check = "
                + checked + ", itemDefinitionId = "
                + itemDefinitionId);

        // Unchecking clears the selection: with "A" selected, unchecking A makes the new value "".
        String newCurrentlySelectedLayers = checked ? itemDefinitionId : "";

        // Only one raster layer can be active at a time,
        // so the previously selected item gets unchecked.
        updateViewHolders(newCurrentlySelectedLayers);

        if (this.onActiveRasterLayerChangeListener != null)
        {
            // The listener gets the new id and the checked flag, so unchecking sends "" and false.
            onActiveRasterLayerChangeListener.onActiveRasterLayerChange(newCurrentlySelectedLayers, checked);
        }
    }

    @Override
    public void onItemForbidden(int itemPosition) {}

    /**
     * Example: with "A" selected and B checked, A's holder is set unchecked and the selection
     * becomes "B". B toggled itself already, and an unchanged value returns early.
     */
    private void updateViewHolders(String newCurrentlySelectedLayers)
    {
        if (currentlySelectedLayers.equals(newCurrentlySelectedLayers))
        {
            return;
        }

        // The old holder may be off screen and unregistered; then nothing is unchecked, and
        // registerViewHolder sets its look later.
        AbstractOverlayItemViewHolder viewHolder = this.overlayDefinitionIdToViewHolderMap.get(currentlySelectedLayers);
        if (viewHolder != null)
        {
            viewHolder.setChecked(false);
        }
        this.currentlySelectedLayers = newCurrentlySelectedLayers;
    }

    interface IOnActiveRasterLayerChangeListener
    {

        void onActiveRasterLayerChange(String newActiveLayerDefinitionId, boolean alwaysShow);

    }

}
