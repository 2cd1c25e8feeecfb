/*
 * Sends a Volley ImageRequest for the criteria's URL and posts the decoded Bitmap or the failure
 * on the bus under the caller's tag.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import android.graphics.Bitmap;

import com.squareup.otto.Bus;
import com.android.volley.toolbox.ImageRequest;
import com.valdara.android.weather.dataproviderlibrary.criteria.WindStreamImageCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.WindStreamImageFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.WindStreamImageSuccessEventImpl;

/**
 * Fetches the wind stream image at the criteria's URL, full size, and posts
 * WindStreamImageSuccess/FailedEventImpl on the bus.
 */
public class WindStreamImageEventAdapterImpl extends AbstractEventAdapter {

    private final Bus bus;

    public WindStreamImageEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    public void fetch(final String tag, final WindStreamImageCriteriaImpl criteria) {
        // A maximum width and height of 0 tell Volley not to scale the image down, and ARGB_8888
        // keeps full colour and alpha.
        send(tag, criteria, new ImageRequest(criteria.getUrl(),
                image -> bus.post(new WindStreamImageSuccessEventImpl(tag, image)), 0, 0, Bitmap.Config.ARGB_8888,
                error -> bus.post(new WindStreamImageFailedEventImpl(tag, toEventException(error)))) {
            // Volley's ImageRequest reports LOW priority by default; this override uses the
            // criteria's priority instead.
            @Override
            public Priority getPriority() {
                return criteria.getPriority();
            }
        });
    }
}
