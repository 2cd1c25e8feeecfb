/*
 * Defines the weather_stations table of station id, name, type and coordinates, and creates it in
 * a new database.
 */
package com.valdara.android.storm.location.database;

import android.database.sqlite.SQLiteDatabase;

public class WeatherStationsTableImpl implements ITable {

    public static final String TABLE_NAME = "weather_stations";

    public static final String COLUMN_ID = "_id";
    /**
     * station_id is a text value, separate from the autoincrement _id row key.
     */
    public static final String COLUMN_STATION_ID =  "station_id";
    public static final String COLUMN_NAME =  "station_name";
    public static final String COLUMN_TYPE =  "station_type";
    public static final String COLUMN_LAT =  "lat";
    public static final String COLUMN_LON =  "lon";

    /**
     * The float columns get REAL affinity in SQLite; with no unique constraint, the same station
     * id can be stored in several rows.
     */
    private static final String TABLE_CREATE =
            "create table " + TABLE_NAME + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_STATION_ID + " text, " +
                    COLUMN_NAME + " text, " +
                    COLUMN_TYPE + " integer, " +
                    COLUMN_LAT + " float, " +
                    COLUMN_LON + " float" +
            ");";

    @Override
    public void create(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        //TODO implement upgrade
    }

}
