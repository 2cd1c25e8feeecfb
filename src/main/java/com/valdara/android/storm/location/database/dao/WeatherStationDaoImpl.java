/*
 * Maps rows of the weather_stations table to WeatherStation objects and back. parseRow builds a
 * station from the columns named in getColumnsForRequest, and saveStation chooses between insert
 * and update by whether the station still has the unpersisted id. The public methods each open and
 * close their own database from the helper and log SQLiteException instead of throwing it. The
 * package-private retrieve works on a database the caller already holds and lets the exception
 * propagate, which is how LocationInfoDaoImpl loads stations while it reads its own rows.
 */
package com.valdara.android.storm.location.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdara.android.storm.location.database.Constants;
import com.valdara.android.weather.commons.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WeatherStationDaoImpl extends AbstractDao<WeatherStation> {

    private static final String TAG = WeatherStationDaoImpl.class.getSimpleName();

    public WeatherStationDaoImpl(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    protected WeatherStation parseRow(SQLiteDatabase database, Cursor cursor) {
        // Columns are found by name, so each name read here must appear in getColumnsForRequest.
        int _id =  cursor.getInt(cursor.getColumnIndex("_id"));
        String stationId = cursor.getString(cursor.getColumnIndex("station_id"));
        String name = cursor.getString(cursor.getColumnIndex("station_name"));
        int typeId = cursor.getInt(cursor.getColumnIndex("station_type"));
        double lat = cursor.getDouble(cursor.getColumnIndex("lat"));
        double lon = cursor.getDouble(cursor.getColumnIndex("lon"));

        // A station_type value other than 1 or 2 yields a null type.
        WeatherStation.Type type = WeatherStation.Type.valueOf(typeId);
        WeatherStation station = new WeatherStation(_id, stationId, name, type, lat, lon);
        return station;
    }

    @Override
    protected String getTablesForRequest() {
        return "weather_stations";
    }

    @Override
    protected String[] getColumnsForRequest() {
        String[] projection = {"_id"
                , "station_name"
                , "station_id"
                , "station_type"
                , "lat"
                , "lon"
        };
        return projection;
    }

    @Override
    public int persist(WeatherStation weatherStation) {
        LoggerProvider.getLogger().d(TAG, "persist :: weatherStation = " + weatherStation);
        // Stays -1 when opening the database or saving throws.
        long rowId = -1;
        SQLiteDatabase database = null;

        try {
            database = getDbHelper().getWritableDatabase();
            // When saveStation inserts, it also sets the new id on the station.
            rowId = saveStation(database, weatherStation);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during persisting weather station. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return (int)rowId;
    }

    @Override
    public int persist(Collection<WeatherStation> weatherStations) {
        LoggerProvider.getLogger().d(TAG, "persist :: weatherStations = " + weatherStations);
        // The count starts at 0, so it returns the number of stations saved, e.g. 3
        // stations give 3 and an empty collection gives 0.
        int rowsCount = 0;
        // One database serves the whole loop; a SQLiteException stops it, stations saved before it
        // stay saved, and the returned count covers only those.
        SQLiteDatabase database = null;
        try {
            database = getDbHelper().getWritableDatabase();
            for (WeatherStation weatherStation : weatherStations) {
                saveStation(database, weatherStation);
                rowsCount++;
            }
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during persisting weather station. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return rowsCount;
    }

    @Override
    public WeatherStation retrieve(int id) {
        String selection = "_id=?";
        String[] selectionArgs = {Integer.toString(id)};
        WeatherStation weatherStation = null;
        SQLiteDatabase database = null;
        // The list starts empty, so a read error leaves it empty and the method returns null.
        List<WeatherStation> retrievedStations = new ArrayList<WeatherStation>();
        try {
            database = dbHelper.getReadableDatabase();
            retrievedStations = loadRows(database, selection, selectionArgs, null);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }

        if (!retrievedStations.isEmpty()) {
            weatherStation = retrievedStations.get(0);
        }
        return weatherStation;
    }


    /**
     * Works on the caller's open database and neither closes it nor catches SQLiteException, so
     * the caller owns both the connection and the error handling.
     */
    WeatherStation retrieve(SQLiteDatabase database, int id) throws SQLiteException {
        String selection = "_id=?";
        String[] selectionArgs = {Integer.toString(id)};
        WeatherStation weatherStation = null;
        List<WeatherStation> retrievedStations = new ArrayList<WeatherStation>();
        retrievedStations = loadRows(database, selection, selectionArgs, null);
        if (!retrievedStations.isEmpty()) {
            weatherStation = retrievedStations.get(0);
        }
        return weatherStation;
    }

    @Override
    public List<WeatherStation> retrieve() {
        SQLiteDatabase database = null;
        // Starts empty so a read error returns an empty list; no selection or ordering is passed,
        // so every row is loaded.
        List<WeatherStation> retrievedStations = new ArrayList<WeatherStation>();
        try {
            database = dbHelper.getReadableDatabase();
            retrievedStations = loadRows(database, null, null, null);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return retrievedStations;
    }

    @Override
    public void remove(WeatherStation weatherStation) {
        LoggerProvider.getLogger().d(TAG, "remove :: weatherStation = " + weatherStation);
        SQLiteDatabase database = null;

        // A null station is ignored; otherwise only the row with its id is deleted, and the object
        // keeps that id.
        if (weatherStation != null) {
            try {
                database = getDbHelper().getWritableDatabase();
                String selection = "_id=?";
                String[] selectionArgs = {Integer.toString(weatherStation.getId())};

                database.delete("weather_stations", selection, selectionArgs);
            } catch (SQLiteException e) {
                LoggerProvider.getLogger()
                        .e(TAG, "persist :: error during removing weather station. Error = " + e.getMessage());
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    private long saveStation(SQLiteDatabase db, WeatherStation station) throws SQLiteException {
        // The station's type must be set, since its numeric id is read for station_type.
        ContentValues cv = new ContentValues();
        cv.put("station_id", station.getStationId());
        cv.put("station_name", station.getName());
        cv.put("station_type", station.getType().getId());
        cv.put("lat", station.getLat());
        cv.put("lon", station.getLon());
        long rowId;
        // An unsaved station is inserted and given the new row id; SQLiteDatabase.insert returns
        // -1 on failure, and that becomes its id. Otherwise the row with its id is updated and
        // that id is returned even if no row matched.
        if (station.getId() == Constants.UNPERSISTED_INSTANCE_ID) {
            LoggerProvider.getLogger().d(TAG, "persist :: inserting... ");
            rowId = db.insert("weather_stations", null, cv);
            station.setId((int) rowId);
        } else {
            LoggerProvider.getLogger().d(TAG, "persist :: updating... ");
            rowId = station.getId();
            db.update("weather_stations", cv, "_id=?"
                    , new String[]{Integer.toString(station.getId())});
        }
        return rowId;
    }
}
