/*
 * Success event whose payload is the decoded wind stream image as an Android Bitmap.
 */
package com.valdara.android.weather.dataproviderlibrary.event;

import android.graphics.Bitmap;

public class WindStreamImageSuccessEventImpl extends AbstractEvent<Bitmap> {

    public WindStreamImageSuccessEventImpl(String tag, Bitmap object) {
        super(tag, object);
    }
}
