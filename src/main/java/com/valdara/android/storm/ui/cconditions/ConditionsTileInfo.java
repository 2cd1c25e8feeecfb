/*
 * Holds a tile's type and whether it can be dragged, both set only in the constructor.
 */
package com.valdara.android.storm.ui.cconditions;

class ConditionsTileInfo {

	private boolean isDraggable;

	private int type;

	ConditionsTileInfo(int type, boolean isDraggable) {
		this.type = type;
		this.isDraggable = isDraggable;
	}

	int getType() {
		return type;
	}

	boolean isDraggable() {
		return isDraggable;
	}
}
