package com.valdara.android.weather.maplibrary.overlay;

import java.util.List;

/**
 * Overlay of items; setItems keeps its own list of the given items (they are not copied).
 */
public interface ItemizedOverlay<M, I extends OverlayItem> extends Overlay<M> {

    /**
     * The overlay draws only the items held in its list.
     */
    void setItems(List<I> items);

    List<I> getItems();
}
