/*
 * Builds a DFP banner for a requested slot and answers on the bus instead of returning it.
 * fetchAdView posts AdViewSuccessEvent with the criteria and the unloaded view, or
 * AdViewConfigurationNotReadyEvent when AdsManager has no configuration yet. loadAd then sends the
 * request for a view, tagged with this adapter's slot type and the shared targeting parameters.
 */
package com.valdara.android.weather.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.otto.Bus;
import com.valdara.android.weather.AdConfigurationManager;
import com.valdara.android.weather.AdsManager;
import com.valdara.android.weather.criteria.AdCriteria;
import com.valdara.android.weather.events.AdViewConfigurationNotReadyEvent;
import com.valdara.android.weather.events.AdViewSuccessEvent;

import java.util.Map;

/**
 * Makes a DFP ad view for the configured ad unit of the requested slot and posts it
 * (AdViewSuccessEvent), or AdViewConfigurationNotReadyEvent while the ad configuration is missing.
 * Loads carry the slot and the ad targeting as custom targeting.
 */
public class AdsEventAdapterImpl implements AdsEventAdapter {

    /**
     * A requested size of 250 means the 300x250 box; any other size is the height of a 320-wide
     * banner, so 50 gives 320x50.
     */
    private static final int BOX_HEIGHT = 250;

    private final Bus bus;
    private final String slotType;

    public AdsEventAdapterImpl(Bus bus, String slotType) {
        this.bus = bus;
        this.slotType = slotType;
    }

    @Override
    public void fetchAdView(Context context, String tag, AdCriteria criteria) {
        AdConfigurationManager configurationManager = AdsManager.getInstance().getConfigurationManager();
        // Checked before a view is built, so no view is created or posted without an ad unit to
        // put in it.
        if (!AdsManager.getInstance().isConfigurationPresent()) {
            bus.post(new AdViewConfigurationNotReadyEvent());
            return;
        }
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdUnitId(configurationManager.getAdUnitId(criteria.getSlot()));
        adView.setAdSizes(criteria.getSize() == BOX_HEIGHT
                ? new AdSize(300, BOX_HEIGHT) : new AdSize(320, criteria.getSize()));
        bus.post(new AdViewSuccessEvent(criteria, adView));
    }

    @Override
    public void loadAd(PublisherAdView adView, AdListener adListener) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder().addCustomTargeting("slot", slotType);
        // Without a targeting manager the request still goes out, carrying only the slot key.
        if (AdsManager.getInstance().getAdTargetingManager() != null) {
            for (Map.Entry<String, String> entry : AdsManager.getInstance().getAdTargetingManager()
                    .getTargetingParameters().entrySet()) {
                builder.addCustomTargeting(entry.getKey(), entry.getValue());
            }
        }
        // Set before loading so the listener receives this request's callbacks.
        adView.setAdListener(adListener);
        adView.loadAd(builder.build());
    }
}
