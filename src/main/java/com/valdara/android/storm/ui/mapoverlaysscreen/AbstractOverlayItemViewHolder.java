/*
 * Base for overlay rows that can be checked. The checked flag is stored here, and toggle flips it
 * through the subclass's setChecked. A mediator installs itself as the listener that gets check
 * and forbidden events by position.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.view.View;
import android.widget.Checkable;

abstract class AbstractOverlayItemViewHolder extends AbstractViewHolder implements Checkable {

    protected IItemCheckListener itemCheckListener;

    protected boolean checked;

    interface IItemCheckListener {

        void onItemCheck(int position, boolean checked);
        void onItemForbidden(int position);
    }

    AbstractOverlayItemViewHolder(View itemView) {
        super(itemView);
    }

    void setItemCheckListener(IItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public abstract void setDisabled(boolean disabled);
}
