/*
 * One tile in the home-screen quick-pick list: a map overlay id and type, a logo drawable, and two
 * mutable flags. The adapter toggles enable on each click and draws forbidden items dimmed and
 * inactive. When both flags are set, forbidden takes precedence over enable.
 */
package com.valdara.android.storm.ui.quickpicks;

class HomeScreenQuickPickItem {

    /**
     * Values for mapOverlayType; the item's type is passed unchanged to the presenter's
     * onQuickPickStateChanged.
     */
    static final int MAP_OVERLAY_TYPE_RASR_LAYER = 1;
    static final int MAP_OVERLAY_TYPE_GEO_OVERLAY = 2;

    private String mapOverlayId;
    private int mapOverlayType;
    private int logoResId;
    private boolean enable;
    private boolean forbidden;

    HomeScreenQuickPickItem(String mapOverlayId, int mapOverlayType,
                            int logoResId, boolean enable, boolean forbidden) {
        this.mapOverlayId = mapOverlayId;
        this.mapOverlayType = mapOverlayType;
        this.logoResId = logoResId;
        this.enable = enable;
        this.forbidden = forbidden;
    }

    String getMapOverlayId() {
        return mapOverlayId;
    }

    int getLogoResId() {
        return logoResId;
    }

    int getMapOverlayType() {
        return mapOverlayType;
    }

    void setEnable(boolean enable) {
        this.enable = enable;
    }

    boolean isEnable() {
        return enable;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public boolean isForbidden() {
        return forbidden;
    }
}
