/*
 * Builds a JSON object from four string fields of the criteria and sends it as the POST body to
 * the factual path of the shared targeting host. The answer is read into a Factual model, and
 * either outcome is posted on the bus with the caller's tag so subscribers can match it to their
 * request.
 */
package com.valdara.android.weather.dataproviderlibrary.adapter;

import com.android.volley.Request;
import com.squareup.otto.Bus;
import com.valdara.android.weather.dataproviderlibrary.criteria.AdFactualCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdFactualFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AdFactualSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.targeting.factual.Factual;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the hashed ids and GPS position to Factual (JSON) and posts AdFactualSuccess/FailedEventImpl
 * with the place segments on the bus.
 */
public class AdFactualTargetingEventAdapterImpl extends AbstractEventAdapter {

    private final Bus bus;

    public AdFactualTargetingEventAdapterImpl(Bus bus) {
        this.bus = bus;
    }

    public void post(final String tag, final AdFactualCriteriaImpl criteria) {
        Map<String, String> json = new HashMap<>();
        json.put("adId", criteria.getAdId());
        json.put("deviceId", criteria.getDeviceId());
        json.put("lat", criteria.getLat());
        json.put("lng", criteria.getLng());
        // The body is encoded once, before the request exists, so every call to getBody, including
        // on a retry, returns the same bytes.
        final byte[] body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        send(tag, criteria, new ParsedRequest<Factual>(Request.Method.POST,
                AdWFXTargetingEventAdapterImpl.TARGETING_HOST + "factual", criteria.getPriority(), gson(Factual.class),
                factual -> bus.post(new AdFactualSuccessEventImpl(tag, factual)),
                error -> bus.post(new AdFactualFailedEventImpl(tag, toEventException(error)))) {
            @Override
            public byte[] getBody() {
                return body;
            }

            // Declares JSON in UTF-8 to match the bytes built above; Volley's default content type
            // would describe a form-encoded body instead.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        });
    }
}
