/*
 * Per-table contract: create builds its schema, upgrade migrates it between versions.
 */
package com.valdara.android.storm.location.database;

import android.database.sqlite.SQLiteDatabase;

public interface ITable {

    void create(SQLiteDatabase database);
    void upgrade(SQLiteDatabase database, int oldVersion, int newVersion);

}
