/*
 * Stores and loads Location rows in the SQLite "locations" table. Each public method opens a
 * database from the helper, does its work and closes it in a finally block; an SQLiteException is
 * logged and the method falls back to a default such as -1, 0, an empty list or null. Reads go
 * through AbstractDao.loadRows, which queries the table and columns given below and turns each
 * cursor row into a Location through parseRow and parseLocation. Writes go through saveLocation,
 * which chooses insert or update from the location's id and stamps last_update, the column the
 * list queries sort by.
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

/**
 * The implementation of {@link ILocationDao} interface which provides access to data storage operations using SQLite.
 */

public class LocationDaoImpl extends AbstractDao<Location> implements ILocationDao {

    private static final String TAG = LocationDaoImpl.class.getSimpleName();

    /**
     * Class constructor.
     *
     * @param dbHelper  instance of SQLite helper which requires for providing SQLite database.
     */
    public LocationDaoImpl(final SQLiteOpenHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int persist(Location data) {
        LoggerProvider.getLogger().d(TAG, "persist :: location = " + data);
        SQLiteDatabase db = null;
        // Stays -1 when data is null or an SQLiteException is caught; otherwise it holds the id
        // that saveLocation returns.
        long id = -1;
        if (data != null) {
            try {
                db = getDbHelper().getWritableDatabase();
                id = saveLocation(db, data);
            } catch (SQLiteException e) {
                LoggerProvider.getLogger().e(TAG, "persist :: error during persisting location. Error = " + e.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        // The result is a row id, not a count of rows: the new id after an insert, the existing id
        // after an update, or -1 when the insert failed.
        return (int)id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int persist(final Collection<Location> data) {
        LoggerProvider.getLogger().d(TAG, "persist :: locations = " + data);
        SQLiteDatabase db = null;
        // Counts each location handed to saveLocation whatever id it returns. If an exception
        // stops the loop, saves made before it are kept, because each saveLocation commits its own
        // transaction.
        int entriesAffected = 0;
        if(data != null) {
            try {
                db = getDbHelper().getWritableDatabase();
                for (Location location : data) {
                    saveLocation(db, location);
                    entriesAffected++;
                }
            } catch (SQLiteException e) {
                LoggerProvider.getLogger().e(TAG, "persist :: error during persisting location. Error = " + e.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return entriesAffected;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Location> retrieve() {
        SQLiteDatabase db = null;
        // saveLocation sets last_update on every insert and update, so the most recently saved
        // locations come first.
        String orderBy = "last_update DESC";
        List<Location> result = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();
            result = loadRows(db, null, null, orderBy);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger().e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if(db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Location retrieve(final int id) {
        String selection = "_id=?";
        String[] selectionArgs = {Integer.toString(id)};
        SQLiteDatabase db = null;
        Location result = null;
        List<Location> locations = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();
            locations = loadRows(db, selection, selectionArgs, null);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger().e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if(db != null) {
                db.close();
            }
        }
        // Only the first matching row is used; null is returned when nothing matched or the query
        // threw.
        if(!locations.isEmpty()) {
            result = locations.get(0);
        }
        return result;
    }

    /**
     * Variant that runs on a database the caller has already opened and leaves it open. An
     * SQLiteException is passed to the caller rather than logged, so the lookup can share the
     * caller's database session.
     */
    Location retrieve(final SQLiteDatabase db, final int id) throws SQLiteException {
        String selection = "_id=?";
        String[] selectionArgs = {Integer.toString(id)};

        Location result = null;
        List<Location> locations = new ArrayList<>();

        locations = loadRows(db, selection, selectionArgs, null);

        if(!locations.isEmpty()) {
            result = locations.get(0);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Location> retrieveByType(final Location.Type type) {
        String selection = "type=?";
        // Uses the same encoding as saveLocation: SEARCH is 1 and every other type is 0.
        String[] selectionArgs = {Integer.toString(type == Location.Type.SEARCH ? 1 : 0)};
        String orderBy = "last_update DESC";
        SQLiteDatabase db = null;
        List<Location> result = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();
            result = loadRows(db, selection, selectionArgs, orderBy);
        } catch (SQLiteException e) {
            LoggerProvider.getLogger().e(TAG, "persist :: error during retrieving data. Error = " + e.getMessage());
        } finally {
            if(db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long findLocationId(Location data) {
        SQLiteDatabase db = null;
        long id = -1;
        try {
            db = getDbHelper().getWritableDatabase();
            String[] projection = {
                    "_id"
            };
            // A row matches only when all four values are equal: name, latitude, longitude and the
            // 0/1 type code.
            String selection = "name = ? " +
                    "AND " + "latitude = ? " +
                    "AND " + "longitude =  ? " +
                    "AND " + "type = ? ";
            String[] selectionArgs = {
                    data.getName(),
                    Double.toString(data.getLatitude()),
                    Double.toString(data.getLongitude()),
                    Integer.toString(data.getType() == Location.Type.SEARCH ? 1 : 0)
            };

            Cursor result = db.query("locations", projection, selection, selectionArgs, null, null, null);
            // When several rows match, the first one's id is returned and also written back into
            // data through setId; with no match, data is left unchanged and -1 is returned.
            if (result.moveToFirst()) {
                id = result.getInt(result.getColumnIndex("_id"));
                data.setId((int) id);
            }
            result.close();
        } catch (SQLiteException e) {
            LoggerProvider.getLogger().e(TAG, "persist :: error during persisting location. Error = " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /** {@inheritDoc}*/
    @Override
    public void remove(Location data) {
        LoggerProvider.getLogger().d(TAG, "remove :: location = " + data);
        SQLiteDatabase db = null;
        if (data != null) {
            try {
                db = getDbHelper().getWritableDatabase();
                String selection = "_id=?";
                // Only the id is used to delete; the other fields of data are ignored.
                String[] selectionArgs = {Integer.toString(data.getId())};
                db.delete("locations", selection, selectionArgs);
            } catch (SQLiteException e) {
                LoggerProvider.getLogger().e(TAG, "persist :: error during removing location. Error = " + e.getMessage());
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Location parseRow(SQLiteDatabase db, Cursor cursor) {
        // The database argument is not used; each row is built from the cursor alone.
        Location data = parseLocation(cursor);
        LoggerProvider.getLogger().d(TAG, "parseLocation :: location = " + data);
        return data;
    }

    /** {@inheritDoc}*/
    @Override
    protected String getTablesForRequest() {
        return "locations";
    }

    /** {@inheritDoc}*/
    @Override
    protected String[] getColumnsForRequest() {
        // last_update is not in this list, so it can be used for ordering but is never read back
        // into a Location.
        String[] columns = {
                "_id",
                "name",
                "country",
                "latitude",
                "longitude",
                "zip_code",
                "type"
        };
        return columns;
    }

    /**
     * Builds the column values, then inserts or updates inside a single transaction. It returns
     * the row id, or -1 when the insert failed.
     */
    private long saveLocation(SQLiteDatabase db, Location data) {
        ContentValues cv = new ContentValues();
        cv.put("latitude", data.getLatitude());
        cv.put("longitude", data.getLongitude());
        cv.put("name", data.getName());
        cv.put("country", data.getCountry());
        cv.put("zip_code", data.getZipCode());
        cv.put("type", data.getType() == Location.Type.SEARCH ? 1 : 0); // use 0 value for GPS and 1 for Search locations
        // The current time in milliseconds, refreshed on every save. For example, updating an
        // older row moves it to the front of retrieve().
        cv.put("last_update", new Date().getTime());

        long id;
        db.beginTransaction();
        // An unsaved location is inserted; any other id is treated as an existing row to update.
        if(data.getId() == Constants.UNPERSISTED_INSTANCE_ID) {
            LoggerProvider.getLogger().d(TAG, "persist :: inserting... ");
            // With CONFLICT_ROLLBACK, a constraint conflict makes this return -1. The transaction
            // is then not marked successful, so endTransaction rolls it back and data keeps its
            // unsaved id.
            id = db.insertWithOnConflict("locations", null, cv, SQLiteDatabase.CONFLICT_ROLLBACK);
            if(id != -1) {
                data.setId((int) id);
                db.setTransactionSuccessful();
            }
        } else {
            LoggerProvider.getLogger().d(TAG, "persist :: updating... ");
            id = data.getId();
            // The transaction is marked successful even when no row has this id, so an update of a
            // missing row changes nothing and still returns data's id.
            db.update("locations", cv, "_id=?", new String[]{Integer.toString(data.getId())});
            db.setTransactionSuccessful();
        }
        // Commits if setTransactionSuccessful was called and rolls back otherwise.
        db.endTransaction();
        return id;
    }

    private Location parseLocation(final Cursor cursor) {
        Location loc = null;
        int id = (int) cursor.getLong(cursor.getColumnIndex("_id"));
        // A row whose _id is 0 yields null. parseData still adds that null to the result list, so
        // callers of loadRows can receive null elements.
        if (id != 0) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String country = cursor.getString(cursor.getColumnIndex("country"));
            double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double lon = cursor.getDouble(cursor.getColumnIndex("longitude"));
            String zipCode = cursor.getString(cursor.getColumnIndex("zip_code"));
            // Reverses the storage encoding: 1 becomes SEARCH, and any other value becomes GPS.
            Location.Type type = cursor.getInt(cursor.getColumnIndex("type")) == 1 ? Location.Type.SEARCH : Location.Type.GPS;

            Location.Builder builder = new Location.Builder()
                    .setId(id)
                    .setName(name)
                    .setCountry(country)
                    .setLatitude(lat)
                    .setLongitude(lon)
                    .setZipCode(zipCode)
                    .setType(type);
            loc = builder.build();
        }
        return loc;
    }
}
