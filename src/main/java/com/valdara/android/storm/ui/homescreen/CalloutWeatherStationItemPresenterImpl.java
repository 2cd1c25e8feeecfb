/*
 * Shows a map callout for a personal weather station. When a station item is requested, it first
 * fills the view from the map object's own values. It then asks the weather-details adapter for
 * full details, which come back as Otto bus events; a reply for the same station is cached and
 * rendered as identity and current-observation fields. Seven settings objects supply the units
 * each value is converted to. Each has a listener that stores the new unit and redraws only its
 * fields from the cached details. onStart registers with the bus and adds the listeners, onStop
 * unregisters from the bus, onDestroy removes the listeners, and any missing value is shown as a
 * placeholder string loaded from resources.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.IElevationUnitsSettings;
import com.valdara.android.storm.app.IPrecipitationAmountUnitsSettings;
import com.valdara.android.storm.app.IPressureUnitsSettings;
import com.valdara.android.storm.app.ITemperatureUnitsSettings;
import com.valdara.android.storm.app.IWindDirectionUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.PrecipitationAmountUnits;
import com.valdara.android.storm.app.PressureUnits;
import com.valdara.android.storm.app.TemperatureUnits;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.utils.UiUtils;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.dataproviderlibrary.adapter.IWeatherDetailsEventAdapter;
import com.valdara.android.weather.dataproviderlibrary.adapter.StationInfoWeatherDetailsEventAdapterImpl;
import com.valdara.android.weather.dataproviderlibrary.criteria.WeatherDetailCriteria;
import com.valdara.android.weather.dataproviderlibrary.event.StationInfoWeatherDetailsFailedEventImpl;
import com.valdara.android.weather.dataproviderlibrary.event.StationInfoWeatherDetailsSuccessEventImpl;
import com.valdara.android.weather.dataproviderlibrary.gson.models.CurrentObservation;
import com.valdara.android.weather.dataproviderlibrary.gson.models.Pwsidentity;
import com.valdara.android.weather.dataproviderlibrary.gson.models.weatherdetails.WeatherStationDetails;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.PersonalWeatherStation;
import com.valdara.android.weather.maplibrary.model.GEOBounds;

/**
 * Callout weather station presenter implementation
 */
