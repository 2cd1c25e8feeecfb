/*
 * Keeps a precipitation-alert result for the current location. It gathers four inputs through
 * listeners: location, alerting distance range, alerting level and distance units. Once all four
 * are known, it asks a precipitation analyser to scan a radius around the location for
 * reflectivity at or above the level's minimum dBZ. The analyser reports back through a listener,
 * which stores the result, or null on failure, with setData. The four inputs are written under
 * stateSyncObject, and doUpdateData copies them under the same lock before using them. The data
 * lives for five minutes.
 */
package com.valdara.android.storm.app;

import android.content.Context;

import com.valdara.android.storm.R;
import com.valdara.android.storm.app.config.AppConfig;
import com.valdara.android.storm.app.config.MapLayersAndOverlaysDefinitionsConfig;
import com.valdara.android.storm.app.config.RasterLayersConfig;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.precipalerts.IPrecipitationAnalyser;
import com.valdara.android.storm.precipalerts.PrecipitationAlertInfo;
import com.valdara.android.storm.precipalerts.PrecipitationAnalyserImpl;
import com.valdara.android.storm.utils.alert.PushNotificationAlertingUtils;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.concurrent.TimeUnit;

public class PrecipitationAlertManager extends AbstractDataManager<PrecipitationAlertInfo> implements IDataManager<PrecipitationAlertInfo> {

    private final IPrecipitationAnalyser precipitationAnalyser;
    private final IDataHolder<LocationInfo> currentLocationHolder;
    private final IPrecipitationAlertingSettings precipAlertingSettings;
    private final IDistanceUnitsSettings distanceUnitsSettings;

    /**
     * Guards locationInfo, currentPrecipAlertingLevel, currentPrecipAlertingDistanceRange and
     * distanceUnits, which listener callbacks write and doUpdateData reads.
     */
    private final Object stateSyncObject = new Object();
    private Context appContext;

    private LocationInfo locationInfo;
    private PrecipitationAlertingLevel currentPrecipAlertingLevel;
    /**
     * -1 means no distance range has been received yet. Both doUpdateData and
     * updatePrecipitationAlertInfoIfPossible treat it as unset.
     */
    private int currentPrecipAlertingDistanceRange = -1;
    private DistanceUnits distanceUnits;

    public PrecipitationAlertManager(final Context appContext,
                          final AppConfig appConfig,
                          final RasterLayersConfig rasterLayersConfig,
                          final MapLayersAndOverlaysDefinitionsConfig mapLayersAndOverlaysDefinitionsConfig,
                          final IDataHolder<LocationInfo> currentLocationHolder,
                          final IPrecipitationAlertingSettings precipAlertingSettings,
                          final IDistanceUnitsSettings distanceUnitsSettings) {
        this.appContext = appContext;
        // The analyser is built and started before any listener is registered. Registration can
        // call back straight away: the precipitation level settings notify a listener the first
        // time it is added. That callback can reach updateData and the analyser.
        precipitationAnalyser = new PrecipitationAnalyserImpl(appContext,
                appConfig,
                rasterLayersConfig,
                mapLayersAndOverlaysDefinitionsConfig,
                R.raw.precip_hd64_level_palette
                );
        precipitationAnalyser.onCreate();
        precipitationAnalyser.addPrecipitationAnalysisListener(precipitationAnalysisListener);

        this.currentLocationHolder = currentLocationHolder;
        // Registered only after the analyser exists, because a location update clears the data and
        // may start an analysis.
        this.currentLocationHolder.addDataListener(currentLocationListener);

        this.precipAlertingSettings = precipAlertingSettings;
        this.distanceUnitsSettings = distanceUnitsSettings;

        this.precipAlertingSettings.addAlertingDistanceSettingsListener(precipitationAlertingDistanceListener);
        this.precipAlertingSettings.addPrecipitationAlertingLevelSettingsListener(precipitationAlertingLevelListener);
        this.distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
    }

