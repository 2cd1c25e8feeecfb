/*
 * Keeps the opacity and active raster layer shown by the single raster group header, and turns
 * slider changes into calls naming the active layer. The stored settings are pushed to the header
 * whenever it is registered or the settings are updated. While no header is registered, updates
 * are only stored.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.text.TextUtils;

class RasterLayerOpacityManager implements RasterLayersGroupHeaderViewHolder.IOnOpacityChangeListener
{

    interface IOnActiveLayerOpacityChangeListener
    {

        void onActiveLayerOpacityChanged(String currentActiveRasterLayerDefinitionId, int opacity);

    }

    /**
     * Only one header at a time; registering a new one replaces the old without detaching it.
     */
    private RasterLayersGroupHeaderViewHolder holder;

    private String activeLayerDefinitionId;

    private int currentOpacity;

    private IOnActiveLayerOpacityChangeListener onActiveLayerOpacityChangeListener;

    RasterLayerOpacityManager(String activeLayerDefinitionId, int currentOpacity)
    {
        this.activeLayerDefinitionId = activeLayerDefinitionId;
        this.currentOpacity = currentOpacity;
    }

    public void setOnActiveLayerOpacityChangeListener(IOnActiveLayerOpacityChangeListener onActiveLayerOpacityChangeListener)
    {
        this.onActiveLayerOpacityChangeListener = onActiveLayerOpacityChangeListener;
    }

    public void registerViewHolder(RasterLayersGroupHeaderViewHolder holder)
    {
        this.holder = holder;
        this.holder.setOnOpacityChangeListener(this);
        displaySettings();
    }

    public void unregisterViewHolder(RasterLayersGroupHeaderViewHolder holder)
    {
        // Only the current holder is detached, so a late unregister from a recycled header cannot
        // drop a newer one.
        if (this.holder == holder)
        {
            this.holder.setOnOpacityChangeListener(null);
            this.holder = null;
        }
    }

    public void updateActiveLayerSettings(String activeLayerDefinitionId, final int currentOpacity)
    {
        // Stored even with no header registered; registerViewHolder displays them later.
        this.activeLayerDefinitionId = activeLayerDefinitionId;
        this.currentOpacity = currentOpacity;

        displaySettings();
    }

    @Override
    public void onOpacityChanged(int opacity)
    {
        if (this.onActiveLayerOpacityChangeListener != null)
        {
            // The opacity is sent with the stored layer id, and currentOpacity is left unchanged.
            this.onActiveLayerOpacityChangeListener.onActiveLayerOpacityChanged(activeLayerDefinitionId, opacity);
        }
    }

    private void displaySettings()
    {
        if (this.holder != null)
        {
            this.holder.setOpacity(currentOpacity);
            // The header is enabled only while an active layer id is set; null or "" disables it.
            this.holder.setEnable(!TextUtils.isEmpty(activeLayerDefinitionId));
        }
    }

}
