/*
 * Defines the locations table, holding name, country, coordinates, zip code, type and update time,
 * and creates it in a new database.
 */
package com.valdara.android.storm.location.database;

import android.database.sqlite.SQLiteDatabase;

public class LocationTableImpl implements ITable {

    public static final String TABLE_NAME = "locations";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME =  "name";
    public static final String COLUMN_COUNTRY =  "country";
    public static final String COLUMN_LATITUDE =  "latitude";
    public static final String COLUMN_LONGITUDE =  "longitude";
    public static final String COLUMN_ZIPCODE =  "zip_code";
    public static final String COLUMN_TYPE =  "type";
    public static final String COLUMN_TIMESTAMP =  "last_update";

    private static final String UNIQUE_KEY = "tbl_locations_unique";

    /**
     * Table constraint making name, latitude, longitude and type unique together, so a second row
     * with the same four values fails with a constraint error. SQLite treats NULLs as distinct
     * here, so rows with a null in any of these columns never collide.
     */
    private static final String UNIQUE_KEY_CREATE =
            "CONSTRAINT " + '\"' + UNIQUE_KEY + '\"' + " UNIQUE (" +
                    '\"' + COLUMN_NAME + '\"' + " ASC, " +
                    '\"' + COLUMN_LATITUDE + '\"' + " ASC, " +
                    '\"' + COLUMN_LONGITUDE + '\"' + " ASC, " +
                    '\"' + COLUMN_TYPE + '\"' +" ASC)";

    /**
     * The constraint must follow all column definitions, hence the comma after the timestamp
     * column.
     */
    private static final String TABLE_CREATE =
            "create table " + TABLE_NAME + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_NAME + " text, " +
                    COLUMN_COUNTRY + " text, " +
                    COLUMN_LATITUDE + " real, " +
                    COLUMN_LONGITUDE + " real, " +
                    COLUMN_ZIPCODE + " text, " +
                    COLUMN_TYPE + " integer, " +
                    COLUMN_TIMESTAMP + " integer, " +
                    UNIQUE_KEY_CREATE +
            ");";

    @Override
    public void create(SQLiteDatabase database) {
        database.execSQL(TABLE_CREATE);
    }

    @Override
    public void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        //TODO implements update
    }

}
