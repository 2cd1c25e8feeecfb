/*
 * Feeds the map overlays list, turning each MapOverlayItem into a group header, a raster-layer
 * header or a checkable item row. Raster and geo item rows are registered with one of two
 * mediators, and the raster header row with an opacity manager. Registration runs on bind and
 * again on attach, and is undone on detach and recycle. Those three collaborators call back into
 * this adapter, which forwards each change to a single settings listener. Long clicks are
 * translated from a position to its item for a touch listener.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdara.android.storm.R;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MapOverlayItemsAdapter extends RecyclerView.Adapter<AbstractViewHolder>
        implements OverlayItemViewHolder.IOnItemLongClickListener,
        RasterLayerItemViewHoldersMediatorImpl.IOnActiveRasterLayerChangeListener,
        GeoOverlyItemViewHoldersMediator.IOnGeoOverlayChangeListener,
        RasterLayerOpacityManager.IOnActiveLayerOpacityChangeListener {

    private static final String TAG = MapOverlayItemsAdapter.class.getSimpleName();

    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ORIENTATION_HORIZONTAL = 2;

    /**
     * Adapter-level long click callback; unlike the row's own callback, it also gets the item at
     * the clicked position.
     */
    interface IOnItemLongClickListener {
        boolean onLongClick(View view, MapOverlayItem item, int position);
    }

    /**
     * Single sink for changes reported by the mediators and the opacity manager; each event is
     * dropped while no listener is set.
     */
    interface ISettingsChangeListener {

        void onActiveRasterLayerChanged(String rasterLayerId, boolean isActive);

        void onLayerOpacityChanged(String rasterLayerId, int opacity);

        void onGeoOverlayEnabled(String geoOverlayDefinitionId, boolean isChecked);

        void onGeoOverlayForbidden(String geoOverlayDefinitionId);
    }

    /**
     * Source-retained marker applied to orientation values; it lists no values of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OrintationType {}

    /**
     * View types returned by getItemViewType and read by onCreateViewHolder to choose a layout and
     * holder class.
     */
    static final int VIEW_TYPE_GROUP_HEADER = 1;
    static final int VIEW_TYPE_ITEM = 2;
    static final int VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER = 3;

    /**
     * Handles non-header raster layer rows; it is created with the initially active layer id.
     */
    private IOverlayItemViewHoldersMediator rasterLayersMediator;

    /**
     * Handles non-header geo overlay rows; it is seeded with the enabled and forbidden overlay id
     * lists.
     */
    private IOverlayItemViewHoldersMediator geoOverlaysMediator;

    /**
     * Owns the raster header row and the active layer's opacity; setActiveLayerSettings updates it
     * later.
     */
    private RasterLayerOpacityManager layerOpacityManager;

    /**
     * Adapter positions index directly into this list, which is the caller's own instance as
     * passed to the constructor.
     */
    private List<MapOverlayItem> mapOverlayItems;

    /**
     * Item each holder was last bound to, so it can be unregistered without a valid position.
     */
    private final Map<AbstractViewHolder, MapOverlayItem> boundItems = new HashMap<>();

    private IOnItemLongClickListener touchListener;

    private ISettingsChangeListener settingsChangeListener;

    /**
     * Starts as vertical, but the constructor always overwrites it; it is handed to each item row
     * when that row is created.
     */
    @OrintationType
    private int orientation = ORIENTATION_VERTICAL;

    /**
     * Builds all three collaborators, with this adapter as their listener, before any row exists,
     * so rows bound later already see the starting state.
     */
    MapOverlayItemsAdapter(@OrintationType int orientation,
                           List<MapOverlayItem> mapOverlayItems,
                           String activeRasterLayerId,
                           int activeLayerOpacity,
                           List<String> enabledGeoOverlays,
                           List<String> forbiddenGeoOverlayItems) {
        this.mapOverlayItems = mapOverlayItems;
        this.rasterLayersMediator = createRasterLayerViewHoldersMediator(activeRasterLayerId);
        this.geoOverlaysMediator = createGeoOverlayViewHoldersMediator(enabledGeoOverlays, forbiddenGeoOverlayItems);
        this.layerOpacityManager = createRasterLayerOpacityManager(activeRasterLayerId, activeLayerOpacity);
        this.orientation = orientation;
    }

    public void setItemTouchListener(IOnItemLongClickListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setSettingsChangeListener(ISettingsChangeListener settingsChangeListener) {
        this.settingsChangeListener = settingsChangeListener;
    }

    /**
     * Pushes a new active layer id and opacity to the opacity manager, which updates any raster
     * header row registered with it.
     */
    public void setActiveLayerSettings(String layerId, int layerOpacity) {
        layerOpacityManager.updateActiveLayerSettings(layerId, layerOpacity);
    }

    @Override
    public int getItemCount() {
        return mapOverlayItems.size();
    }

    /**
     * Any view type other than 1 or 3 falls through to the item layout and yields an
     * OverlayItemViewHolder; item rows also receive this adapter and the orientation.
     */
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        AbstractViewHolder viewHolder;
        if (viewType == VIEW_TYPE_GROUP_HEADER) {
            View view = inflater.inflate(R.layout.map_overlys_group_header, parent, false);
            viewHolder = new OverlayItemsGroupHeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER) {
            View view = inflater.inflate(R.layout.raster_layers_group_header, parent, false);
            viewHolder = new RasterLayersGroupHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.map_overlys_item, parent, false);
            viewHolder = new OverlayItemViewHolder(view, this, orientation);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        final MapOverlayItem item = mapOverlayItems.get(position);
        // Overwrites any earlier entry when a holder is rebound to a different position.
        boundItems.put(holder, item);

        LoggerProvider.getLogger().d(TAG, "onBindViewHolder :: holder = " + holder
                + ", position = " + position + ", item = " + item);

        // display item
        holder.displayItem(item);

        // register holder in appropriate mediator
        int holderItemType = getItemViewType(position);
        // Geo group headers get no registration; only the raster header and item rows are
        // registered.
        if (holderItemType == VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER) {
            layerOpacityManager.registerViewHolder((RasterLayersGroupHeaderViewHolder) holder);
        } else if (holderItemType == VIEW_TYPE_ITEM) {
            // Example: a geo item at position 4 is registered with the geo mediator under its id
            // and position 4, while a raster item goes to the raster mediator.
            registerViewHolderInMediator((AbstractOverlayItemViewHolder) holder, item, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(AbstractViewHolder holder) {
        // On attach, the item is looked up again by the holder's current adapter position rather
        // than taken from boundItems.
        int position = holder.getAdapterPosition();
        final MapOverlayItem item = mapOverlayItems.get(position);

        LoggerProvider.getLogger().d(TAG, "onViewAttachedToWindow :: holder = " + holder
                + ", item = " + item);

        // register holder in appropriate mediator
        int holderItemType = getItemViewType(position);
        if (holderItemType == VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER) {
            layerOpacityManager.registerViewHolder((RasterLayersGroupHeaderViewHolder) holder);
        } else if (holderItemType == VIEW_TYPE_ITEM) {
            registerViewHolderInMediator((AbstractOverlayItemViewHolder) holder, item, position);
        }

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(AbstractViewHolder holder) {
        // A recycled holder may report NO_POSITION (-1), so the item it was bound to is used.
        final MapOverlayItem item = boundItems.remove(holder);

        LoggerProvider.getLogger().d(TAG, "onViewRecycled :: holder = " + holder
                + ", item = " + item);

        // unregister holder from appropriate mediator
        int holderItemType = holder.getItemViewType();
        if (holderItemType == VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER) {
            layerOpacityManager.unregisterViewHolder((RasterLayersGroupHeaderViewHolder) holder);
        } else if (holderItemType == VIEW_TYPE_ITEM) {
            // Unregisters using the item recorded at bind time, which was just removed from
            // boundItems.
            unregisterViewHolderInMediator((AbstractOverlayItemViewHolder) holder, item);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(AbstractViewHolder holder) {
        // Reads the entry without removing it; the entry stays in place for onViewRecycled, which
        // removes it.
        final MapOverlayItem item = boundItems.get(holder);

        LoggerProvider.getLogger().d(TAG, "onViewDetachedFromWindow :: holder = "
                + holder + ", item = " + item);

        int holderItemType = holder.getItemViewType();
        if (holderItemType == VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER) {
            layerOpacityManager.registerViewHolder((RasterLayersGroupHeaderViewHolder) holder);
        } else if (holderItemType == VIEW_TYPE_ITEM) {
            unregisterViewHolderInMediator((AbstractOverlayItemViewHolder) holder, item);
        }

        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Example: a raster header (type 1, overlay type 1) maps to 3, and a geo header (type 1,
     * overlay type 2) maps to 1. Any non-header row maps to 2, whatever its overlay type.
     */
    @Override
    public int getItemViewType(int position) {
        final MapOverlayItem item = mapOverlayItems.get(position);

        // the case is used if and only if layer has "header" type and is related to raster layers overlys
        if (item.getType() == MapOverlayItem.TYPE_HEADER
                && item.getMapOverlayType() == MapOverlayItem.MAP_OVERLAY_TYPE_RASTR_LAYER) {
            return VIEW_TYPE_RASTR_LAYERS_GROUP_HEADER;
        }

        return item.getType() == MapOverlayItem.TYPE_HEADER ? VIEW_TYPE_GROUP_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Translates the row's position into its item for the touch listener; returns false when no
     * listener is set.
     */
    @Override
    public boolean onLongClick(View view, int position) {
        boolean handled = false;

        if (touchListener != null) {
            handled = touchListener.onLongClick(view, mapOverlayItems.get(position), position);
        }

        return handled;
    }

    /**
     * This callback and the three below relay mediator and opacity-manager events unchanged, under
     * renamed methods, to settingsChangeListener.
     */
    @Override
    public void onActiveRasterLayerChange(String rasterLayerId, boolean isActive) {
        if (settingsChangeListener != null) {
            settingsChangeListener.onActiveRasterLayerChanged(rasterLayerId, isActive);
        }
    }

    @Override
    public void onGeoOverlayChange(String geoOverlayDefinitionId, boolean enabled) {
        if (settingsChangeListener != null) {
            settingsChangeListener.onGeoOverlayEnabled(geoOverlayDefinitionId, enabled);
        }
    }

    @Override
    public void onGeoOverlayForbidden(String geoOverlayDefinitionId) {
        if (settingsChangeListener != null) {
            settingsChangeListener.onGeoOverlayForbidden(geoOverlayDefinitionId);
        }
    }

    @Override
    public void onActiveLayerOpacityChanged(String rasterLayerId, int currentOpacity) {
        if (settingsChangeListener != null) {
            settingsChangeListener.onLayerOpacityChanged(rasterLayerId, currentOpacity);
        }
    }

    /**
     * Rows whose item has no matching mediator, such as an unknown overlay type, are skipped
     * without error.
     */
    private void registerViewHolderInMediator(AbstractOverlayItemViewHolder vh, MapOverlayItem item, int position) {
        IOverlayItemViewHoldersMediator mediator = getOverlayItemViewHoldersMediator(item);
        if (mediator != null) {
            mediator.registerViewHolder(item.getId(), vh, position);
        }
    }

    private void unregisterViewHolderInMediator(AbstractOverlayItemViewHolder vh, MapOverlayItem item) {
        IOverlayItemViewHoldersMediator mediator = getOverlayItemViewHoldersMediator(item);
        if (mediator != null) {
            mediator.unregisterViewHolder(item.getId(), vh);
        }
    }

    /**
     * Each create method below builds its collaborator from the starting state and sets this
     * adapter as its listener before returning it.
     */
    private IOverlayItemViewHoldersMediator createRasterLayerViewHoldersMediator(String activeLayerId) {
        RasterLayerItemViewHoldersMediatorImpl rasterLayersMediator =
                new RasterLayerItemViewHoldersMediatorImpl(activeLayerId);
        rasterLayersMediator.setOnActiveRasterLayerChangeListener(this);
        return rasterLayersMediator;
    }

    private IOverlayItemViewHoldersMediator createGeoOverlayViewHoldersMediator(List<String> enabledGeoOverlays,
                                                                                List<String> forbiddenGeoOverlayItems) {
        GeoOverlyItemViewHoldersMediator geoOverlaysMediator =
                new GeoOverlyItemViewHoldersMediator(enabledGeoOverlays, forbiddenGeoOverlayItems);
        geoOverlaysMediator.setOnGeoOverlayChangeListener(this);
        return geoOverlaysMediator;
    }

    private RasterLayerOpacityManager createRasterLayerOpacityManager(String activeLayerId,
                                                                     int activeLayerOpacity) {
        RasterLayerOpacityManager layerOpacityManager = new RasterLayerOpacityManager(activeLayerId,
                activeLayerOpacity);
        layerOpacityManager.setOnActiveLayerOpacityChangeListener(this);
        return layerOpacityManager;
    }

    /**
     * Header rows always yield null. Non-header rows are matched by overlay type: an item with
     * overlay type 2 gets the geo mediator, and an unknown overlay type gets null.
     */
    private IOverlayItemViewHoldersMediator getOverlayItemViewHoldersMediator(MapOverlayItem item) {
        IOverlayItemViewHoldersMediator mediator = null;

        if (item.getMapOverlayType() == MapOverlayItem.MAP_OVERLAY_TYPE_RASTR_LAYER
                && item.getType() != MapOverlayItem.TYPE_HEADER) {
            mediator = rasterLayersMediator;
        } else if (item.getMapOverlayType() == MapOverlayItem.MAP_OVERLAY_TYPE_GEO_OVERLAY
                && item.getType() != MapOverlayItem.TYPE_HEADER) {
            mediator = geoOverlaysMediator;
        }

        return mediator;
    }
}