public class CalloutWeatherStationItemPresenterImpl extends
        AbstractCalloutItemPresenter implements ICalloutWeatherStationItemPresenter {

    /**
     * Prefix of the request id: loadData appends the station id directly, with no separator, so
     * each station's request carries a distinct id.
     */
    private static final String REQUEST_ID = "CalloutWeathyerStationPresenter.REQUEST_ID";

    private IWeatherDetailsEventAdapter eventAdapter;
    /**
     * Id of the most recently requested station; it stays null until loadData runs, and the
     * success handler accepts only replies whose Pwsidentity id equals it.
     */
    private String stationId;
    /**
     * Last accepted details reply, set only in the success handler; every units listener redraws
     * from it and does nothing while it is null.
     */
    private WeatherStationDetails data;
    private PersonalWeatherStation pwsGeoObject;
    private Bus bus;

    private final ITemperatureUnitsSettings temperatureUnitsSettings;
    /**
     * Default only; the constructor overwrites it with the setting's current value, as it does for
     * every other units field.
     */
    private TemperatureUnits temperatureUnits = TemperatureUnits.FAHRENHEIT;
    private final ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener
            temperatureUnitsListener = new ITemperatureUnitsSettings.ITemperatureUnitsSettingsListener() {
        // Stores the new unit, then redraws current, feels-like and dewpoint temperatures from the
        // cached observation; the other fields are untouched because they do not depend on
        // temperature units.
        @Override
        public void onCurrentTempUnitsChanged(ITemperatureUnitsSettings sender,
                                              TemperatureUnits newTemperatureUnits) {
            temperatureUnits = newTemperatureUnits;

            if ((data != null) && (data.getCurrentObservation() != null)) {
                // This local named data shadows the field, which is why the field is reached
                // through the qualified this just above.
                CurrentObservation data = CalloutWeatherStationItemPresenterImpl.this
                        .data.getCurrentObservation();
                updateCurrentTemperature(data.getTemperature());
                updateFeelsLikeTemperature(data.getFeelslike());
                updateDewpoint(data.getDewpoint());
            }
        }
    };

    private final IWindSpeedUnitsSettings windSpeedUnitsSettings;
    private WindSpeedUnits windSpeedUnits = WindSpeedUnits.MPH;
    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener
            windSpeedUnitsListener = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {

        // Redraws wind speed and gusts, the two values that use wind speed units; wind direction
        // has its own listener.
        @Override
        public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings sender,
                                                   WindSpeedUnits newWindSpeedUnits) {
            windSpeedUnits = newWindSpeedUnits;

            if ((data != null) && (data.getCurrentObservation() != null)) {
                CurrentObservation currentObservation = CalloutWeatherStationItemPresenterImpl.this.data
                        .getCurrentObservation();

                updateWindSpeed(currentObservation.getWindSpeed());
                updateWindGustSpeed(currentObservation.getWindGustSpeed());
           }
        }
    };

    private final IWindDirectionUnitsSettings windDirectionUnitsSettings;
    /**
     * Integer-coded unit, passed as is to getWindDirectionLabel.
     */
    private int windDirectionUnits;
    private final IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener
            windDirectionUnitsListener = new IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener() {

        // Redraws wind direction only; a null degree value leaves the view as it was, because
        // updateWindDirectionInfo skips null.
        @Override
        public void onCurrentWindDirectionUnitsChanged(IWindDirectionUnitsSettings sender,
                                                       int newUnits) {
            windDirectionUnits = newUnits;

            if ((data != null) && (data.getCurrentObservation() != null)) {
                updateWindDirectionInfo(
                        CalloutWeatherStationItemPresenterImpl.this.data.getCurrentObservation().getWindDirDegrees()
                );
            }
        }
    };

    private final IElevationUnitsSettings elevationUnitsSettings;
    /**
     * Integer-coded unit, passed both to the elevation conversion and to the unit label lookup.
     */
    private int elevationUnits;
    private final IElevationUnitsSettings.IElevationUnitsSettingsListener
            elevationUnitsListener = new IElevationUnitsSettings.IElevationUnitsSettingsListener() {

        // Elevation comes from the station identity, not the current observation, so this guard
        // checks getPwsidentity instead.
        @Override
        public void onCurrentElevationUnitsChanged(IElevationUnitsSettings sender,
                                                   int newUnits) {
            elevationUnits = newUnits;

            if ((data != null) && (data.getPwsidentity() != null)) {
                final Pwsidentity identity = data.getPwsidentity();
                updateElevation(identity.getElevation(), emptyStringStub);
            }
        }
    };

    private final IDistanceUnitsSettings distanceUnitsSettings;
    private DistanceUnits distanceUnits = DistanceUnits.MILES;
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener
            distanceUnitsListener = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {

        // Only visibility is measured in distance units, so it is the only field redrawn.
        @Override
        public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings sender,
                                                  DistanceUnits newDistanceUnits) {
            distanceUnits = newDistanceUnits;
            if ((data != null) && (data.getCurrentObservation() != null)) {
                CurrentObservation observation = data.getCurrentObservation();
                updateVisibility(observation.getVisibility());
            }
        }
    };

    private final IPressureUnitsSettings pressureUnitsSettings;
    private PressureUnits pressureUnits = PressureUnits.IN_HG;

    private final IPressureUnitsSettings.IPressureUnitsSettingsListener pressureUnitsListener
            = new IPressureUnitsSettings.IPressureUnitsSettingsListener() {
        @Override
        public void onCurrentPressureUnitsChanged(IPressureUnitsSettings sender,
                                                  PressureUnits newPressureUnits) {
            // Only pressure is redrawn; its decimal count also depends on the new unit (see
            // updatePressure).
            pressureUnits = newPressureUnits;
            if ((data != null) && (data.getCurrentObservation() != null)) {
                CurrentObservation observation = data.getCurrentObservation();
                updatePressure(observation.getPressure());
            }
        }
    };

    private final IPrecipitationAmountUnitsSettings precipitationAmountUnitsSettings;
    /**
     * Not given a default here; the constructor sets it from the settings object before any update
     * method can read its label.
     */
    private PrecipitationAmountUnits precipitationAmountUnits;
    private final IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener
            precipitationUnitsListener = new IPrecipitationAmountUnitsSettings.IPrecipitationAmountUnitsSettingsListener() {
        // Redraws both the last-hour and today precipitation amounts.
        @Override
        public void onCurrentPrecipitationAmountUnitsChanged(IPrecipitationAmountUnitsSettings sender, PrecipitationAmountUnits newPrecipitationAmountUnits) {
            precipitationAmountUnits = newPrecipitationAmountUnits;
            if ((data != null) && (data.getCurrentObservation() != null)) {
                CurrentObservation currentObservation = data.getCurrentObservation();
                updatePrecipLastHour(currentObservation.getPrecip1hr());
                updatePrecipToday(currentObservation.getPrecipToday());
           }
        }
    };

    /**
     * Placeholder text loaded once in the constructor; every update method shows it for a missing
     * value.
     */
    private final String emptyStringStub;

    /**
     * Create new presenter for callouts of current weather station view
     */
    public CalloutWeatherStationItemPresenterImpl(final Context context,
                                                  final Bus bus,
                                                  final ITemperatureUnitsSettings temperatureUnitsSettings,
                                                  final IWindSpeedUnitsSettings windSpeedUnitsSettings,
                                                  final IWindDirectionUnitsSettings windDirectionUnitsSettings,
                                                  final IElevationUnitsSettings elevationUnitsSettings,
                                                  final IDistanceUnitsSettings distanceUnitsSettings,
                                                  final IPressureUnitsSettings pressureUnitsSettings,
                                                  final IPrecipitationAmountUnitsSettings  precipitationAmountUnitsSettings) {
        // Each settings object is read once so the first render already uses the chosen units;
        // later changes arrive only through the listeners added in onStart. The placeholder is
        // loaded last through getContext, which relies on the context handed to super.
        super(context, bus);
        // Replies are posted on this bus, so they reach the handlers only while the presenter is
        // registered, between onStart and onStop.
        eventAdapter = new StationInfoWeatherDetailsEventAdapterImpl(bus);
        this.bus = bus;
        this.temperatureUnitsSettings = temperatureUnitsSettings;
        temperatureUnits = temperatureUnitsSettings.getTemperatureUnits();
        this.windSpeedUnitsSettings = windSpeedUnitsSettings;
        windSpeedUnits = windSpeedUnitsSettings.getWindSpeedUnits();
        this.windDirectionUnitsSettings = windDirectionUnitsSettings;
        windDirectionUnits = windDirectionUnitsSettings.getWindDirectionUnits();
        this.elevationUnitsSettings = elevationUnitsSettings;
        elevationUnits = elevationUnitsSettings.getElevationUnits();
        this.distanceUnitsSettings = distanceUnitsSettings;
        distanceUnits = distanceUnitsSettings.getDistanceUnits();
        this.pressureUnitsSettings = pressureUnitsSettings;
        pressureUnits = pressureUnitsSettings.getPressureUnits();
        this.precipitationAmountUnitsSettings = precipitationAmountUnitsSettings;
        precipitationAmountUnits = precipitationAmountUnitsSettings.getPrecipitationAmountUnits();
        emptyStringStub = getContext().getString(R.string.no_data_double_dash);
    }

    /**
     * Null items and items that are not personal weather stations are ignored once super has run.
     * For a station, the map values are shown at once and the fuller details are requested
     * afterwards.
     */
    @Override
    public void onItemRequested(final GeoObject item, final GEOBounds clickedAreaBounds) {
        super.onItemRequested(item, clickedAreaBounds);
        if ((item != null) && item.isPersonalWeatherStation()) {
            pwsGeoObject = item.asPersonalWeatherStation();
            // Resolves to the PersonalWeatherStation overload because of the static type of
            // pwsGeoObject.
            updateData(pwsGeoObject);

            String pwsId = pwsGeoObject.getId();
            // A null or empty id skips the request, so the callout keeps only the map values.
            if(!TextUtils.isEmpty(pwsId)) {
                loadData(pwsId);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
        temperatureUnitsSettings.addTemperatureUnitsSettingsListener(temperatureUnitsListener);
        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsListener);
        windDirectionUnitsSettings.addWindDirectionUnitsSettingsListener(windDirectionUnitsListener);
        elevationUnitsSettings.addElevationUnitsSettingsListener(elevationUnitsListener);
        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsListener);
        pressureUnitsSettings.addPressureUnitsSettingsListener(pressureUnitsListener);
        precipitationAmountUnitsSettings.addPrecipitationAmountUnitsSettingsListener(precipitationUnitsListener);
    }

    @Override
    public void onStop() {
        // Only the bus registration is undone here; units listeners are removed in onDestroy.
        super.onStop();
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Removes each of the seven listeners added in onStart, using the same listener instances.
        super.onDestroy();
        temperatureUnitsSettings.removeTemperatureUnitsSettingsListener(temperatureUnitsListener);
        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsListener);
        windDirectionUnitsSettings.removeWindDirectionUnitsSettingsListener(windDirectionUnitsListener);
        elevationUnitsSettings.removeElevationUnitsSettingsListener(elevationUnitsListener);
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsListener);
        pressureUnitsSettings.removePressureUnitsSettingsListener(pressureUnitsListener);
        precipitationAmountUnitsSettings.removePrecipitationAmountUnitsSettingsListener(precipitationUnitsListener);
    }

    private void loadData(final String stationId) {
        // Recorded before the request is sent, so the success handler can match the reply against
        // it.
        this.stationId = stationId;
        WeatherDetailCriteria weatherDetailCriteria = new WeatherDetailCriteria
                (3, stationId, 1, 2);
        // The request id is REQUEST_ID followed by the station id, for example the prefix plus
        // "ABC1".
        eventAdapter.fetchWeatherDetails(REQUEST_ID + this.stationId, weatherDetailCriteria);
    }

    @Subscribe
    public void onStationInfoWeatherDetailsSuccess(StationInfoWeatherDetailsSuccessEventImpl response) {
        LoggerProvider.getLogger().d(tag, "onStationInfoWeatherDetailsSuccess :: event = " + response);
        final WeatherStationDetails stationDetails = response.getObject();
        // Replies for any other station, including stale earlier requests, are dropped. A reply
        // with no Pwsidentity is dropped as well.
        if (stationId != null && stationDetails.getPwsidentity() != null
                && stationId.equals(stationDetails.getPwsidentity().getId())) {
            data = stationDetails;
            updateData(data);
        }
    }

    @Subscribe
    public void onStationInfoWeatherDetailsFailed(StationInfoWeatherDetailsFailedEventImpl response) {
        LoggerProvider.getLogger().e(tag, "onStationInfoWeatherDetailsFailed :: " + response);
    }

    @Override
    protected ICalloutWeatherStationItemView getView() {
        return (ICalloutWeatherStationItemView)(super.getView());
    }

    /**
     * Define logic to update view with data
     * @param data the data to put on view
     */
    private void updateData(final WeatherStationDetails data) {
        LoggerProvider.getLogger().d(tag, "updateData :: data = " + data);
        if (hasView() && (data != null)) {
            final ICalloutWeatherStationItemView view = getView();
            final Pwsidentity identity = data.getPwsidentity();

            if (identity != null) {
                view.showNeightbourhood(UiUtils.safeString(identity.getNeighborhood(), emptyStringStub));

                view.showLocationDescription(
                        UiUtils.safeString(identity.getId(), emptyStringStub),
                        UiUtils.safeString(identity.getCity(), emptyStringStub),
                        UiUtils.safeString(identity.getState(), emptyStringStub));

                view.showLastUpdatedInfo(UiUtils.safeString(identity.getLastUpdated(), emptyStringStub));

                // Latitude and longitude text are joined with ", ", each falling back to the
                // placeholder separately.
                final String coordinatesString = UiUtils.safeString(identity.getLatitudeHMS(), emptyStringStub)
                        + ", "
                        + UiUtils.safeString(identity.getLongitudeHMS(), emptyStringStub);

                // The one-argument fromHtml is deprecated on newer Android versions; it parses the
                // joined string, so any markup or entities in it are rendered rather than shown
                // literally.
                @SuppressWarnings("deprecation")
                final Spanned htmlCoordinates = Html.fromHtml(coordinatesString);

                view.showLocationInfo(htmlCoordinates);

                updateElevation(identity.getElevation(), emptyStringStub);
            }

            final CurrentObservation currentObservation = data.getCurrentObservation();
            if (currentObservation != null) {

                updateCurrentTemperature(currentObservation.getTemperature());
                updateFeelsLikeTemperature(currentObservation.getFeelslike());
                updateDewpoint(currentObservation.getDewpoint());

                // The icon code is mapped by UiUtils.getSkyConditions, and the condition text
                // falls back to the placeholder.
                view.showSkyConditions(
                        UiUtils.getSkyConditions(currentObservation.getIcon()),
                        UiUtils.safeString(currentObservation.getCondition(), emptyStringStub)
                );

                updateWindDirectionInfo(currentObservation.getWindDirDegrees());
                updateWindSpeed(currentObservation.getWindSpeed());
                updateWindGustSpeed(currentObservation.getWindGustSpeed());

                updateHumidityPercent(currentObservation.getHumidity());
                updateDewpoint(currentObservation.getDewpoint());
                updatePressure(currentObservation.getPressure());
                updateVisibility(currentObservation.getVisibility());
                updatePrecipLastHour(currentObservation.getPrecip1hr());
                updatePrecipToday(currentObservation.getPrecipToday());
            }
        }
    }

    /**
     * Does nothing without a view or a station. Only neighborhood, location, temperature, wind
     * direction and wind speed come from the map object; every other field keeps its current
     * content until details arrive.
     */
    private void updateData(final PersonalWeatherStation data) {

        if (hasView() && (data != null)) {
            final ICalloutWeatherStationItemView view = getView();
            view.showNeightbourhood(UiUtils.safeString(data.getNeighborhood(), emptyStringStub));

            view.showLocationDescription(
                    UiUtils.safeString(data.getId(), emptyStringStub),
                    UiUtils.safeString(data.getCity(), emptyStringStub),
                    UiUtils.safeString(data.getState(), emptyStringStub));
            // Map values are taken as Fahrenheit and mph and converted to the selected units like
            // detail data.
            updateCurrentTemperature(data.getTemperatureF());
            updateWindDirectionInfo(data.getWindDirection());
            updateWindSpeed(data.getWindSpeedMph());

        }

    }

    /**
     * Null leaves the view's wind direction as it was rather than showing the placeholder. The
     * label is built from the degrees and the current integer direction unit.
     */
    private void updateWindDirectionInfo(final Double windDirDegrees) {
        if(windDirDegrees != null) {
            getView().showWindDirectionInfo(
                    windDirDegrees,
                    UnitsConversionUtils.getWindDirectionLabel(getContext(), windDirDegrees, windDirectionUnits));
        }
    }

    /**
     * Null shows the placeholder. Otherwise the value is converted and rounded half up to a whole
     * number with a degree sign, so a converted 21.5 shows as "22°".
     */
    private void updateCurrentTemperature(Double temperature) {
        if(temperature == null) {
            getView().showCurrentTemperature(emptyStringStub);
        } else {
            double convertedTemp = UnitsConversionUtils.getTemperatureForUnits(temperature, temperatureUnits);
            getView().showCurrentTemperature(String.format("%1$.0f\u00B0", convertedTemp));
        }
    }

    /**
     * Same null handling and whole-degree format as the current temperature.
     */
    private void updateFeelsLikeTemperature(Double feelslike) {
        if(feelslike == null) {
            getView().showFeelsLikeTemperature(emptyStringStub);
        } else {
            double convertedTemp = UnitsConversionUtils.getTemperatureForUnits(feelslike, temperatureUnits);
            getView().showFeelsLikeTemperature(String.format("%1$.0f\u00B0", convertedTemp));
        }
    }
    /**
     * Same null handling and whole-degree format as the current temperature.
     */
    private void updateDewpoint(Double dewpoint) {
        if(dewpoint == null) {
            getView().showDewpoint(emptyStringStub);
        } else {
            double convertedTemp = UnitsConversionUtils.getTemperatureForUnits(dewpoint, temperatureUnits);
            getView().showDewpoint(String.format("%1$.0f\u00B0", convertedTemp));
        }
    }

    /**
     * The unit label is shown even when the value falls back to the placeholder.
     */
    private void updateElevation(final String elevation, final String emptyStringStub) {
        getView().showElevation(
                getElevationConverted(elevation, emptyStringStub),
                UnitsConversionUtils.getElevationUnitLabel(elevationUnits)
        );
    }

    /**
     * Non-numeric text falls back to defaultValue. A null string also falls back to defaultValue.
     */
    private String getElevationConverted(final String elevationStr, final String defaultValue) {
        String elevationValue = defaultValue;
        if (elevationStr == null) {
            return elevationValue;
        }
        // Double.valueOf throws NumberFormatException on non-numeric text; it is caught and
        // logged, and the default is returned.
        try {
            final double elevation = UnitsConversionUtils.getElevationForUnits(
                    Double.valueOf(elevationStr), elevationUnits);
            elevationValue = String.format("%1$.0f", elevation);
        } catch (NumberFormatException e) {
            LoggerProvider.getLogger().e(tag,
                    "getElevationConverted :: elevation conversion error = "
                            + e);
        }
        return elevationValue;
    }

    /**
     * Three cases: null shows the placeholder, and an exact 0.0 shows the calm text; both come
     * with an empty unit label. Any other value is converted, rounded and shown with the unit
     * label, so a speed that converts to 0.3 shows as "0" plus the label, not as calm.
     */
    private void updateWindSpeed(final Double windSpeed) {
        String windSpeedStr = emptyStringStub;
        String unitsLabel = "";

        if(windSpeed != null ) {
            // Unboxes the Double for a numeric comparison, so -0.0 also counts as calm.
            if(windSpeed == 0.0) {
                windSpeedStr =  getContext().getString(R.string.cc_wind_speed_calm);
            } else {
                final double convertedSpeed = UnitsConversionUtils.getWindSpeedForUnits(windSpeed, windSpeedUnits);
                windSpeedStr =  String.format("%1$.0f", convertedSpeed);
                unitsLabel = windSpeedUnits.getLabel();
            }
        }
        getView().showWindSpeedInfo(windSpeedStr, unitsLabel);

    }
    /**
     * Gusts have no calm case, and the unit label is shown even when the value is the placeholder.
     */
    private void updateWindGustSpeed(final Double windGustSpeed) {
        String windSpeedStr = emptyStringStub;
        if (windGustSpeed != null) {
            double convertedSpeed = UnitsConversionUtils.getWindSpeedForUnits(windGustSpeed, windSpeedUnits);
            windSpeedStr = String.format("%1$.0f", convertedSpeed);
        }
        getView().showWindGustsSpeedInfo(windSpeedStr, windSpeedUnits.getLabel());

    }

    /**
     * Visibility is converted to the current distance unit and rounded to a whole number; the unit
     * label is always shown.
     */
    private void updateVisibility(final Double visibility) {
        String valueStr = emptyStringStub;

        if (visibility != null) {
            final String format =   "%1$.0f";
            final double convertedValue = UnitsConversionUtils.getDistanceForUnits(visibility,  distanceUnits);
            valueStr = String.format(format, convertedValue);

        }
        getView().showVisibility(valueStr, distanceUnits.getLabel());
    }

    /**
     * Inches of mercury keep two decimals and every other unit is rounded to a whole number, so
     * 29.921 inHg shows as "29.92" and a converted 1013.25 shows as "1013".
     */
    private void updatePressure(final Double pressure) {
        String valueStr = emptyStringStub;

        if ( pressure != null) {
            double convertedValue = UnitsConversionUtils.getPressureForUnits(pressure, pressureUnits);
            String pressureFormat =   "%1$.0f";
            if(pressureUnits == PressureUnits.IN_HG) {
                pressureFormat =   "%1$.2f";
            }
             valueStr = String.format(pressureFormat, convertedValue);
        }

        getView().showPressure(valueStr, pressureUnits.getLabel());

    }

    /**
     * Humidity is not converted; %% gives a literal percent sign, so 45.5 shows as "46%".
     */
    private void updateHumidityPercent(final Double valuePc) {
        String valueStr = emptyStringStub;

        if ( valuePc != null) {
            valueStr = String.format("%1$.0f%%", valuePc);

        }

        getView().showHumidity(valueStr);
    }

    /**
     * Converted to the current precipitation unit and shown with one decimal, so 0.26 becomes
     * "0.3".
     */
    private void updatePrecipLastHour(final Double precip1hr) {
        String valueStr = emptyStringStub;

        if ( precip1hr != null) {
            double precip = UnitsConversionUtils.getPrecipitationForUnits(precip1hr, precipitationAmountUnits);
            valueStr =   String.format("%.1f", precip);

        }

        getView().showPrecipitation1Hour(valueStr, precipitationAmountUnits.getLabel());
    }

    /**
     * Same conversion and one-decimal format as the last-hour amount.
     */
    private void updatePrecipToday(final Double precipToday) {

        String valueStr = emptyStringStub;

        if ( precipToday != null) {
            double precip = UnitsConversionUtils.getPrecipitationForUnits(precipToday, precipitationAmountUnits);
            valueStr =   String.format("%.1f", precip);

        }

        getView().showPrecipitationToday(valueStr, precipitationAmountUnits.getLabel());
    }
}
