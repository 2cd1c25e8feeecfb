/*
 * Static entry point that hands out a new builder for each kind of map data item and for the two
 * collection types, keeping the package-private builder classes behind their public interfaces.
 * The private constructor prevents instances. Every method returns a fresh builder, so callers
 * never share builder state and can reset and reuse the one they hold.
 */
package com.valdara.android.weather.maplibrary.dataprovider.model;

public class GeoDataItemsFactory {
    /**
     * No instances exist; all access goes through the static methods.
     */
    private GeoDataItemsFactory() {
    }

    public static BuoyBuilder createBuoyBuilder() {
        return new BuoyBuilderImpl();
    }

    public static EarthquakeBuilder createEarthquakeBuilder() {
        return new EarthquakeBuilderImpl();
    }

    /**
     * Two storm cell variants are offered: plain cells from StormCellBuilderImpl, and EWSD cells
     * from EWSDStormCellBuilderImpl, which add an icon and a type.
     */
    public static StormCellBuilder createStormCellBuilder() {
        return new StormCellBuilderImpl();
    }

    public static EWSDStormCellBuilder createEWSDStromCellBuilder() {
        return new EWSDStormCellBuilderImpl();
    }

    public static TideBuilder createTideBuilder() {
        return new TideBuilderImpl();
    }

    public static TrafficIncidentBuilder createTrafficIncidentBuilder() {
        return new TrafficIncidentBuilderImpl();
    }

    public static CoastalPolygonBuilder createCoastalPolygonBuilder(){
        return new CoastalPolygonBuilderImpl();
    }

    public static WatchWarningPolygonBuilder createWatchWarningPolygonBuilder(){
        return new WatchWarningPolygonBuilderImpl();
    }

    public static HurricaneForecastConePolygonBuilder createHurricaneForecastConePolygonBuilder() {
        return new HurricaneForecastConePolygonBuilderImpl();
    }

    public static HurricanePositionBuilder createHurricanePositionBuilder() {
        return new HurricanePositionBuilderImpl();
    }

    public static HurricaneTrackPolylineBuilder createHurricaneTrackPolylineBuilder() {
        return new HurricaneTrackPolylineBuilderImpl();
    }

    /**
     * The hurricane builder accepts positions, a track polyline and a forecast cone, which callers
     * build first with the three preceding methods.
     */
    public static HurricaneBuilder createHurricaneBuilder(){
        return new HurricaneBuilderImpl();
    }

    public static TropicalModelTrackBuilder createTropicalModelBuilder() {
        return new TropicalModelTrackBuilderImpl();
    }

    public static WeatherFrontBuilder createWeatherFrontBuilder() {
        return new WeatherFrontBuilderImpl();
    }

    public static PressureCenterBuilder createPressureCenterBuilder() {
        return new PressureCenterBuilderImpl();
    }

    public static LightningBuilder createLightingBuilder() {
        return new LightningBuilderImpl();
    }

    public static PersonalWeatherStationBuilder createPersonalWeatherStationBuilder() {
        return new PersonalWeatherStationBuilderImpl();
    }

    public static GeoDataCollectionBuilder createGeoDataCollectionBuilder() {
        return new GeoDataCollectionBuilderImpl();
    }

    /**
     * The declutterable variant yields collections whose contents can be limited per zoom level
     * once prepared.
     */
    public static DeclutterableGeoDataCollectionBuilder createDeclutterableGeoDataCollectionBuilder() {
        return new DeclutterableGeoDataCollectionBuilderImpl();
    }
}
