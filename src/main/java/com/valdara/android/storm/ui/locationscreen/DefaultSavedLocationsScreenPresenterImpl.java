/*
 * Presenter for the saved-locations list: while started it watches a data holder of recent
 * LocationInfo values, turns them into SavedLocation rows for the view, and turns a tapped row
 * into an OnSavedLocationSelectedEvent on the location-screen bus. The listener only fills the
 * list when no rows have been built yet, so later data changes do not redraw rows already shown.
 * Selection looks the LocationInfo up by id in the holder's current data rather than keeping its
 * own copy.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.ui.AbstractFragmentPresenter;
import com.valdara.android.storm.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class DefaultSavedLocationsScreenPresenterImpl extends AbstractFragmentPresenter implements
        ISavedLocationsScreenPresenter {
    /**
     * Null until rows are built, and reset to null when the data is null or empty; that null state
     * is what lets the next data change display rows again.
     */
    protected List<SavedLocation> savedLocations;
    private final IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder;
    private final Bus eventBus;
    private final IDataHolder.IDataListener<List<LocationInfo>> recentLocationInfosDataListener = new IDataHolder.IDataListener<List<LocationInfo>>() {

        @Override
        public void onDataChanged(IDataHolder<List<LocationInfo>> savedLocationsHolder, List<LocationInfo> locations) {
            // Once rows exist, updates are ignored here; subclasses can call displaySavedLocations
            // directly to refresh.
            if (savedLocations == null) {
                displaySavedLocations(locations);
            }
        }
    };

    public DefaultSavedLocationsScreenPresenterImpl(Context context,
                                                    IDataHolder<List<LocationInfo>> recentLocationInfosDataHolder) {
        super(context);
        this.recentLocationInfosDataHolder = recentLocationInfosDataHolder;
        this.eventBus = LocationScreenBusProvider
                .getBus("LocationScreenBusProvider.LOCATIONS_BUS_TAG");
    }


    @Override
    protected ISavedLocationsScreenView getView() {
        return (ISavedLocationsScreenView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached only between onStart and onStop, so data changes while stopped are not seen
        // through this listener.
        recentLocationInfosDataHolder.addDataListener(recentLocationInfosDataListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        recentLocationInfosDataHolder.removeDataListener(recentLocationInfosDataListener);
    }

    @Override
    public void onSavedLocationSelected(SavedLocation savedLocation) {
        List<LocationInfo> savedLocationInfos = recentLocationInfosDataHolder.getData();
        if (savedLocationInfos != null) {
            for (LocationInfo locationInfo : savedLocationInfos) {
                // The first match is posted and the loop stops, so duplicate ids send one event;
                // no match, or no data, posts nothing.
                if (locationInfo.getId() == savedLocation.getId()) {
                    OnSavedLocationSelectedEvent event = new OnSavedLocationSelectedEvent(locationInfo);
                    eventBus.post(event);
                    break;
                }
            }
        }

    }

    protected IDataHolder<List<LocationInfo>> getRecentLocationInfosDataHolder() {
        return recentLocationInfosDataHolder;
    }

    protected Bus getEventBus() {
        return eventBus;
    }

    protected void displaySavedLocations(List<LocationInfo> locationInfos) {
        // Without an attached view nothing is converted and savedLocations keeps its old value.
        if (hasView()) {
            if (locationInfos != null && !locationInfos.isEmpty()) {
                // Two LocationInfo values give the view two rows in the same order.
                savedLocations = new ArrayList<>(locationInfos.size());
                for (LocationInfo locationInfo : locationInfos) {
                    // Each row keeps the LocationInfo id, which onSavedLocationSelected uses to
                    // find it again, along with the location name and the criteria string from
                    // LocationUtils.
                    SavedLocation savedLocation = new SavedLocation(
                            locationInfo.getId(),
                            locationInfo.getLocation().getName(),
                            LocationUtils.getCriteriaStringForLocationInfo(locationInfo)
                    );
                    savedLocations.add(savedLocation);
                }
                getView().displaySavedLocation(savedLocations);
            } else {
                savedLocations = null;
                getView().displayNoData();
            }
        }
    }
}
