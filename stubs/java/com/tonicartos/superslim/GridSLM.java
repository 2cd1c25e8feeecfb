/*
 * Stand-in for the SuperSLIM library's GridSLM (see LayoutManager): only its LayoutParams, which
 * name the section layout and the position of the section's first item (its header).
 */
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class GridSLM {

    public static class LayoutParams extends RecyclerView.LayoutParams {

        private int slm = LinearSLM.ID;

        private int firstPosition;

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof LayoutParams) {
                return (LayoutParams) source;
            }
            return new LayoutParams(source);
        }

        /**
         * Kept, but this stub's layout never reads it.
         */
        public void setSlm(int slm) {
            this.slm = slm;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
