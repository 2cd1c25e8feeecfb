/*
 * Stores and loads saved-location entries in the location_info table, each pointing to a row in
 * the location table and optionally to one in the weather_stations table. Reads go through
 * loadRows, which calls parseRow per row, and parseRow uses the same open database to load the
 * linked Location and WeatherStation through the two helper DAOs. Saving runs the other way: the
 * Location is saved first to get its id, then the station, then the location_info row is inserted
 * or updated depending on whether the entry already has an id. The public methods open a database
 * from the shared helper for each read or write and close it before returning.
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
import java.util.Date;
import java.util.List;

public class LocationInfoDaoImpl extends AbstractDao<LocationInfo> implements ILocationInfoDao {

    private static final String TAG = LocationInfoDaoImpl.class.getSimpleName();

    /**
     * Both helper DAOs are built on the same SQLiteOpenHelper, so parseRow can hand them the
     * database it is already reading from instead of opening another one.
     */
    private LocationDaoImpl locationDAO;
    private WeatherStationDaoImpl weatherStationDAO;

    public LocationInfoDaoImpl(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
        this.locationDAO = new LocationDaoImpl(dbHelper);
        this.weatherStationDAO = new WeatherStationDaoImpl(dbHelper);
    }

    @Override
    protected LocationInfo parseRow(SQLiteDatabase database, Cursor cursor) {
        // Columns are looked up by name, so the order in getColumnsForRequest does not matter, but
        // every name read here must be in that projection.
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        int locationId = cursor.getInt(cursor.getColumnIndex("location_id"));
        int stationId = cursor.getInt(cursor.getColumnIndex("station_id"));
        int stationStrategy = cursor.getInt(cursor.getColumnIndex("station_strategy"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int position = cursor.getInt(cursor.getColumnIndex("position"));
        String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        // The linked rows are loaded on the database passed in by loadRows; that database stays
        // owned and closed by the caller.
        Location location = locationDAO.retrieve(database, locationId);
        // A station_id of 0 is taken to mean no station is attached, so the entry gets a null
        // WeatherStation and no lookup is made.
        WeatherStation weatherStation = (stationId != 0)
                ? weatherStationDAO.retrieve(database, stationId)
                : null;
        LocationInfo navPoint = new LocationInfo(id, location, weatherStation, nickname, type, stationStrategy, position);
        return navPoint;
    }

    @Override
    protected String getTablesForRequest() {
        return "location_info";
    }

    @Override
    protected String[] getColumnsForRequest() {
        // This must list every column parseRow reads; last_update is written by persist and used
        // for ordering but is not read back into the object.
        String[] projection = {
                "_id"
                , "location_id"
                , "station_id"
                , "station_strategy"
                , "type"
                , "nickname"
                , "position"
        };
        return projection;
    }

    @Override
    public LocationInfo getByLocation(Location location) {
        // Stays null when the location cannot be matched to a stored id, when no entry references
        // it, or when the read fails.
        LocationInfo locationInfo = null;
        // An unsaved location is searched among the cached locations first, and the found id is
        // written back onto the caller's object.
        if (location.getId() == Constants.UNPERSISTED_INSTANCE_ID) {
            // a location without an id may still be among the cached locations
            long locationId = locationDAO.findLocationId(location);
            if (locationId != Constants.UNPERSISTED_INSTANCE_ID) {
                location.setId((int) locationId);
            }
        }

        // The id is checked again because the lookup above may have failed and left it unsaved, in
        // which case null is returned.
        if (location.getId() != Constants.UNPERSISTED_INSTANCE_ID) {
            String selection = "location_id = ? ";
            String[] selectionArgs = {Integer.toString(location.getId())};
            List<LocationInfo> loadedLocationInfos = null;
            SQLiteDatabase database = null;
            try {
                database = dbHelper.getReadableDatabase();
                // The query passes no ordering and only the first row is kept below, so with
                // several entries for one location the one returned depends on SQLite's row order;
                // on a read error the list stays null.
                loadedLocationInfos = loadRows(database, selection, selectionArgs, null);
            } catch (SQLiteException e) {
                LoggerProvider.getLogger()
                        .e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
            } finally {
                if (database != null) {
                    database.close();
                }
            }

            if (loadedLocationInfos != null && !loadedLocationInfos.isEmpty()) {
                locationInfo = loadedLocationInfos.get(0);
            }
        }
        return locationInfo;
    }

    @Override
    public List<LocationInfo> retrieveSavedLocations() {
        List<LocationInfo> locationInfos = null;
        String selection = null;
        String[] selectionArgs = null;
        // Saved locations are sorted by their position column; a read error returns null rather
        // than an empty list.
        String orderBy = generateOrderBy(ORDER_BY_FIXED_POSITION);
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            // A null selection loads every row of the table.
            locationInfos = loadRows(database, selection, selectionArgs, orderBy);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return locationInfos;
    }

    @Override
    public int persist(LocationInfo locationInfo) {
        // -1 is returned when the entry is null, when its Location could not be saved, or when an
        // insert throws before a row id is known.
        long rowId = -1;
        if (locationInfo != null) {
            LoggerProvider.getLogger().d(TAG, "persist :: locationInfo = " + locationInfo);
            // The Location is saved first because its row id fills the location_id column; if that
            // save returns the unpersisted id, nothing else is written.
            int locationId = locationDAO.persist(locationInfo.getLocation());
            if (locationId != Constants.UNPERSISTED_INSTANCE_ID) {
                if (locationInfo.getId() == Constants.UNPERSISTED_INSTANCE_ID) {
                    // the same location may already be saved, reuse the stored entry in that case
                    LocationInfo sameLocationInfo = getByLocation(locationInfo.getLocation());
                    if (sameLocationInfo != null) {
                        locationInfo = sameLocationInfo;
                    }
                }

                WeatherStation weatherStation = locationInfo.getWeatherStation();
                // The station is saved before the row so its id is known; station_id is only put
                // into the values when a station exists.
                int weatherStationId = -1;
                if (weatherStation != null) {
                    weatherStationId = weatherStationDAO.persist(locationInfo.getWeatherStation());
                }

                ContentValues values = new ContentValues();
                values.put("location_id", locationId);
                values.put("nickname", locationInfo.getNickname());
                values.put("type", locationInfo.getType());
                // Quick location entries always get position -1, whatever position they carry.
                values.put("position", locationInfo.getType() == LocationInfo.QUICK_LOCATION
                        ? -1 : locationInfo.getPosition());
                // Set to the current time in milliseconds on every insert or update, which is what
                // retrieve() sorts by, newest first.
                values.put("last_update", new Date().getTime());
                values.put("station_strategy", locationInfo.getStationStrategy());
                if (weatherStation != null) {
                    values.put("station_id", weatherStationId);
                }
                SQLiteDatabase db = null;

                try {
                    db = getDbHelper().getWritableDatabase();
                    // An unsaved entry is inserted and given the new row id; SQLiteDatabase.insert
                    // returns -1 when the insert fails, and that -1 is then set on the entry and
                    // returned.
                    if (locationInfo.getId() == Constants.UNPERSISTED_INSTANCE_ID) {
                        LoggerProvider.getLogger().d(TAG, "persist :: inserting... ");
                        rowId = db.insert("location_info", null, values);
                        locationInfo.setId((int) rowId);
                    } else {
                        LoggerProvider.getLogger().d(TAG, "persist :: updating... ");
                        // For an update the existing id is returned whatever update reports, so it
                        // is returned even when no row matches.
                        rowId = locationInfo.getId();
                        db.update("location_info", values
                                , "_id=?"
                                , new String[] {Integer.toString(locationInfo.getId())});
                    }

                } catch (SQLiteException e) {
                    LoggerProvider.getLogger()
                            .e(TAG, "persist :: error during removing locationInfo. Error = " + e.getMessage());
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        }
        return (int) rowId;
    }

    @Override
    public int persist(Collection<LocationInfo> locationInfos) {
        LoggerProvider.getLogger().d(TAG, "persist :: locationInfos = " + locationInfos);
        int rowsCount = 0;
        for (LocationInfo locationInfo : locationInfos) {
            persist(locationInfo);
            rowsCount++;
        }
        return rowsCount;
    }

    @Override
    public LocationInfo retrieve(int id) {
        // Returns null when no row has this id or when the read fails.
        String selection = "_id=?";
        String[] selectionArgs = {Integer.toString(id)};
        List<LocationInfo> results = null;
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            results = loadRows(database, selection, selectionArgs, null);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }

        LocationInfo result = null;
        if (results != null && !results.isEmpty()) {
            result = results.get(0);
        }
        return result;
    }

    @Override
    public List<LocationInfo> retrieve() {
        // The newest last_update is listed first; on a read error the list built by loadRows is
        // not assigned, so an empty list is returned.
        String orderBy = generateOrderBy(ORDER_BY_LAST_UPDATE_TIME);
        List<LocationInfo> results = new ArrayList<LocationInfo>();
        SQLiteDatabase database = null;
        try {
            database = dbHelper.getReadableDatabase();
            results  = loadRows(database, null, null, orderBy);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger()
                    .e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return results;
    }

    @Override
    public void remove(LocationInfo locationInfo) {
        // Removal cascades: the linked station and the Location are removed through their DAOs
        // first, and the location_info row is deleted last, each step in its own database session.
        if (locationInfo != null) {
            LoggerProvider.getLogger().d(TAG, "remove :: locationInfo = " + locationInfo);
            if (locationInfo.getWeatherStation() != null) {
                weatherStationDAO.remove(locationInfo.getWeatherStation());
            }
            if (locationInfo.getLocation() != null) {
                locationDAO.remove(locationInfo.getLocation());
            }
            SQLiteDatabase database = null;
            try {
                database = getDbHelper().getWritableDatabase();
                String selection = "_id=?";
                String[] selectionArgs = {Integer.toString(locationInfo.getId())};
                database.delete("location_info", selection, selectionArgs);
            } catch (SQLiteException e) {
                LoggerProvider.getLogger()
                        .e(TAG, "persist :: error during removing locationInfo. Error = " + e.getMessage());
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Maps an ordering constant to an ORDER BY clause: fixed position sorts ascending by position,
     * last update time sorts newest first, and any other value gives null.
     */
    private String generateOrderBy(int orderingType) {
        String orderBy = null;
        if (orderingType == ORDER_BY_FIXED_POSITION) {
            orderBy = "position";
        } else if (orderingType == ORDER_BY_LAST_UPDATE_TIME) {
            orderBy = "last_update DESC";
        }
        return orderBy;
    }

}
