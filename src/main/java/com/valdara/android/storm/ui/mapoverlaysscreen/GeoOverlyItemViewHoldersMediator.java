package com.valdara.android.storm.ui.mapoverlaysscreen;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps geo overlay rows in step with the enabled and forbidden id sets and forwards user changes
 * to a single listener.
 */
class GeoOverlyItemViewHoldersMediator implements IOverlayItemViewHoldersMediator,
        AbstractOverlayItemViewHolder.IItemCheckListener {

    private IOnGeoOverlayChangeListener onGeoOverlayChangeListener;

    private Map<Integer, String> positionToDefinitionIdMap;

    /**
     * Insertion order is kept, so ids stay in the order they were first enabled.
     */
    private Set<String> enabledGeoOverlays = new LinkedHashSet<>();

    private Set<String> forbiddenGeoOverlays;

    interface IOnGeoOverlayChangeListener {

        void onGeoOverlayChange(String overlayDefinitionId, boolean enabled);

        void onGeoOverlayForbidden(String overlayDefinitionId);
    }

    GeoOverlyItemViewHoldersMediator(List<String> activeRastrLayerIds,
                                     List<String> forbiddenGeoOverlayItems) {
        // A null list means no overlay starts enabled.
        if (activeRastrLayerIds != null) {
            enabledGeoOverlays.addAll(activeRastrLayerIds);
        }

        // store forbidden geoItems
        forbiddenGeoOverlays = new LinkedHashSet<>();
        if (forbiddenGeoOverlayItems != null) {
            forbiddenGeoOverlays.addAll(forbiddenGeoOverlayItems);
        }

        // Keyed by adapter position; an entry lives only while its holder is registered.
        positionToDefinitionIdMap = new HashMap<>(2);
    }

    public void setOnGeoOverlayChangeListener(IOnGeoOverlayChangeListener onGeoOverlayChangeListener) {
        this.onGeoOverlayChangeListener = onGeoOverlayChangeListener;
    }

    @Override // register a map overlay view holder
    public void registerViewHolder(String itemDefinitionId, AbstractOverlayItemViewHolder viewHolder,
                                   int position) {
        // create enabledGeoOverlays snapshot in thread safe manner
        Set<String> enableOverlaysSnapshot = new LinkedHashSet<>();
        // The set is copied under its own lock, but onItemCheck changes it without locking, so the
        // lock only guards against other code that also locks on it.
        synchronized (enabledGeoOverlays) {
            enableOverlaysSnapshot.addAll(enabledGeoOverlays);
        }

        // create forbiddenGeoOverlays snapshot in thread safe manner
        Set<String> forbiddenOverlaysSnapshot = new LinkedHashSet<>();
        synchronized (forbiddenGeoOverlays) {
            forbiddenOverlaysSnapshot.addAll(forbiddenGeoOverlays);
        }

        // register itemDefinitionId
        positionToDefinitionIdMap.put(position, itemDefinitionId);

        // register as item check listener
        viewHolder.setItemCheckListener(this);

        // forbidden overlays are disabled, the others reflect their enabled state
        if (forbiddenOverlaysSnapshot.contains(itemDefinitionId)) {
            // Checked state is left untouched here, so a recycled holder may keep the last item's
            // check mark under the disabled look.
            viewHolder.setDisabled(true);
        } else {
            // Checked state is set before enabling, so the row never shows as enabled with a stale
            // check mark.
            viewHolder.setChecked(enableOverlaysSnapshot.contains(itemDefinitionId));
            viewHolder.setDisabled(false);
        }
    }

    @Override  // unregister a map overlay view holder
    public void unregisterViewHolder(String itemDefinitionId, AbstractOverlayItemViewHolder vh) {
        // Unregisters by the holder's current adapter position, which can differ from the one used
        // at registration, or be NO_POSITION, leaving the old map entry behind.
        int position = vh.getAdapterPosition();

        // remove itemDefinitionId from position map
        positionToDefinitionIdMap.remove(position);

        // unregister as item check listener
        vh.setItemCheckListener(null);
    }

    @Override  // store the checked state and notify listener
    public void onItemCheck(int position, boolean checked) {
        // Null when the position was never registered; the null id is then added or removed and
        // passed on to the listener.
        String itemDefinitionId = positionToDefinitionIdMap.get(position);

        // store changes
        if (!checked) {
            // Removing an id that is absent is a no-op, so repeated unchecks are harmless.
            enabledGeoOverlays.remove(itemDefinitionId);
        } else {
            enabledGeoOverlays.add(itemDefinitionId);
        }

        // notify listener
        if (onGeoOverlayChangeListener != null) {
            onGeoOverlayChangeListener.onGeoOverlayChange(itemDefinitionId, checked);
        }
    }

    @Override  // item that was chosen currently is locked just notify listener
    public void onItemForbidden(int position) {
        // Only reports the id; the enabled set is not changed for forbidden items.
        String itemDefinitionId = positionToDefinitionIdMap.get(position);

        // notify listener
        if (onGeoOverlayChangeListener != null) {
            onGeoOverlayChangeListener.onGeoOverlayForbidden(itemDefinitionId);
        }
    }
}
