/*
 * Contract for schema helpers: create a table, handle a version change, and report the table name.
 */
package com.solmerix.Solmerix.core_library.data_source.video.common;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHelper {
    void onCreate(SQLiteDatabase database);
    void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    String getDatabaseTableName();
}
