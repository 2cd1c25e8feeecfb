/*
 * Defines the location_info table, with its column names public for queries, and creates it when
 * the database is first built.
 */
package com.valdara.android.storm.location.database;

import android.database.sqlite.SQLiteDatabase;

public class LocationInfoTableImpl implements ITable {

    public static final String TABLE_NAME = "location_info";

    /**
     * Declared integer primary key autoincrement, so SQLite assigns a growing id that is not
     * reused for this table.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LOCATION_ID =  "location_id";
    public static final String COLUMN_PWS_ID =  "station_id";
    public static final String COLUMN_NICKNAME =  "nickname";
    public static final String COLUMN_TYPE =  "type";
    public static final String COLUMN_PWS_STRATEGY =  "station_strategy";
    public static final String COLUMN_POSITION =  "position";
    public static final String COLUMN_TIMESTAMP =  "last_update";

    /**
     * All columns except _id are nullable and carry no uniqueness, so the same location id can
     * appear in more than one row.
     */
    private static final String TABLE_CREATE =
            "create table " + TABLE_NAME + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_LOCATION_ID + " integer, " +
                    COLUMN_PWS_ID + " integer, " +
                    COLUMN_NICKNAME + " text, " +
                    COLUMN_TYPE + " integer, " +
                    COLUMN_PWS_STRATEGY + " integer, " +
                    COLUMN_POSITION + " integer, " +
                    COLUMN_TIMESTAMP + " integer" +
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
