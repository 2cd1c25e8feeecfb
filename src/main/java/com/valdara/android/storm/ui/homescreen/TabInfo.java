/*
 * Holds a tab's type and whether it can be dragged; both are set once in the constructor, and the
 * class has no setters.
 */
package com.valdara.android.storm.ui.homescreen;

class TabInfo {

    private int type;
    private boolean draggable;

    TabInfo(int type, boolean draggable) {
        this.type = type;
        this.draggable = draggable;
    }

    int getType() {
        return type;
    }

    boolean isDraggable() {
        return draggable;
    }
}
