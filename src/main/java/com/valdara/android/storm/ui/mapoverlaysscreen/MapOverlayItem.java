/*
 * Row model for the overlays list, with no setters. getType tells a header from an item, and
 * getMapOverlayType tells raster layers from geo overlays. The adapter combines the two values to
 * pick both a view type and a mediator.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

class MapOverlayItem {

    /**
     * Row kinds returned by getType; they are separate from the overlay kinds below, though both
     * sets use the values 1 and 2.
     */
    static final int TYPE_HEADER = 1;
    static final int TYPE_ITEM = 2;

    static final int MAP_OVERLAY_TYPE_RASTR_LAYER = 1;
    static final int MAP_OVERLAY_TYPE_GEO_OVERLAY = 2;

    private String id;

    private String name;

    private int type;

    private int logoResId;

    private int overlayType;

    /**
     * Builds a header row for the given overlay kind, with an empty id and a logo id of -1.
     */
    MapOverlayItem(String name, int mapOverlayType) {
        this("", TYPE_HEADER, mapOverlayType, name, -1);
    }

    /**
     * The parameter order is id, type, overlayType, name, logo, which differs from the field
     * order, so callers must pass the two int kinds in exactly this order.
     */
    MapOverlayItem(final String id,
                   final int type,
                   final int overlayType,
                   final String name,
                   final int logoResId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.logoResId = logoResId;
        this.overlayType = overlayType;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public int getMapOverlayType() {
        return overlayType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MapOverlayItem item = (MapOverlayItem) o;

        if (type != item.type) return false;
        if (overlayType != item.overlayType) return false;
        if (logoResId != item.logoResId) return false;
        // id and name are compared null-safely, and all five fields take part, matching the
        // hashCode below so that equal items hash alike.
        if (id != null ? !id.equals(item.id) : item.id != null) return false;
        return !(name != null ? !name.equals(item.name) : item.name != null);

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + overlayType;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + logoResId;
        return result;
    }

    @Override
    public String toString() {
        // Leaves out type and logo id, so two items that differ only in those fields print the
        // same.
        return "MapOverlayItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", overlayType=" + overlayType +
                '}';
    }
}
