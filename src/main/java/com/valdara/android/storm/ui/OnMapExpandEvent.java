/*
 * Event carrying whether the map is now expanded; the flag is fixed at construction.
 */
package com.valdara.android.storm.ui;

public class OnMapExpandEvent {
        private final boolean isExpanded;

        public OnMapExpandEvent(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        public boolean isExpanded() {
            return isExpanded;
        }
}