    /**
     * Stops any analysis the analyser is running, in addition to the base class's polling.
     */
    @Override
    public void stopDataPolling() {
        precipitationAnalyser.stopAnalysis();
        super.stopDataPolling();
    }

    @Override
    long getDataTimeToLiveMillis() {
        // Five minutes, which is 300000 ms.
        return TimeUnit.MINUTES.toMillis(5);
    }

    @Override
    void doUpdateData() {
        LocationInfo locationInfo;
        DistanceUnits _distanceUnits;
        int _currentPrecipAlertingDistanceRange;
        PrecipitationAlertingLevel _currentPrecipAlertingLevel;

        // All four inputs are copied together under the lock, so the checks and the analyze call
        // below use one set of values even if a listener changes a field meanwhile.
        synchronized (stateSyncObject) {
            locationInfo = this.locationInfo;
            _distanceUnits = this.distanceUnits;
            _currentPrecipAlertingDistanceRange = this.currentPrecipAlertingDistanceRange;
            _currentPrecipAlertingLevel = this.currentPrecipAlertingLevel;
        }

        if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: skipping, location info if null");
            return;
        }
        final Location location = locationInfo.getLocation();
        if (location == null) {
            LoggerProvider.getLogger().w(tag, "doUpdateData :: locationInfo = " + locationInfo + "; skipping, location is null");
            return;
        }
        if (_distanceUnits == null) {
            LoggerProvider.getLogger().e(tag, "doUpdateData :: skipping, distance units are not set");
            return;
        }
        if (_currentPrecipAlertingLevel == null) {
            LoggerProvider.getLogger().e(tag, "doUpdateData :: skipping, alerting level is not set");
            return;
        }
        if (-1 == _currentPrecipAlertingDistanceRange) {
            LoggerProvider.getLogger().e(tag, "doUpdateData :: skipping, alerting distance is not set");
            return;
        }
        // Listeners are told that loading started only after every check passes, so a skipped
        // update sends no loading signal.
        notifyListenersLoadingStarted();

