package com.valdara.android.storm.location.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The base data access object which near the most of Dao operations. Can be used as a base class for all another
 * implemented data access objects.
 *
 * @see IDao
 *
 * @param <T> type of entries for storing.
 */
public abstract class AbstractDao<T> implements IDao<T> {

    private static final String TAG = AbstractDao.class.getSimpleName();

    protected SQLiteOpenHelper dbHelper;

    /**
     * Class constructor
     *
     * @param dbHelper reference to database helper of SQLite database
     */
    public AbstractDao(final SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Parses collection of entries whose values are parsed from SQLLite cursor.
     *
     * @param db    reference to SQLLite database
     * @param cursor    reference to cursor which contains result of SQLLite query
     * @return collection of parsed entries
     */
    protected List<T> parseData(final SQLiteDatabase db, final Cursor cursor) {
        List<T> result = new ArrayList<>();
        // An empty cursor yields an empty list, never null; moveToFirst must come first because a
        // fresh cursor sits before the first row.
        if(cursor.moveToFirst()) {
           do {
               // The row is added even when parseRow returns null, so callers can receive null
               // entries in the list.
               T data = parseRow(db, cursor);
               result.add(data);
           } while (cursor.moveToNext());
        }
        return result;
    }

    /**
     * Loads collection of entries using provided values.
     *
     * @param db    reference to SQLLite database
     * @param selection string which represents selection part of the SQLite query
     * @param selectionArgs array which represents collection of arguments of the SQLite query
     * @param orderBy string which represents order part of SQLite query
     * @return list of entries whose values are retrieved by SQLLite query
     */
    protected List<T> loadRows(final SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy) throws SQLiteException {
        // Stays an empty list if the query throws, though in that case the rethrow means it is
        // never returned.
        List<T> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(getTablesForRequest());
            String[] projection = getColumnsForRequest();
            // No group-by or having is used; a null orderBy leaves row order up to SQLite.
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, orderBy);
            result = parseData(db, cursor);
        } catch (SQLiteException e) {
            // Rethrown as a new SQLiteException with only the message, so the original cause and
            // stack are not carried along.
            throw new SQLiteException(e.getMessage());
        } finally {
            // The cursor is closed here even when parsing fails; the database itself is left open
            // for the caller to close.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * @return reference to SQLite helper
     */
    protected SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Returns array which represents an array of columns names which will be used for SQLLite query
     *
     * @return string array of columns names
     */
    protected abstract String[] getColumnsForRequest();

    /**
     * Returns string which will be used as a part of SQLite query and which means Table name.
     *
     * @return SQLite table name.
     */
    protected abstract String getTablesForRequest();

    /**
     * Returns parsed entry which is found by provided cursor and database.
     *
     * @param db    reference to SQLite database
     * @param cursor    pointer to SQLite query result
     * @return entry whose values are parsed from SQLite query result
     */
    protected abstract T parseRow(final SQLiteDatabase db, final Cursor cursor);

}
