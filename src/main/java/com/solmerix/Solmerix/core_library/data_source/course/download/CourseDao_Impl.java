package com.solmerix.Solmerix.core_library.data_source.course.download;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.skillshareapi.api.models.Course;

import io.reactivex.Flowable;

import java.util.List;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

/**
 * Data access for the courses table. Each write method opens a child span named "db.sql.room" when
 * one can be made. It runs its statement between beginTransaction() and endTransaction(), and reaches setTransactionSuccessful() only when the
 * statement returns without throwing.
 */
public final class CourseDao_Impl extends CourseDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter courseInsertionAdapter;
    public final EntityDeletionOrUpdateAdapter courseUpdateAdapter;
    public final SharedSQLiteStatement deleteBySkuStatement;

    public CourseDao_Impl(SolmerixDatabase database) {
        this.database = database;
        this.courseInsertionAdapter = new CourseDao_Impl$1(database);
        this.courseUpdateAdapter = new CourseDao_Impl$2(database);
        this.deleteBySkuStatement = new CourseDao_Impl$3(database);
        new CourseDao_Impl$4(database);
    }

    @Override
    public final long insert(Course course) {
        // When getSpan() returns null no child span exists, so every later use of childSpan is guarded
        // by a null check.
        final ISpan transaction = Sentry.getSpan();
        ISpan childSpan;
        if (transaction != null) {
            childSpan = transaction.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao");
        } else {
            childSpan = null;
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A row that breaks a constraint of courses is skipped, not replaced, as the INSERT OR
            // IGNORE SQL in CourseDao_Impl$1 shows.
            final long _result = courseInsertionAdapter.insertAndReturnId(course);
            database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _result;
        } finally {
            // endTransaction() and finish() sit in finally so they run whether or not the write threw. SpanStatus.OK
            // is given only on the normal path.
            database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    @Override
    public final int update(Course course) {
        final ISpan transaction = Sentry.getSpan();
        ISpan childSpan;
        if (transaction != null) {
            childSpan = transaction.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao");
        } else {
            childSpan = null;
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The row is matched by sku, and sku is also written from that same field, so this
            // update can never change a row's sku.
            final int _total = courseUpdateAdapter.handle(course);
            database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _total;
        } finally {
            database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    @Override
    public final int deleteBySku(int sku) {
        final ISpan transaction = Sentry.getSpan();
        ISpan childSpan;
        if (transaction != null) {
            childSpan = transaction.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao");
        } else {
            childSpan = null;
        }
        database.assertNotSuspendingTransaction();
        // The statement taken from acquire() is handed back through release() in the outer finally, even when
        // the delete throws.
        final SupportSQLiteStatement _stmt = deleteBySkuStatement.acquire();
        // Position 1 is the only ? in "DELETE FROM courses WHERE sku = ?".
        _stmt.bindLong(1, sku);
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                if (childSpan != null) {
                    childSpan.setStatus(SpanStatus.OK);
                }
                return _result;
            } finally {
                database.endTransaction();
                if (childSpan != null) {
                    childSpan.finish();
                }
            }
        } finally {
            deleteBySkuStatement.release(_stmt);
        }
    }

    @Override
    public final Flowable<List<Course>> getBySku(int sku) {
        final String _sql = "SELECT * FROM courses WHERE sku = ?";
        // The count passed equals the number of ? in the SQL: 1 here, 0 in getAll.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, sku);
        // The callable yields a list, not one course, so an unknown sku gives an empty list.
        return RxRoom.createFlowable(database, false, new String[]{"courses"}, new CourseDao_Impl$6(this, _statement));
    }

    @Override
    public final Flowable<List<Course>> getAll() {
        final String _sql = "SELECT * FROM courses";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[]{"courses"}, new CourseDao_Impl$5(this, _statement));
    }

    @Override
    public final void upsert(Course course) {
        final ISpan transaction = Sentry.getSpan();
        ISpan childSpan;
        if (transaction != null) {
            childSpan = transaction.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao");
        } else {
            childSpan = null;
        }
        database.beginTransaction();
        try {
            // super.upsert runs inside the same beginTransaction()/endTransaction() bracket as the other writes, so setTransactionSuccessful() is
            // reached only if it returns without throwing.
            super.upsert(course);
            database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
        } finally {
            database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }
}
