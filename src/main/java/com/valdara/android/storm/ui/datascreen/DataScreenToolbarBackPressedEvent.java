/*
 * Event posted on the bus when the toolbar back arrow is pressed.
 */
package com.valdara.android.storm.ui.datascreen;

public final class DataScreenToolbarBackPressedEvent {
}
