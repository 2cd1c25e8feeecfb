/*
 * Returns a typed view-state holder cache chosen by a tag and a holder class type.
 */
package com.valdara.android.storm.ui;

public interface IViewStateHolderCacheProvider {
    <T extends IViewStateHolder> IViewStateHolderCache<T> get(String tag, Class<T> holderClassType);
}