        // The stored range is turned into a distance in the current units by
        // getAlertingRangeDistanceValue, then converted to meters for the radius. The threshold is
        // the level's minimum dBZ, for example 30 for MODERATE. The outcome is delivered to
        // precipitationAnalysisListener rather than returned here.
        precipitationAnalyser.analyze(location.getLatitude(),
                location.getLongitude(),
                _distanceUnits.metersValueOf(PushNotificationAlertingUtils.getAlertingRangeDistanceValue (appContext, _distanceUnits, _currentPrecipAlertingDistanceRange)),
                _currentPrecipAlertingLevel.getMinDbz());
    }

    /**
     * Repeats the four presence checks on the fields, so updateData is requested only once every
     * input has arrived. doUpdateData checks its own locked copy again before analysing.
     */
    private void updatePrecipitationAlertInfoIfPossible() {
        if (locationInfo == null) {
            LoggerProvider.getLogger().e(tag, "updatePrecipitationAlertInfoIfPossible :: skipping, location info is not set");
            return;
        }
        if (currentPrecipAlertingLevel == null) {
            LoggerProvider.getLogger().e(tag, "updatePrecipitationAlertInfoIfPossible :: skipping, alerting level is not set");
            return;
        }
        if (-1 == currentPrecipAlertingDistanceRange) {
            LoggerProvider.getLogger().e(tag, "updatePrecipitationAlertInfoIfPossible :: skipping, alerting distance is not set");
            return;
        }
        if (distanceUnits == null) {
            LoggerProvider.getLogger().e(tag, "updatePrecipitationAlertInfoIfPossible :: skipping, distance units are not set");
            return;
        }
        LoggerProvider.getLogger().d(tag, "updatePrecipitationAlertInfoIfPossible :: "
                + "locationInfo = " + locationInfo
                + ", currentPrecipAlertingLevel = " + currentPrecipAlertingLevel
                + ", currentPrecipAlertingDistanceRange = " + currentPrecipAlertingDistanceRange
                + ", distanceUnits = " + distanceUnits
        );
        updateData();
    }

    /**
     * Any change of location clears the current result first, so an alert for the previous
     * location is not kept while the new one is computed.
     */
    private final IDataHolder.IDataListener<LocationInfo> currentLocationListener = new IDataHolder.IDataListener<LocationInfo>() {

        @Override
        public void onDataChanged(final IDataHolder<LocationInfo> holder, final LocationInfo locationInfo) {
            LoggerProvider.getLogger().d(tag, "onDataChanged :: locationInfo = " + locationInfo);
            synchronized (stateSyncObject) {
                PrecipitationAlertManager.this.locationInfo = locationInfo;
            }
            // invalidate data and update precipitation alert information
            setData(null);
            updatePrecipitationAlertInfoIfPossible();
        }

    };

    /**
     * The distance value is stored exactly as received. A value of -1 would leave the range unset,
     * and no analysis would run.
     */
    private final IAlertingSettings.IAlertingDistanceListener precipitationAlertingDistanceListener = new IAlertingSettings.IAlertingDistanceListener() {

        @Override
        public void onAlertingDistanceChanged(final IAlertingSettings settings, final int alertingDistanceValue) {
            LoggerProvider.getLogger().d(tag, "onAlertingDistanceChanged :: settings = " + settings
                    + ", distance = " + alertingDistanceValue);
            synchronized (stateSyncObject) {
                currentPrecipAlertingDistanceRange = alertingDistanceValue;
            }
            updatePrecipitationAlertInfoIfPossible();
        }

    };

    private final IPrecipitationAlertingSettings.IPrecipitationAlertingLevelListener precipitationAlertingLevelListener = new IPrecipitationAlertingSettings.IPrecipitationAlertingLevelListener() {

        @Override
        public void onPrecipitationAlertingLevelChanged(final IPrecipitationAlertingSettings settings, final PrecipitationAlertingLevel precipitationAlertingLevel) {
            LoggerProvider.getLogger().d(tag, "onPrecipitationAlertingLevelChanged :: settings = " + settings
                    + ", level = " + precipitationAlertingLevel);
            synchronized (stateSyncObject) {
                currentPrecipAlertingLevel = precipitationAlertingLevel;
            }
            updatePrecipitationAlertInfoIfPossible();
        }

    };

    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {

        @Override
        public void onCurrentDistanceUnitsChanged(final IDistanceUnitsSettings settings, final DistanceUnits distanceUnits) {
            LoggerProvider.getLogger().d(tag, "onCurrentDistanceUnitsChanged :: settings = " + settings
                    + ", units = " + distanceUnits);
            synchronized (stateSyncObject) {
                PrecipitationAlertManager.this.distanceUnits = distanceUnits;
            }
            updatePrecipitationAlertInfoIfPossible();
        }

    };

    /**
     * A successful analysis replaces the data. A failed one sets it to null, so an earlier result
     * does not stay after a failed run.
     */
    private final IPrecipitationAnalyser.IPrecipitationAnalysisListener precipitationAnalysisListener =
            new IPrecipitationAnalyser.IPrecipitationAnalysisListener() {

                @Override
                public void onPrecipitationAnalysisSucceeded(final IPrecipitationAnalyser precipitationAnalyser, final PrecipitationAlertInfo precipitationAlertInfo) {
                    LoggerProvider.getLogger().d(tag, "onPrecipitationAnalysisSucceeded :: precipitationAnalyser = "
                            + precipitationAnalyser
                            + ", precipitationAlertInfo = " + precipitationAlertInfo);
                    setData(precipitationAlertInfo);
                }

                @Override
                public void onPrecipitationAnalysisFailed(final IPrecipitationAnalyser precipitationAnalyser) {
                    LoggerProvider.getLogger().d(tag, "onPrecipitationAnalysisFailed :: precipitationAnalyser = "
                            + precipitationAnalyser);
                    setData(null);
                }
            };
}
