package com.solmerix.Solmerix.core_library.data_source.course.download;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared delete of the courses rows for one sku, which the caller binds at position 1.
 */
class CourseDao_Impl$3 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM courses WHERE sku = ?";
    }

    public CourseDao_Impl$3(RoomDatabase database) {
        super(database);
    }
}
