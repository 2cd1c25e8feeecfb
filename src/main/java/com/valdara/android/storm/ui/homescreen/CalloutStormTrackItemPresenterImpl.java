/*
 * Presenter for one storm-cell callout item. It reads the tapped geo object as a storm cell, fills
 * the view's header at once, and requests the storm's detailed data asynchronously through a
 * details adapter. The current wind speed, elevation and precipitation units are read in the
 * constructor. They are kept current by settings listeners added in onStart and removed in
 * onDestroy, which also cancels the pending details request by its tag. Fetch results, whether
 * success or failure, are stored and sent to the view only while a view is attached.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.IElevationUnitsSettings;
import com.valdara.android.storm.app.IPrecipitationAmountUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.CalloutStormTrackDetailsAdapter;
import com.valdara.android.weather.dataproviderlibrary.exceptions.EventException;
import com.valdara.android.weather.dataproviderlibrary.xml.models.EWSDStormCellDetails;
import com.valdara.android.weather.maplibrary.dataprovider.model.EWSDStormCell;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

public class CalloutStormTrackItemPresenterImpl extends AbstractCalloutItemPresenter implements ICalloutStormTrackItemPresenter {

    private final IWindSpeedUnitsSettings windSpeedUnitsSettings;

    private WindSpeedUnits windSpeedUnits;

    private final IElevationUnitsSettings elevationUnitsSettings;

    private int elevationUnits;

    private final IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings;

    private PrecipitationAmountUnits precipitationAmountUnits;

    /**
     * Set on each non-null onItemRequested. The speed and unit update methods check it for null,
     * because unit listeners can fire before any item has been requested.
     */
    private EWSDStormCell stormItem;

    private CalloutStormTrackDetailsAdapter detailsAdapter;

    /**
     * Null before any fetch completes and after a failed fetch; the view treats null as no
     * details.
     */
    private EWSDStormCellDetails detailsData;

    /**
     * Built from tag plus the storm id of the most recent fetch, and used again by onDestroy to
     * cancel that request.
     */
    private String requestTag;

    public CalloutStormTrackItemPresenterImpl(Context context, Bus eventBus,
                                              IWindSpeedUnitsSettings windSpeedUnitsSettings,
                                              IElevationUnitsSettings elevationUnitsSettings,
                                              IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings) {
        super(context, eventBus);
        this.windSpeedUnitsSettings = windSpeedUnitsSettings;
        // The units are captured here, so the first render has values even before onStart adds the
        // listeners.
        this.windSpeedUnits = windSpeedUnitsSettings.getWindSpeedUnits();
        this.elevationUnitsSettings = elevationUnitsSettings;
        this.elevationUnits = elevationUnitsSettings.getElevationUnits();
        this.precipitationAmountUnitsSettings = precipitationAmountUnitsSettings;
        this.precipitationAmountUnits = precipitationAmountUnitsSettings.getPrecipitationAmountUnits();
    }

    @Override
    public void onStart() {
        super.onStart();
        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsListener);
        elevationUnitsSettings.addElevationUnitsSettingsListener(elevationUnitsListener);
        precipitationAmountUnitsSettings.addPrecipitationAmountUnitsSettingsListener(precipitationUnitsListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsListener);
        elevationUnitsSettings.removeElevationUnitsSettingsListener(elevationUnitsListener);
        precipitationAmountUnitsSettings.removePrecipitationAmountUnitsSettingsListener(precipitationUnitsListener);
        // detailsAdapter exists only after a non-null item has been requested, so nothing is
        // cancelled otherwise.
        if (detailsAdapter != null) {
            detailsAdapter.cancel(requestTag);
        }
    }

    @Override
    public void onItemRequested(GeoObject geoObject, GEOBounds clickedAreaBounds) {
        super.onItemRequested(geoObject, clickedAreaBounds);
        if (geoObject != null) {
            stormItem = geoObject.asEWSDStormCell();
            // The adapter is created once and reused for later items. Setting the listener again
            // each time re-attaches the same final instance.
            if (detailsAdapter == null) {
                detailsAdapter = new CalloutStormTrackDetailsAdapter();
            }
            detailsAdapter.setDataListener(responseListener);
            String stormId = stormItem.getStormId();
            // With a null or empty storm id no fetch starts, so the details part of the view is
            // never updated for this item, although the header is still drawn.
            if (!TextUtils.isEmpty(stormId)) {
                // For example, a tag of "Callout" and a storm id of "42" give the request tag
                // "Callout42".
                requestTag = tag + stormId;
                detailsAdapter.fetchData(requestTag, stormId);
            }
            // The header is drawn right after the fetch starts, without waiting for its result.
            updateStormTrackInfo();
        }
    }

    @Override
    protected ICalloutStormTrackItemView getView() {
        return (ICalloutStormTrackItemView) super.getView();
    }

    private final IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener precipitationUnitsListener = new IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener() {
        @Override
        public void onCurrentPrecipitationAmountUnitsChanged(IPrecipitationAmountUnitsSettings units, PrecipitationAmountUnits currentUnits) {
            CalloutStormTrackItemPresenterImpl.this.precipitationAmountUnits = currentUnits;
            // A null unit is stored but not forwarded to the view.
            if (precipitationAmountUnits != null) {
                updatePrecipitationAmountUnitsDetails(precipitationAmountUnits);
            }
        }
    };

    private final IElevationUnitsSettings.IElevationUnitsSettingsListener elevationUnitsListener = new IElevationUnitsSettings.IElevationUnitsSettingsListener() {
        @Override
        public void onCurrentElevationUnitsChanged(IElevationUnitsSettings units, int currentUnits) {
            CalloutStormTrackItemPresenterImpl.this.elevationUnits = currentUnits;
            // Elevation is an int, so it needs no null check before it is forwarded.
            updateElevationUnitsDetails(elevationUnits);
        }
    };

    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsListener = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings units, WindSpeedUnits currentUnits) {
            CalloutStormTrackItemPresenterImpl.this.windSpeedUnits = currentUnits;
            updateWindSpeedValues();
        }
    };

    private final CalloutStormTrackDetailsAdapter.ICalloutStormTrackDetailsResponseListener responseListener = new CalloutStormTrackDetailsAdapter.ICalloutStormTrackDetailsResponseListener() {
        @Override
        public void onDataFetchSuccess(EWSDStormCellDetails details) {
            LoggerProvider.getLogger().d(tag, "ICalloutStormTrackDetailsResponseListener.onDataFetchSuccess :: detailsData = " + details);
            detailsData = details;
            updateStormTrackDetails();
        }

        @Override
        public void onDataFetchFailed(EventException exception) {
            LoggerProvider.getLogger().e(tag, "ICalloutStormTrackDetailsResponseListener.onDataFetchFailed :: " + exception);
            // A failure is handled like an empty result: the view receives null and switches to
            // its empty state instead of keeping the spinner.
            detailsData = null;
            updateStormTrackDetails();
        }
    };

    private void updateStormTrackInfo() {
        LoggerProvider.getLogger().d(tag, "updateStormTrackInfo :: stormItem = " + stormItem);
        // Drawing the header is skipped when no view is attached.
        if (hasView()) {
            ICalloutStormTrackItemView view = getView();
            view.showStormIcon(stormItem.getIcon());
            // The name is looked up as a string resource from the icon number, not taken from the
            // cell's data, so the name always matches the icon.
            view.showStormName(getContext().getResources().getString(UiUtils.getStormNameId(stormItem.getIcon())));
            view.showStormTime(stormItem.getValidTime());
            final String direction = UnitsConversionUtils.getWindDirectionLabel(getContext(), stormItem.getDirection(), 1);
            view.showStormMovementDirection(direction);
            updateWindSpeedValues();
        }
    }

    private void updateStormTrackDetails() {
        LoggerProvider.getLogger().d(tag, "updateStormTrackDetails :: detailsData = " + detailsData);
        if (hasView()) {
            getView().showStormTrackDetails(detailsData);
        }
    }

    private void updateWindSpeedValues() {
        LoggerProvider.getLogger().d(tag, "updateWindSpeedValues :: stormItem = " + stormItem);
        if (hasView() && stormItem != null) {
            // The cell's raw speed is converted into the current units here, and the view rounds
            // it. windSpeedUnits must not be null, because its label is read next.
            final double speed = UnitsConversionUtils.getWindSpeedForUnits(stormItem.getSpeed(), windSpeedUnits);
            getView().showStormMovementSpeed(speed, windSpeedUnits.getLabel());
        }
    }

    private void updateElevationUnitsDetails(int elevationUnits) {
        LoggerProvider.getLogger().d(tag, "updateElevationUnitsDetails :: stormItem = " + stormItem);
        if (hasView() && stormItem != null) {
            // The new unit is only forwarded here. The fragment applies it the next time it builds
            // its pager adapter.
            getView().setElevationUnit(elevationUnits);
        }
    }

    private void updatePrecipitationAmountUnitsDetails(PrecipitationAmountUnits precipitationAmountUnits) {
        LoggerProvider.getLogger().d(tag, "updatePrecipitationAmountUnitsDetails :: stormItem = " + stormItem);
        if (hasView() && stormItem != null) {
            getView().setPrecipitationAmountUnit(precipitationAmountUnits);
        }
    }
}
