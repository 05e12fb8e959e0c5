/*
 * Declares a schema change that can be applied to, and reverted from, a SQLite database.
 */
package com.solmerix.Solmerix.core_library.data_source.common.db;

import android.database.sqlite.SQLiteDatabase;

public interface Patch {
    void apply(SQLiteDatabase database);
    void revert(SQLiteDatabase database);
}
