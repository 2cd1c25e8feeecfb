/*
 * Lightning list item built from a fixed icon, ring colour and description resource, plus the
 * nearest strike distance in whole metres.
 */
package com.valdara.android.storm.ui.alerts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.valdara.android.storm.R;

public class LightningAlertDTOImpl extends AbstractAlertDTO implements ILightningAlertDTO {

    private final int nearestDistanceMeters;

    public LightningAlertDTOImpl(Context context, double nearestDistanceMeters) {
        super(R.drawable.ic_mapoverlay_lightning_24dp,
                ContextCompat.getColor(context, R.color.overlays_lightning_ring_color),
                context.getString(R.string.lightning_alert_description));

        // intValue drops the fraction toward zero, so 1234.9 metres is stored as 1234 and 0.7
        // metres as 0.
        this.nearestDistanceMeters = Double.valueOf(nearestDistanceMeters).intValue();
    }

    @Override
    public int getDistanceToNearestLightnintMeters() {
        return nearestDistanceMeters;
    }

    @Override
    public int getDetailScreenToolbarTitle() {
        return R.string.lightning_alert_detail_screen_title;
    }

}
