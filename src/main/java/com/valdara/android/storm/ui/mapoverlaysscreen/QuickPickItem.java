/*
 * Holds one quick-pick slot: an overlay id, an enabled flag, a logo resource and a forbidden flag.
 * A slot counts as empty when it has no overlay id.
 */
package com.valdara.android.storm.ui.mapoverlaysscreen;

import android.text.TextUtils;

class QuickPickItem
{

    private String mapOverlayId;

    private boolean enabled;

    private int logoResId;

    private boolean forbidden;

    QuickPickItem()
    {
        // A default slot has a null id, so isEmpty() is true, and its logo is -1.
        this(null, false, -1, false);
    }

    QuickPickItem(String mapOverlayId, boolean enabled, int logoResId, boolean forbidden)
    {
        this.mapOverlayId = mapOverlayId;
        this.enabled = enabled;
        this.logoResId = logoResId;
        this.forbidden = forbidden;
    }

    public boolean isEmpty()
    {
        // Both a null and a zero-length id count as empty.
        return TextUtils.isEmpty(mapOverlayId);
    }

    public int getLogoResId()
    {
        return logoResId;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isForbidden()
    {
        return forbidden;
    }

}
