/*
 * Carries four pixel paddings as an immutable package-private value: each is fixed in the
 * constructor and only read back through the getters.
 */
package com.valdara.android.storm.ui.homescreen;

/**
 * Map bus event: the map's visible region is the map view less these paddings, in pixels.
 */
class UpdateMapVisibleRegionEvent {

    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;

    UpdateMapVisibleRegionEvent(int paddingLeft, int paddingTop, int paddingRight,
            int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    int getPaddingLeft() {
        return paddingLeft;
    }

    int getPaddingTop() {
        return paddingTop;
    }

    int getPaddingRight() {
        return paddingRight;
    }

    int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public String toString() {
        // Prints the paddings in constructor order, for example paddings 0, 48, 0, 96 give
        // UpdateMapVisibleRegionEvent{0, 48, 0, 96}; equals is not overridden, so two events with
        // equal paddings still compare unequal.
        return "UpdateMapVisibleRegionEvent{" + paddingLeft + ", " + paddingTop + ", "
                + paddingRight + ", " + paddingBottom + '}';
    }
}
