/*
 * Drives the location search screen: it listens on the location-screen bus for autocomplete
 * results, autocomplete failures and saved-location picks, and turns them into view calls or into
 * hooks that subclasses implement. The bus listener is registered in onStart and removed in
 * onStop, so this presenter only handles events between those calls. startSearch must run before
 * any query text arrives, since it creates the adapter that onQueryTextChange cancels and fetches
 * through. A chosen location ends in setupCurrentLocationAndClose, whose behavior depends on the
 * saving strategy.
 */
package com.valdara.android.storm.ui.locationscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.squareup.otto.Bus;
import com.valdara.android.storm.app.IAppThemeSettings;
import com.valdara.android.storm.app.ICurrentLocationInfoManager;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.location.database.dao.WeatherStation;
import com.valdara.android.storm.ui.AbstractActivityPresenter;
import com.valdara.android.storm.utils.LocationUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.AutoCompleteEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.adapter.IAutoCompleteEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.criteria.AutoCompleteCriteriaImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AutoCompleteFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.AutoCompleteSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ConnectionTimeoutException;
import com.valdara.android.weather.dataproviderlibrary.exceptions.ParsingException;
import com.valdara.android.weather.dataproviderlibrary.gson.models.autocomplete.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

abstract class AbstractLocationScreenPresenter extends AbstractActivityPresenter implements
        ILocationScreenPresenter, ILocationSavingManager {
    /**
     * A separate listener object holds the Otto subscriptions, so registering it exposes only
     * these three handlers; each one forwards to the presenter's method of the same name.
     */
    private final Object busEventListener = new Object() {
        @com.squareup.otto.Subscribe
        public void onAutoCompleteSuccess(AutoCompleteSuccessEventImpl event) {
            AbstractLocationScreenPresenter.this.onAutoCompleteSuccess(event);
        }

        @com.squareup.otto.Subscribe
        public void onSavedLocationSelected(OnSavedLocationSelectedEvent event) {
            AbstractLocationScreenPresenter.this.onSavedLocationSelected(event);
        }

        @com.squareup.otto.Subscribe
        public void onAutoCompleteFailed(AutoCompleteFailedEventImpl e) {
            AbstractLocationScreenPresenter.this.onAutoCompleteFailed(e);
        }
    };

    /**
     * Passed both to cancel and to fetch, so each new query first cancels the earlier request made
     * under the same tag.
     */
    private final String autoCompleteRequestTag = "auto_complete_request";
    private final Bus eventBus;
    private IAutoCompleteEventAdapter acAdapter;

    /**
     * Set only by startSearch and never cleared here; while false, a query change only cancels the
     * pending request and does nothing else.
     */
    private boolean searchInProgress;

    /**
     * Value 2 stores the chosen location through the current-location manager before closing; any
     * other value hands the location back in the close call instead. Starts at 2 until
     * setLocationSavingStrategy changes it.
     */
    private int locationSavingStrategy = 2;

    public AbstractLocationScreenPresenter(Context context, IAppThemeSettings themeSettings) {
        super(context, themeSettings);
        // The saved-locations presenter asks for its bus with the same tag string and posts the
        // OnSavedLocationSelectedEvent that this class subscribes to.
        eventBus = LocationScreenBusProvider
                .getBus("LocationScreenBusProvider.LOCATIONS_BUS_TAG");
    }

    @Override
    protected ILocationScreenView getView() {
        return (ILocationScreenView) super.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(busEventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(busEventListener);
    }

    @Override
    public void startSearch() {
        LoggerProvider.getLogger().d(tag, "startSearch :: Starting search..");
        searchInProgress = true;
        // A fresh adapter for each search session, built with the screen's bus, on which this
        // class subscribes to the autocomplete success and failure events.
        acAdapter = new AutoCompleteEventAdapterImpl(eventBus);
    }

    @Override
    public void onQueryTextChange(String newText) {
        LoggerProvider.getLogger().d(tag, "onQueryTextChange :: newText = " + newText);

        // Cancelling comes first for every change, empty text included, so the request for older
        // text is withdrawn before a new fetch or the saved list is shown.
        acAdapter.cancel(getAutoCompleteRequestTag());

        if (!TextUtils.isEmpty(newText) && searchInProgress) {
            // The second argument stays null; only the text and, when a keyboard subtype exists, a
            // country code are set.
            AutoCompleteCriteriaImpl criteria = new AutoCompleteCriteriaImpl(newText, null);
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            final InputMethodSubtype ims = imm.getCurrentInputMethodSubtype();

            if (ims != null) { // use the keyboard's locale as the search country code
                String localeString = ims.getLocale();
                // The whole subtype string becomes the language part, which Locale lowercases: a
                // subtype locale of "en_US" gives a country code of "en_us".
                Locale locale = new Locale(localeString);
                criteria.setCriteriaCountryCode(locale.toString());
            }
            acAdapter.fetchAutoComplete(getAutoCompleteRequestTag(), criteria);
        } else if (TextUtils.isEmpty(newText) && searchInProgress) {
            LoggerProvider.getLogger().d(tag, "retrieveRecentLocations ");
            getView().displaySavedLocations();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is read, and data is assumed to be non-null then.
        if (requestCode == ILocationScreenView.REQUEST_CODE_REFINE_LOCATION
                && resultCode == Activity.RESULT_OK) {
            // getParcelableExtra returns null when the extra is absent, and that null is passed on
            // unchanged to the subclass hook.
            LocationInfo refineLocationInfo = data.getParcelableExtra("RefineLocationActivity.REFINE_LOCATION_KEY");
            onRefineLocationSuccess(refineLocationInfo);
        }
    }

    @Override
    public void setLocationSavingStrategy(int strategy) {
        locationSavingStrategy = strategy;
    }

    /**
     * Bus entry point for picks in the saved-locations list; events without a LocationInfo are
     * dropped, so the abstract overload only sees non-null values.
     */
    public void onSavedLocationSelected(OnSavedLocationSelectedEvent event) {
        LocationInfo locationInfo = event.getLocationInfo();
        if (locationInfo != null) {
            onSavedLocationSelected(locationInfo);
        }
    }

    /**
     * Builds two lists in the same order, display names and the matching Result objects, so a
     * position chosen in the view indexes straight into results. Only types "city" and "pws" are
     * kept: results typed city, country, pws give suggestions at positions 0 and 1, mapping to the
     * city and the station.
     */
    public void onAutoCompleteSuccess(AutoCompleteSuccessEventImpl event) {
        List<String> suggestionsList = new ArrayList<>();
        final List<Result> results = new ArrayList<>();
        final List<Result> receivedList = event.getObject().getRESULTS();

        for (Result result : receivedList) {
            // A result whose type is null or whose fields fail to read is logged and skipped;
            // neither add runs for it, so the two lists stay aligned.
            try {
                String selectedResultType = result.getType();

                if (selectedResultType.equals("city") || selectedResultType.equals("pws")) {
                    suggestionsList.add(result.getName());
                    results.add(result);
                }
            } catch (Exception e) {
                LoggerProvider.getLogger()
                        .e(tag, " onAutoCompleteSuccess:: failed to parse", e);
            }
        }

        // Positions reported by the view are resolved against this listener's copy of the filtered
        // results.
        ISuggestionSelectedListener suggestionSelectedListener = new SuggestionSelectedListenerImpl(results);

        getView().onSuggestionsRetrieved(suggestionsList, suggestionSelectedListener);
    }

    /**
     * Only timeouts and parsing errors give the user feedback; other exceptions and a null event
     * are ignored.
     */
    public void onAutoCompleteFailed(AutoCompleteFailedEventImpl e) {
        if (e != null) {
            Exception exception = e.getObject().getException();
            if (exception instanceof ConnectionTimeoutException) {
                getView().showNoConnection();
            } else if (exception instanceof ParsingException) {
                getView().showParsingError();
            }
        }
    }

    /**
     * Cancel and fetch both read the tag through this method, so an override changes both
     * together.
     */
    protected String getAutoCompleteRequestTag() {
        return autoCompleteRequestTag;
    }

    /**
     * With the default strategy 2, the manager is updated and the screen closes with RESULT_OK
     * alone; with any other value, such as 1, the manager is untouched and the LocationInfo
     * travels in the close call.
     */
    protected void setupCurrentLocationAndClose(LocationInfo locationInfo) {
        if (locationSavingStrategy == 2){
            getCurrentLocationInfoManager().setCurrentLocationInfo(locationInfo);
            getView().hideScreen(Activity.RESULT_OK);
        } else {
            getView().hideScreen(Activity.RESULT_OK, locationInfo);
        }
    }

    /**
     * Called with a LocationInfo built from a chosen autocomplete suggestion.
     */
    protected abstract void onSuggestedLocationSelected(LocationInfo locationInfo);

    protected abstract void onSavedLocationSelected(LocationInfo locationInfo);

    /**
     * Receives the refine screen's result, which may be null.
     */
    protected abstract void onRefineLocationSuccess(LocationInfo refineLocationInfo);

    /**
     * Used only under saving strategy 2.
     */
    protected abstract ICurrentLocationInfoManager getCurrentLocationInfoManager();

    /**
     * Maps a position chosen in the view back to the filtered Result list built in
     * onAutoCompleteSuccess.
     */
    private class SuggestionSelectedListenerImpl implements ISuggestionSelectedListener {
        private List<Result> autocompleteResults;

        SuggestionSelectedListenerImpl(List<Result> autocompleteResults) {
            this.autocompleteResults = autocompleteResults;
        }

        @Override
        public void onSuggestionSelected(int position) {
            LoggerProvider.getLogger().d(tag, "LocationSelectedListenerImpl.onLocationSelected :: position = " + position);
            try {
                // An out-of-range position throws here and is caught below, so that selection is
                // only logged.
                Result acResult = autocompleteResults.get(position);

                Location location = null;
                WeatherStation station = null;

                // A city gives a location with no station; a pws gives both a location and a
                // station parsed from the same result.
                if (acResult.getType().equals("city")) {
                    location = LocationUtils.parseLocationAutoCompliteResultToLocation(acResult);
                    station = null;
                } else if (acResult.getType().equals("pws")) {
                    location = LocationUtils.parseWeatherStationAutoCompleteResultToLocation(acResult);
                    station = LocationUtils.parseWeatherStationAutoCompleteResultToWeatherStation(acResult);
                }

                LocationInfo locationInfo = new LocationInfo(location, station);

                onSuggestedLocationSelected(locationInfo);
            } catch (Exception e) {
                // Any exception from parsing or from the subclass hook is logged and swallowed, so
                // a failed selection leaves the screen open.
                LoggerProvider.getLogger().e(tag,
                        " onSuggestionSelected:: location selected is having some issues.", e);
            }
        }
    }
}
