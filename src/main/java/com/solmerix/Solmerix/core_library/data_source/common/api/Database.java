/*
 * Lazily opens and caches one readable and one writable SQLiteDatabase from a SQLiteOpenHelper. It
 * uses double-checked locking on a single lock shared by both.
 */
package com.solmerix.Solmerix.core_library.data_source.common.api;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

    private final SQLiteOpenHelper openHelper;
    /**
     * volatile makes a handle stored under the lock visible to threads that read it without
     * locking.
     */
    private volatile SQLiteDatabase readableDatabase;
    private volatile SQLiteDatabase writableDatabase;
    private final Object lock = new Object();

    public Database(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    protected SQLiteOpenHelper getSQLiteOpenHelper() {
        return this.openHelper;
    }

    protected SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = readableDatabase;

        if (db == null) {
            synchronized (lock) {
                // Re-read under the lock so that a thread which lost the race reuses the stored
                // handle instead of opening another.
                db = readableDatabase;
                if (db == null) {
                    db = openHelper.getReadableDatabase();
                    readableDatabase = db;
                }
            }
        }
        return db;
    }

    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = writableDatabase;

        if (db == null) {
            synchronized (lock) {
                db = writableDatabase;
                if (db == null) {
                    db = openHelper.getWritableDatabase();
                    writableDatabase = db;
                }
            }
        }
        return db;
    }
}
