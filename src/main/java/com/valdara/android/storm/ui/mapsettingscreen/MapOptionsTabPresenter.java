/*
 * Connects the map options tab to the shared map settings in both directions. Choices arriving
 * from the view are posted as analytics events on the bus and then written to the map settings.
 * Changes reported by the map settings come back through two listeners that update the view. The
 * listeners are registered in `onStart` and removed in `onStop`, and they call `getView()` without
 * checking it, so a view must be set while the presenter is started.
 */
package com.valdara.android.storm.ui.mapsettingscreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.analytics.MapSettingsMapTypeAnalyticsEventImpl;
import com.valdara.android.storm.analytics.MapSettingsRangeRingsAnalyticsEventImpl;
import com.valdara.android.storm.app.IMapSettings;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;
import com.valdara.android.weather.commons.logging.LoggerProvider;

/**
 * The presenter of the map options tab; applies the selected options to the map settings.
 */
public class MapOptionsTabPresenter extends AbstractFragmentPresenter
    implements IMapOptionsTabPresenter {

    // Map type values stored in the map settings: 1 - standard, 3 - hybrid, 2 - black.
    private final IMapSettings.IMapTypeListener mapTypeListener = new IMapSettings.IMapTypeListener() {
        @Override
        public void onMapTypeChanged(int mapType) {
            // Translates the settings value into the view constant; for example, 3 becomes
            // `HYBRID_MAP_TYPE` (1). Any other value, black included, leaves the view unchanged.
            if (mapType == 1) {
                getView().setCurrentMapTypeButtonActivated(IMapOptionsTabView.STANDARD_MAP_TYPE);
            } else if (mapType == 3) {
                getView().setCurrentMapTypeButtonActivated(IMapOptionsTabView.HYBRID_MAP_TYPE);
            }
        }
    };

    private final IMapSettings.IRangeRingsListener rangeRingsListener = new IMapSettings.IRangeRingsListener() {
        @Override
        public void onRangeRingsChanged(boolean newValue) {
            getView().setRangeRingsOptionChecked(newValue);
        }
    };

    /**
     * Shared settings; the setters called below and the listeners above are two sides of the same
     * state.
     */
    private IMapSettings mapSettings;

    private final Bus bus;

    /**
     * Constructor
     *
     * @param context               context
     * @param mapSettings           map settings object
     * @param bus event bus
     */
    public MapOptionsTabPresenter(Context context, IMapSettings mapSettings, Bus bus) {
        super(context);
        this.mapSettings = mapSettings;
        this.bus = bus;
    }

    @Override
    protected IMapOptionsTabView getView() {
        // Narrows the base class view; the cast fails if a view of another type was set.
        return (IMapOptionsTabView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapSettings.addMapTypeListener(mapTypeListener);
        mapSettings.addRangeRingsListener(rangeRingsListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        mapSettings.removeMapTypeListener(mapTypeListener);
        mapSettings.removeRangeRingsListener(rangeRingsListener);
    }

    @Override
    public void onRangeRingsSwitchClicked(boolean checked) {
        LoggerProvider.getLogger().d(tag, "onRangeRingsSwitchClicked :: checked = " + checked);
        // The analytics event is posted before the setting is applied, with "ON" for true and
        // "OFF" for false.
        sendRangeRingsTypeActionEvent(checked);
        mapSettings.setRangeRingsEnabled(checked);
    }

    @Override
    public void onNewMapTypeSelected(@IMapOptionsTabView.MapTypes int mapType) {
        LoggerProvider.getLogger().d(tag, "onNewMapTypeSelected:: mapType = " + mapType);
        // Maps view constants to settings constants and sends the matching name to analytics; for
        // example, `HYBRID_MAP_TYPE` (1) becomes `IMapSettings.MAP_TYPE_HYBRID` with "HYBRID". An
        // unknown value produces neither an event nor a settings change.
        if (mapType == IMapOptionsTabView.STANDARD_MAP_TYPE) {
            sendMapTypeActionEvent("STANDARD");
            mapSettings.setMapType(IMapSettings.MAP_TYPE_STANDARD);
        } else if (mapType == IMapOptionsTabView.HYBRID_MAP_TYPE) {
            sendMapTypeActionEvent("HYBRID");
            mapSettings.setMapType(IMapSettings.MAP_TYPE_HYBRID);
        } else if (mapType == IMapOptionsTabView.BLACK_MAP_TYPE) {
            sendMapTypeActionEvent("BLACK");
            mapSettings.setMapType(IMapSettings.MAP_TYPE_BLACK);
        }
    }

    private void sendMapTypeActionEvent(String mapType) {
        LoggerProvider.getLogger().d(tag, "sendMapTypeActionEvent :: " + mapType);
        AbstractAnalyticsEvent analyticsEvent = new MapSettingsMapTypeAnalyticsEventImpl()
                .setMapType(mapType);
        bus.post(analyticsEvent);
    }

    private void sendRangeRingsTypeActionEvent(boolean isChecked) {
        String rangeType = isChecked
                ? "ON"
                : "OFF";
        LoggerProvider.getLogger().d(tag, "sendRangeRingsTypeActionEvent :: " + rangeType);
        AbstractAnalyticsEvent analyticsEvent = new MapSettingsRangeRingsAnalyticsEventImpl()
                .setRangeRingsType(rangeType);
        bus.post(analyticsEvent);
    }

}
