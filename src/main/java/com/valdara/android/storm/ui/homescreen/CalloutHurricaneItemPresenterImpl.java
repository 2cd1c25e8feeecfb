/*
 * Builds the callout content for a tropical cyclone track that the user tapped on the map.
 * onItemRequested keeps the track positions that fall inside the tapped bounds and works out a
 * display name and the current type. Four listeners, registered in onStart and removed in onStop,
 * store the wind speed units, wind direction units, distance units and current location. Each
 * change to these inputs, and each new item, calls showHurricaneItemData. That method formats one
 * row per kept position and shows them only once speed units, distance units and a location with
 * coordinates are all present.
 */
package com.valdara.android.storm.ui.homescreen;

import android.content.Context;

import com.squareup.otto.Bus;
import com.valdara.android.storm.R;
import com.valdara.android.storm.app.DistanceUnits;
import com.valdara.android.storm.app.IDataHolder;
import com.valdara.android.storm.app.IDistanceUnitsSettings;
import com.valdara.android.storm.app.IWindDirectionUnitsSettings;
import com.valdara.android.storm.app.IWindSpeedUnitsSettings;
import com.valdara.android.storm.app.WindSpeedUnits;
import com.valdara.android.storm.location.database.dao.Location;
import com.valdara.android.storm.location.database.dao.LocationInfo;
import com.valdara.android.storm.utils.DateUtils;
import com.valdara.android.storm.utils.OverlayUtils;
import com.valdara.android.storm.utils.UnitsConversionUtils;
import com.valdara.android.weather.commons.MeasurementUnitsConverter;
import com.valdara.android.weather.commons.logging.LoggerProvider;
import com.valdara.android.weather.maplibrary.dataprovider.model.GeoObject;
import com.valdara.android.weather.maplibrary.dataprovider.model.Hurricane;
import com.valdara.android.weather.maplibrary.dataprovider.model.HurricanePosition;
import com.valdara.android.weather.maplibrary.model.GEOBounds;
import com.valdara.android.weather.maplibrary.model.GEOPoint;
import com.valdara.android.weather.maplibrary.util.MercatorProjectionUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Presenter implementation for Callout Tropical Cyclone Tracks cell
 *
 */

