package com.solmerix.Solmerix.core_library.data_source.course.download;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement that deletes every row of courses and takes no parameters.
 */
class CourseDao_Impl$4 extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM courses";
    }

    public CourseDao_Impl$4(RoomDatabase database) {
        super(database);
    }
}
