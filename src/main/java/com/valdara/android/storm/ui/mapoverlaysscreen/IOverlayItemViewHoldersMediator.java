/*
 * Contract for objects that tie checkable overlay rows to shared state while they are bound and
 * release them afterwards.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

public interface IOverlayItemViewHoldersMediator {

    void registerViewHolder(String itemDefinitionId, AbstractOverlayItemViewHolder viewHolder,
                            int position);

    void unregisterViewHolder(String itemDefinitionId, AbstractOverlayItemViewHolder viewHolder);
}