public class CalloutHurricaneItemPresenterImpl extends AbstractCalloutItemPresenter implements
        ICalloutHurricaneItemPresenter {

    /**
     * The fallback in showHurricaneItemData needs at least this many space-separated tokens in a
     * valid time: three for the date and three for the time.
     */
    private static final int HURRICANE_POSITION_DATE_TIME_PARTS = 6;
    /**
     * One formatter shared by every row and every refresh; its time zone and pattern are set again
     * before each format call, so earlier settings do not carry over.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat();
    /**
     * Used when the speed units are MPH; "#" prints no fraction digits, so 12.6 becomes "13".
     */
    private static final DecimalFormat decimalFormatWithoutNumberAfterDot = new DecimalFormat("#");
    /**
     * Used for every wind speed unit other than MPH.
     */
    private static final DecimalFormat decimalFormatWithOneNumberAfterDot = new DecimalFormat("#.1");
    /**
     * Pattern for the raw valid-time text of a position; it is parsed with Locale.US so month and
     * AM/PM names are read in English whatever the device locale is.
     */
    private final String sourceDateFormat = "MMM d, yyyy hh:mm aaa z";

    private final IWindSpeedUnitsSettings windSpeedUnitsSettings;
    private final IWindDirectionUnitsSettings windDirectionUnitsSettings;
    private final IDistanceUnitsSettings distanceUnitsSettings;
    private final IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener windSpeedUnitsSettingsListener;
    private final IWindDirectionUnitsSettings.IWindDirectionUnitsSettingsListener windDirectionUnitsSettingsListener;
    private final IDistanceUnitsSettings.IDistanceUnitsSettingsListener distanceUnitsSettingsListener;
    private final IDataHolder.IDataListener<LocationInfo> currentLocationInfoListener;
    private final IDataHolder<LocationInfo> currentLocationInfoHolder;

    /**
     * Positions of the current track that lie inside the tapped bounds; refilled on each
     * onItemRequested call and read by every later refresh.
     */
    private final List<HurricanePosition> positionsInClickedArea;

    /**
     * Last location from the holder; null until the holder reports one, and while null nothing is
     * shown.
     */
    private LocationInfo locationInfo;
    /**
     * Null until the distance settings listener first reports a value; showHurricaneItemData skips
     * while it is null.
     */
    private DistanceUnits distanceUnits;
    /**
     * Null until the speed settings listener first reports a value; showHurricaneItemData skips
     * while it is null.
     */
    private WindSpeedUnits windSpeedUnits;
    /**
     * Passed as-is to UnitsConversionUtils.getWindDirectionLabel, and the value 1 also adds the
     * movement speed to the label.
     */
    private int windDirectionUnits;
    private String hurricaneName;
    /**
     * Taken from the track position marked current, not from the tapped positions, so the header
     * icon follows the storm's present state.
     */
    private HurricanePosition.Type hurricaneType;

    public CalloutHurricaneItemPresenterImpl(Context context, Bus analyticsBus,
                                             IWindSpeedUnitsSettings windSpeedUnitsSettings,
                                             IWindDirectionUnitsSettings windDirectionUnitsSettings,
                                             IDistanceUnitsSettings distanceUnitsSettings,
                                             IDataHolder<LocationInfo> currentLocationInfoHolder) {
        // The listeners are created before any registration, so onStart can register them at once;
        // each one only updates a field and triggers a refresh.
        super(context, analyticsBus);
        this.windSpeedUnitsSettingsListener = new IWindSpeedUnitsSettings.IWindSpeedUnitsSettingsListener() {
            @Override
            public void onCurrentWindSpeedUnitsChanged(IWindSpeedUnitsSettings settings,
                                                       WindSpeedUnits units) {
                // An equal value skips the rebuild, so repeated notifications do not redraw the
                // same rows.
                if (units.equals(windSpeedUnits)) {
                    LoggerProvider.getLogger().w(tag, "onCurrentWindSpeedUnitsChanged :: units = " + units + ", "
                            + "skipping, given units are already applied");
                } else {
                    LoggerProvider.getLogger().d(tag, "onCurrentWindSpeedUnitsChanged :: units = " + units);
                    windSpeedUnits = units;
                    showHurricaneItemData();
                }
            }
        };
        this.windDirectionUnitsSettingsListener = new IWindDirectionUnitsSettings.
                IWindDirectionUnitsSettingsListener() {
            @Override
            public void onCurrentWindDirectionUnitsChanged(IWindDirectionUnitsSettings settings, int units) {
                // Compared as plain ints; the initial value 0 means a first report of 0 is skipped
                // and causes no refresh.
                if (windDirectionUnits == units) {
                    LoggerProvider.getLogger().w(tag, "onCurrentWindDirectionUnitsChanged :: units = " + units + ", "
                            + "skipping, given units are already applied");
                } else {
                    LoggerProvider.getLogger().d(tag, "onCurrentWindDirectionUnitsChanged :: units = " + units);
                    windDirectionUnits = units;
                    showHurricaneItemData();
                }
            }
        };
        this.distanceUnitsSettingsListener = new IDistanceUnitsSettings.IDistanceUnitsSettingsListener() {
            @Override
            public void onCurrentDistanceUnitsChanged(IDistanceUnitsSettings settings, DistanceUnits units) {
                if (units.equals(distanceUnits)) {
                    LoggerProvider.getLogger().w(tag, "onCurrentDistanceUnitsChanged :: units = " + units + ", "
                            + "skipping, distance units are already applied");
                } else {
                    LoggerProvider.getLogger().d(tag, "onCurrentDistanceUnitsChanged :: units = " + units);
                    distanceUnits = units;
                    showHurricaneItemData();
                }
            }
        };
        this.currentLocationInfoListener = new IDataHolder.IDataListener<LocationInfo>() {
            @Override
            public void onDataChanged(IDataHolder<LocationInfo> holder, LocationInfo data) {
                LoggerProvider.getLogger().d(tag, "onDataChanged :: holder = " +
                        holder + ", data = " + data);
                // The report is skipped only when both the old and the new value are non-null and
                // equal. A null report is stored, and the display then stops until a location
                // arrives again.
                if ((locationInfo != null) && (data != null) && locationInfo.equals(data)) {
                    LoggerProvider.getLogger().w(tag, "onDataChanged :: data = " +
                            data + ", skipping, already applied");
                } else {
                    locationInfo = data;
                    showHurricaneItemData();
                }
            }
        };
        // Created once and only cleared and refilled afterwards, so the list reference never
        // changes.
        this.positionsInClickedArea = new ArrayList<>();
        // The direction units start at 0 rather than null, which is why showHurricaneItemData does
        // not wait for them.
        windDirectionUnits = 0;

        this.windSpeedUnitsSettings = windSpeedUnitsSettings;
        this.windDirectionUnitsSettings = windDirectionUnitsSettings;
        this.distanceUnitsSettings = distanceUnitsSettings;
        this.currentLocationInfoHolder = currentLocationInfoHolder;
    }

    @Override
    public void onItemRequested(GeoObject item, GEOBounds clickedAreaBounds) {
        super.onItemRequested(item, clickedAreaBounds);
        final Hurricane hurricane = item.asHurricane();

        // Positions from the previous item are dropped before the new track is scanned.
        positionsInClickedArea.clear();
        // A single pass over all track positions does two jobs: it collects those inside the
        // tapped area and records the type of any position marked current. If several are marked
        // current, the last one wins; if none is, the type from an earlier request stays.
        for (HurricanePosition position : hurricane.getPositions()) {
            if (position.isInRegion(clickedAreaBounds)) {
                positionsInClickedArea.add(position);
            }

            if (position.isCurrent()) {
                hurricaneType = position.getType();
            }
        }

        // The name gets the storm type of the first tapped position as a prefix, then the track
        // name with only its first letter in upper case; for example, "sTORM" becomes "Storm".
        hurricaneName = "";
        if (!positionsInClickedArea.isEmpty()) {
            hurricaneName += positionsInClickedArea.get(0).getStormType() + " ";
        }
        hurricaneName += hurricane.getName().substring(0, 1).toUpperCase()
                + hurricane.getName().substring(1).toLowerCase();

        // The rows are rebuilt right away, but nothing appears until all required unit and
        // location values have arrived.
        showHurricaneItemData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached only while started. Unit or location changes that happen while
        // stopped are not seen, and no callbacks reach a presenter whose view is gone.
        windSpeedUnitsSettings.addWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
        windDirectionUnitsSettings.addWindDirectionUnitsSettingsListener(windDirectionUnitsSettingsListener);
        distanceUnitsSettings.addDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        currentLocationInfoHolder.addDataListener(currentLocationInfoListener);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Each listener added in onStart is removed here, so that settings and holder objects do
        // not keep calling a stopped presenter.
        windSpeedUnitsSettings.removeWindSpeedUnitsSettingsListener(windSpeedUnitsSettingsListener);
        windDirectionUnitsSettings.removeWindDirectionUnitsSettingsListener(windDirectionUnitsSettingsListener);
        distanceUnitsSettings.removeDistanceUnitsSettingsListener(distanceUnitsSettingsListener);
        currentLocationInfoHolder.removeDataListener(currentLocationInfoListener);
    }

    @Override
    protected ICalloutHurricaneItemView getView() {
        // The cast assumes the attached view implements ICalloutHurricaneItemView.
        return (ICalloutHurricaneItemView)super.getView();
    }

    /**
     * Each call builds every row again from the stored fields. The checks run in order, speed
     * units, then distance units, then location info, and the first missing input ends the call
     * with only a warning. Because the view is not cleared at that point, rows shown earlier stay
     * on screen.
     */
    private void showHurricaneItemData() {
        if (windSpeedUnits == null) {
            LoggerProvider.getLogger().w(tag, "showHurricaneItemData :: skipping, wind speed units are not set");
        } else if (distanceUnits == null) {
            LoggerProvider.getLogger().w(tag, "showHurricaneItemData :: skipping, distance units are not set");
        } else if (locationInfo == null) {
            LoggerProvider.getLogger().w(tag, "showHurricaneItemData :: skipping, location info is not set");
        } else {

            // Location info alone is not enough; its coordinates are needed for the distance
            // column.
            final Location location = locationInfo.getLocation();
            if (location == null) {
                LoggerProvider.getLogger().w(tag, "showHurricaneItemData :: skipping, location info does not have location data");
            } else {

                LoggerProvider.getLogger().d(tag, "showHurricaneItemData :: "
                        + "hurricaneName = " + hurricaneName
                        + ", hurricaneType = " + hurricaneType
                        + ", positionsInClickedArea = " + positionsInClickedArea
                        + ", locationInfo = " + locationInfo);

                // The rows keep the order of the track positions, and an empty tapped set gives an
                // empty list that is still sent to the view.
                List<ICalloutHurricaneItemView.HurricanePositionInfo> positionInfos =
                        new ArrayList<>(positionsInClickedArea.size());

                for (HurricanePosition position : positionsInClickedArea) {

                    // The raw text is also split on spaces ahead of time, so the fallback below
                    // can use its tokens if parsing fails.
                    String[] dateTime = position.getValidTime() != null
                            ? position.getValidTime().split(" ") : new String[0];
                    // "--" marks a field that could not be formatted and is what shows when the
                    // valid time is null and has no tokens.
                    String dateStr = "--";
                    String timeStr = "--";
                    try {
                        if (position.getValidTime() != null) {
                            // The "ET" zone text is changed to "EST" before parsing with
                            // sourceDateFormat. A parse failure leaves both fields at "--".
                            String sourceTimeStr = position.getValidTime().replace("ET","EST");
                            Date date = new SimpleDateFormat(sourceDateFormat,
                                    Locale.US).parse(sourceTimeStr);
                            // Parsed instants are shown in the device's current default time zone.
                            sdf.setTimeZone(TimeZone.getDefault());
                            sdf.applyPattern(getContext().getString(R.string.
                                    geo_callout_tropical_tracks_hurricane_date_format));
                            dateStr = sdf.format(date);
                            // DateUtils.chooseFormat picks between the 12-hour and 24-hour
                            // resource patterns, and the date and time are formatted from the same
                            // parsed instant.
                            sdf.applyPattern(DateUtils.chooseFormat(
                                    R.string.geo_callout_tropical_tracks_hurricane_time_format_12,
                                    R.string.geo_callout_tropical_tracks_hurricane_time_format_24,
                                    getContext()
                            ));
                            timeStr = sdf.format(date);
                        }
                    } catch (ParseException e) {
                        LoggerProvider.getLogger().e(tag, "showHurricaneItemData :: parsing failed");
                    }

                    // If either field is still "--", the raw tokens are used instead. Text shaped
                    // like sourceDateFormat, "MMM d, yyyy hh:mm aaa z", splits into six tokens:
                    // the date becomes "MMM d, yyyy" and the time "hh:mm aaa z". With fewer than
                    // six tokens, the "--" values stay.
                    if ("--".equals(dateStr) || "--".equals(timeStr)) {
                        LoggerProvider.getLogger().w(tag, "showHurricaneItemData :: " +
                                        "failed parsing position valid time = \""
                                        + position.getValidTime() + "\""
                        );
                        if (dateTime.length >= HURRICANE_POSITION_DATE_TIME_PARTS) {
                            dateStr = dateTime[0] + " "
                                    + dateTime[1] + " "
                                    + dateTime[2];
                            timeStr = dateTime[3] + " "
                                    + dateTime[4] + " "
                                    + dateTime[5];
                        }
                    }

                    // The user's point is built again for each row from the same location; only
                    // the position side of the distance changes.
                    GEOPoint locationGeoPoint =
                            GEOPoint.getInstance().init(location.getLatitude(),
                                    location.getLongitude()
                            );

                    double distanceToLocationMeters =
                            MercatorProjectionUtils.getDistanceMeters(
                                    position.getPosition(),
                                    locationGeoPoint
                            );

                    // The cardinal direction of the position is turned into degrees before it goes
                    // to the label helper, which also takes the selected direction units.
                    String windDirectionLabel = UnitsConversionUtils
                            .getWindDirectionLabel(getContext(),
                                    MeasurementUnitsConverter.cardinalToDegrees(position.getDirection()),
                                    windDirectionUnits
                            );

                    // The same format applies to the movement speed, the maximum winds and the
                    // gusts, so all speed values in a row show the same precision.
                    final DecimalFormat decimalFormat;
                    if (WindSpeedUnits.MPH == windSpeedUnits) {
                        decimalFormat = decimalFormatWithoutNumberAfterDot;
                    } else {
                        decimalFormat = decimalFormatWithOneNumberAfterDot;
                    }

                    // Wind direction units 1: append the movement speed to the label
                    if (1 == windDirectionUnits) {
                        windDirectionLabel += " "
                                + decimalFormat.format(UnitsConversionUtils
                                .getWindSpeedForUnits(position.getSpeed(), windSpeedUnits))
                                + " " + windSpeedUnits.getLabel();
                    }

                    // The distance goes from meters to miles and then into the selected distance
                    // units, and is rounded to a whole number before the unit label is added. The
                    // icon comes from the position's own type and whether it is current.
                    ICalloutHurricaneItemView.HurricanePositionInfo positionInfo =
                            new ICalloutHurricaneItemView.HurricanePositionInfo(
                            position.getStrength(),
                            windDirectionLabel,
                            decimalFormat.format(
                                    UnitsConversionUtils.getWindSpeedForUnits(
                                            position.getMaxWinds(),
                                            windSpeedUnits)
                            )
                                    + " " + windSpeedUnits.getLabel(),
                            decimalFormat.format(
                                    UnitsConversionUtils.getWindSpeedForUnits(position.getGusts(),
                                            windSpeedUnits)
                            ) + " " + windSpeedUnits.getLabel(),
                            dateStr,
                            timeStr,
                            Math.round(UnitsConversionUtils
                                    .getDistanceForUnits(
                                            MeasurementUnitsConverter
                                                    .convertMetersToMiles((float) distanceToLocationMeters),
                                            distanceUnits
                                    )
                            ) + " "
                                    + distanceUnits.getLabel(),
                            OverlayUtils.getHurricaneTypeDrawableResId(
                                    position.getType(),
                                    false,
                                    position.isCurrent()
                            ),
                            location.getName()
                    );
                    positionInfos.add(positionInfo);
                }

                // The header name and type are shared by all rows and sent together with them in
                // one call.
                getView().showHurricaneInfo(hurricaneName, hurricaneType, positionInfos);
            }
        }
    }
}
