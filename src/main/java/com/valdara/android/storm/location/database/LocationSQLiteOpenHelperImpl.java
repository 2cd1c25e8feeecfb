/*
 * Opens location.db through one process-wide helper and hands schema creation and upgrades to each
 * registered table in turn.
 */
package com.valdara.android.storm.location.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationSQLiteOpenHelperImpl extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "location.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is lower than this, so raising it
     * runs every table's upgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static LocationSQLiteOpenHelperImpl instance = null;

    /**
     * Synchronized so that concurrent first calls create only one helper; the context from the
     * first call is the one kept for all later calls.
     */
    public static synchronized LocationSQLiteOpenHelperImpl getInstance(Context context) throws SQLException {
        if (instance == null) {
            instance = new LocationSQLiteOpenHelperImpl(context);
        }

        return instance;
    }

    private List<ITable> tables;

    private LocationSQLiteOpenHelperImpl(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // List order is the order in which tables are created and upgraded.
        tables = new ArrayList<>();
        tables.add(new LocationTableImpl());
        tables.add(new WeatherStationsTableImpl());
        tables.add(new LocationInfoTableImpl());
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (ITable table : tables) {
            table.create(database);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (ITable table : tables) {
            table.upgrade(database, oldVersion, newVersion);
        }
    }
}
