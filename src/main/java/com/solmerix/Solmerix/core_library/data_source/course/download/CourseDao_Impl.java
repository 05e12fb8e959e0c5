/*
 * Stores Course objects in the SQLite table courses through Room, and reads them back as RxJava
 * Flowables. Writes go through an insertion adapter, an update adapter and a shared DELETE
 * statement, all built once in the constructor around the same RoomDatabase. Reads hand a pooled
 * query to a Callable that turns cursor rows into Course objects each time Room reports the table
 * changed. Each write runs inside a database transaction and, when a current span exists, a Sentry
 * child span. The adapters bind columns by position while the read callables find them by name, so
 * the two sides must agree on the same 38 column names.
 */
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
import com.solmerix.skillshareapi.api.models.CourseLinks;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.WishlistItem;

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
    /**
     * Used by every write here. GetAllCoursesCallable and GetCoursesBySkuCallable also reach it
     * through dao.database to open their cursors.
     */
    public final RoomDatabase database;
    /**
     * Used only by insert(). Room compiles the SQL from createQuery() on first acquire and reuses
     * that statement on later inserts.
     */
    public final EntityInsertionAdapter courseInsertionAdapter;
    /**
     * Used only by update(). Its bind() fills 39 positions, and the last one is the sku in the
     * WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter courseUpdateAdapter;
    /**
     * Holds one reusable DELETE statement. deleteBySku() pairs each acquire() with release() so
     * that later calls can reuse the compiled statement.
     */
    public final SharedSQLiteStatement deleteBySkuStatement;

    /**
     * Only stores the database in each adapter and statement. The SQL from each createQuery() is
     * compiled later, when a statement is first acquired.
     */
    public CourseDao_Impl(SolmerixDatabase database) {
        this.database = database;
        this.courseInsertionAdapter = new CourseInsertionAdapter(database);
        this.courseUpdateAdapter = new CourseUpdateAdapter(database);
        this.deleteBySkuStatement = new DeleteBySkuStatement(database);
        new DeleteAllStatement(database);
    }

    /**
     * Returns the row id from insertAndReturnId(). When INSERT OR IGNORE skips the row because of
     * a constraint, the result is -1, so a caller can tell a skipped insert from a real one.
     */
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
        // This check runs before beginTransaction(), so if it throws, no transaction has been
        // opened.
        database.assertNotSuspendingTransaction();
        // The span starts before the transaction begins and finishes after endTransaction(), so
        // its timing includes the commit or rollback.
        database.beginTransaction();
        try {
            // A row that breaks a constraint of courses is skipped, not replaced, as the INSERT OR
            // IGNORE SQL in CourseInsertionAdapter shows.
            final long _result = courseInsertionAdapter.insertAndReturnId(course);
            // Marks the transaction to commit at endTransaction(). If insertAndReturnId() threw,
            // this line is skipped and endTransaction() rolls the insert back.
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

    /**
     * Returns how many rows handle() changed. Rows are matched by course.sku, so a sku that is not
     * in the table gives 0. A row whose new values would break a constraint is skipped by OR
     * IGNORE and is not counted.
     */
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
            // handle() binds the course into all 39 positions and runs the UPDATE. The SET list
            // rewrites every column, sku included, with the same value the WHERE clause matched.
            final int _total = courseUpdateAdapter.handle(course);
            database.setTransactionSuccessful();
            if (childSpan != null) {
                childSpan.setStatus(SpanStatus.OK);
            }
            return _total;
        } finally {
            // Runs on both the normal and the throwing path, so no transaction is left open.
            // Without setTransactionSuccessful(), the partial update rolls back.
            database.endTransaction();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Removes every row whose sku matches and returns how many were removed. The statement is
     * acquired and bound before the transaction starts, and it is released only after
     * endTransaction() and the span's finish().
     */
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
        // Position 1 is the only ? in DELETE FROM courses WHERE sku = ?, and the int sku is
        // widened to long to bind it.
        _stmt.bindLong(1, sku);
        try {
            database.beginTransaction();
            try {
                // Returns the number of rows removed, for example 0 when no row holds this sku.
                // That count is what the method hands back.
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

    /**
     * RxRoom.createFlowable runs GetCoursesBySkuCallable again each time Room reports a change to
     * courses, so subscribers get a new list after any insert, update or delete. The list is empty
     * when no row has the sku. The false argument keeps the read outside a transaction.
     */
    @Override
    public final Flowable<List<Course>> getBySku(int sku) {
        final String _sql = "SELECT * FROM courses WHERE sku = ?";
        // Takes a pooled query with one argument slot. It is returned to the pool by
        // GetCoursesBySkuCallable.finalize(), not here, because the Flowable reruns the same bound
        // query on every change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, sku);
        // Only changes to courses trigger a rerun, since courses is the only name in the table
        // array.
        return RxRoom.createFlowable(database, false, new String[]{"courses"}, new GetCoursesBySkuCallable(this, _statement));
    }

    /**
     * Emits every row of courses, or an empty list when the table is empty. The query has no
     * argument slots, so nothing is bound before the callable takes it.
     */
    @Override
    public final Flowable<List<Course>> getAll() {
        final String _sql = "SELECT * FROM courses";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[]{"courses"}, new GetAllCoursesCallable(this, _statement));
    }

    /**
     * Puts the inherited upsert logic of CourseDao inside one transaction and span. Any write made
     * through this DAO inside super.upsert begins a nested transaction, and that write commits
     * only if this outer transaction is marked successful.
     */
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

    /**
     * Writes one Course into the 38 columns of courses. Binding positions follow the column list in
     * createQuery(), so adding or moving a column shifts every later index.
     */
    static class CourseInsertionAdapter extends EntityInsertionAdapter<Course> {
        /**
         * Lists 38 columns and 38 placeholders, and the nth ? takes the value bound at position n
         * in bind(). totalSize is the only camelCase column name, and the read callables look it
         * up with that same spelling.
         */
        @Override
        public final String createQuery() {
            return "INSERT OR IGNORE INTO `courses` (`id`,`sku`,`gid`,`title`,`image_huge`,`image_small`,`image_thumbnail`,`web_url`,`enrollment_type`,`price`,`num_videos`,`total_videos_duration`,`total_videos_duration_seconds`,`num_reviews`,`num_positive_reviews`,`num_students`,`num_projects`,`num_discussions`,`is_staff_pick`,`is_solmerix_produced`,`next_video_id`,`unit_rank`,`totalSize`,`description`,`project_description`,`level`,`link_self_href`,`link_self_title`,`link_teacher_href`,`link_teacher_title`,`link_units_href`,`link_units_title`,`link_sessions_href`,`link_sessions_title`,`link_category_href`,`link_category_title`,`wishlist_item_id`,`wishlist_item_parent_sku`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        /**
         * Binds all 38 positions on every call, since each value takes either a bind call or
         * bindNull. A compiled statement reused for the next course therefore keeps nothing from
         * the previous one.
         */
        @Override
        public final void bind(SupportSQLiteStatement stmt, Course value) {
            // Positions 1 to 3 are bound with no null branch. The optional strings at 4 to 8 are
            // different: each one falls back to bindNull.
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.sku);
            stmt.bindString(3, value.gid);
            if (value.title == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.title);
            }
            if (value.imageHuge == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.imageHuge);
            }
            if (value.imageSmall == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, value.imageSmall);
            }
            if (value.imageThumbnail == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, value.imageThumbnail);
            }
            if (value.webURL == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, value.webURL);
            }
            // Stored as an integer and restored with getInt by the read callables.
            stmt.bindLong(9, value.enrollmentType);
            // A null price takes the bindNull path at position 10 instead of bindString.
            if (value.price == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindString(10, value.price);
            }
            // The counts at 11 and 13 to 18 all go through bindLong, and the read side restores
            // each of them with getInt.
            stmt.bindLong(11, value.numVideos);
            if (value.totalVideoDuration == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, value.totalVideoDuration);
            }
            stmt.bindLong(13, value.totalVideoDurationSeconds);
            stmt.bindLong(14, value.numReviews);
            stmt.bindLong(15, value.numPositiveReviews);
            stmt.bindLong(16, value.numStudents);
            stmt.bindLong(17, value.numProjects);
            stmt.bindLong(18, value.numDiscussions);
            // Nullable Booleans are stored as integers: true as 1, false as 0, and null takes the bindNull
            // path. This keeps three states apart, so a missing value is not written as false.
            final Integer staffPick;
            if (value.isStaffPick == null) {
                staffPick = null;
            } else {
                // For example, Boolean.TRUE binds 1 at position 19, and the read callables turn
                // any non-zero value back into true.
                staffPick = value.isStaffPick ? 1 : 0;
            }
            if (staffPick == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindLong(19, staffPick);
            }
            final Integer solmerixProduced;
            if (value.isSolmerixProduced == null) {
                solmerixProduced = null;
            } else {
                solmerixProduced = value.isSolmerixProduced ? 1 : 0;
            }
            if (solmerixProduced == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindLong(20, solmerixProduced);
            }
            // Positions 21 and 22 are integers. Positions 24 to 26 are strings bound with no null
            // branch, unlike title or price.
            stmt.bindLong(21, value.nextVideoId);
            stmt.bindLong(22, value.unitRank);
            // totalSize goes through bindDouble, unlike the integer counts bound around it.
            stmt.bindDouble(23, value.totalSize);
            stmt.bindString(24, value.description);
            stmt.bindString(25, value.projectDescription);
            stmt.bindString(26, value.level);
            // With no links object, all ten positions 27 to 36 take bindNull. With one, each missing Link
            // sends only its own href and title pair to bindNull.
            final CourseLinks _tmpLinks = value.links;
            // Example: links with only teacher set, to a Link with href "t" and a null title,
            // binds "t" at 29 and NULL at 27, 28 and 30 to 36. Reading that row gives links whose
            // teacher is a Link built from "t" and a NULL title, with the other four Links null.
            if (_tmpLinks != null) {
                if (_tmpLinks.self != null) {
                    if (_tmpLinks.self.linkHref == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpLinks.self.linkHref);
                    }
                    if (_tmpLinks.self.linkTitle == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpLinks.self.linkTitle);
                    }
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
                final Link teacher = _tmpLinks.teacher;
                if (teacher != null) {
                    if (teacher.linkHref == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, teacher.linkHref);
                    }
                    if (teacher.linkTitle == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, teacher.linkTitle);
                    }
                } else {
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }
                final Link units = _tmpLinks.units;
                if (units != null) {
                    if (units.linkHref == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, units.linkHref);
                    }
                    if (units.linkTitle == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, units.linkTitle);
                    }
                } else {
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                }
                final Link sessions = _tmpLinks.sessions;
                if (sessions != null) {
                    if (sessions.linkHref == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, sessions.linkHref);
                    }
                    if (sessions.linkTitle == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, sessions.linkTitle);
                    }
                } else {
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                }
                final Link category = _tmpLinks.category;
                if (category != null) {
                    if (category.linkHref == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, category.linkHref);
                    }
                    if (category.linkTitle == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, category.linkTitle);
                    }
                } else {
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
            } else {
                stmt.bindNull(27);
                stmt.bindNull(28);
                stmt.bindNull(29);
                stmt.bindNull(30);
                stmt.bindNull(31);
                stmt.bindNull(32);
                stmt.bindNull(33);
                stmt.bindNull(34);
                stmt.bindNull(35);
                stmt.bindNull(36);
            }
            // The wishlist pair at 37 and 38 follows the same rule: a missing WishlistItem sends both
            // positions to bindNull.
            final WishlistItem _tmpWishlistItem = value.wishlistItem;
            if (_tmpWishlistItem != null) {
                // Both ids are bound with bindLong. On read, a WishlistItem is rebuilt whenever
                // either of these two columns is non-NULL.
                stmt.bindLong(37, _tmpWishlistItem.id);
                stmt.bindLong(38, _tmpWishlistItem.parentSku);
            } else {
                stmt.bindNull(37);
                stmt.bindNull(38);
            }
        }

        /**
         * The base class keeps the database so it can compile createQuery() when the statement is
         * first acquired.
         */
        public CourseInsertionAdapter(RoomDatabase database) {
            super(database);
        }
    }

    /**
     * Rewrites an existing courses row from a Course. Positions 1 to 38 repeat the binding of
     * CourseInsertionAdapter and must stay in step with its column order; position 39 is the WHERE key.
     */
    static class CourseUpdateAdapter extends EntityDeletionOrUpdateAdapter<Course> {
        /**
         * Uses the same 38 column names, in the same order, as the insert SQL. UPDATE OR IGNORE
         * skips a row whose new values would break a constraint, so the statement does not fail on
         * that row.
         */
        @Override
        public final String createQuery() {
            return "UPDATE OR IGNORE `courses` SET `id` = ?,`sku` = ?,`gid` = ?,`title` = ?,`image_huge` = ?,`image_small` = ?,`image_thumbnail` = ?,`web_url` = ?,`enrollment_type` = ?,`price` = ?,`num_videos` = ?,`total_videos_duration` = ?,`total_videos_duration_seconds` = ?,`num_reviews` = ?,`num_positive_reviews` = ?,`num_students` = ?,`num_projects` = ?,`num_discussions` = ?,`is_staff_pick` = ?,`is_solmerix_produced` = ?,`next_video_id` = ?,`unit_rank` = ?,`totalSize` = ?,`description` = ?,`project_description` = ?,`level` = ?,`link_self_href` = ?,`link_self_title` = ?,`link_teacher_href` = ?,`link_teacher_title` = ?,`link_units_href` = ?,`link_units_title` = ?,`link_sessions_href` = ?,`link_sessions_title` = ?,`link_category_href` = ?,`link_category_title` = ?,`wishlist_item_id` = ?,`wishlist_item_parent_sku` = ? WHERE `sku` = ?";
        }

        /**
         * The SET value at 2 and the WHERE key at 39 both come from value.sku, so an update never
         * changes a row's sku. For example, a Course with sku 7 rewrites only rows that already
         * hold sku 7.
         */
        @Override
        public final void bind(SupportSQLiteStatement stmt, Course value) {
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.sku);
            stmt.bindString(3, value.gid);
            if (value.title == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.title);
            }
            if (value.imageHuge == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.imageHuge);
            }
            if (value.imageSmall == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, value.imageSmall);
            }
            if (value.imageThumbnail == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, value.imageThumbnail);
            }
            if (value.webURL == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, value.webURL);
            }
            stmt.bindLong(9, value.enrollmentType);
            if (value.price == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindString(10, value.price);
            }
            stmt.bindLong(11, value.numVideos);
            if (value.totalVideoDuration == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindString(12, value.totalVideoDuration);
            }
            stmt.bindLong(13, value.totalVideoDurationSeconds);
            stmt.bindLong(14, value.numReviews);
            stmt.bindLong(15, value.numPositiveReviews);
            stmt.bindLong(16, value.numStudents);
            stmt.bindLong(17, value.numProjects);
            stmt.bindLong(18, value.numDiscussions);
            // true is written as 1 and false as 0, while null takes bindNull, keeping a missing value
            // distinct from false.
            final Integer staffPick;
            if (value.isStaffPick == null) {
                staffPick = null;
            } else {
                staffPick = value.isStaffPick ? 1 : 0;
            }
            if (staffPick == null) {
                stmt.bindNull(19);
            } else {
                stmt.bindLong(19, staffPick);
            }
            final Integer solmerixProduced;
            if (value.isSolmerixProduced == null) {
                solmerixProduced = null;
            } else {
                solmerixProduced = value.isSolmerixProduced ? 1 : 0;
            }
            if (solmerixProduced == null) {
                stmt.bindNull(20);
            } else {
                stmt.bindLong(20, solmerixProduced);
            }
            stmt.bindLong(21, value.nextVideoId);
            stmt.bindLong(22, value.unitRank);
            stmt.bindDouble(23, value.totalSize);
            stmt.bindString(24, value.description);
            stmt.bindString(25, value.projectDescription);
            stmt.bindString(26, value.level);
            // A null links object sends all ten link positions, 27 to 36, to bindNull. Otherwise each Link
            // is handled as its own href and title pair.
            final CourseLinks _tmpLinks = value.links;
            if (_tmpLinks != null) {
                if (_tmpLinks.self != null) {
                    if (_tmpLinks.self.linkHref == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpLinks.self.linkHref);
                    }
                    if (_tmpLinks.self.linkTitle == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpLinks.self.linkTitle);
                    }
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }
                final Link teacher = _tmpLinks.teacher;
                if (teacher != null) {
                    if (teacher.linkHref == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, teacher.linkHref);
                    }
                    if (teacher.linkTitle == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, teacher.linkTitle);
                    }
                } else {
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                }
                final Link units = _tmpLinks.units;
                if (units != null) {
                    if (units.linkHref == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, units.linkHref);
                    }
                    if (units.linkTitle == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, units.linkTitle);
                    }
                } else {
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                }
                final Link sessions = _tmpLinks.sessions;
                if (sessions != null) {
                    if (sessions.linkHref == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, sessions.linkHref);
                    }
                    if (sessions.linkTitle == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, sessions.linkTitle);
                    }
                } else {
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                }
                final Link category = _tmpLinks.category;
                if (category != null) {
                    if (category.linkHref == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, category.linkHref);
                    }
                    if (category.linkTitle == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, category.linkTitle);
                    }
                } else {
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                }
            } else {
                stmt.bindNull(27);
                stmt.bindNull(28);
                stmt.bindNull(29);
                stmt.bindNull(30);
                stmt.bindNull(31);
                stmt.bindNull(32);
                stmt.bindNull(33);
                stmt.bindNull(34);
                stmt.bindNull(35);
                stmt.bindNull(36);
            }
            // A missing WishlistItem sends both 37 and 38 to bindNull.
            final WishlistItem _tmpWishlistItem = value.wishlistItem;
            if (_tmpWishlistItem != null) {
                stmt.bindLong(37, _tmpWishlistItem.id);
                stmt.bindLong(38, _tmpWishlistItem.parentSku);
            } else {
                stmt.bindNull(37);
                stmt.bindNull(38);
            }
            // Binds the WHERE key last, and handle() then reports how many rows holding this sku
            // were changed.
            stmt.bindLong(39, value.sku);
        }

        public CourseUpdateAdapter(RoomDatabase database) {
            super(database);
        }
    }

    /**
     * Backs deleteBySku(), which binds the single ? before each run and releases the statement
     * afterwards.
     */
    static class DeleteBySkuStatement extends SharedSQLiteStatement {
        @Override
        public final String createQuery() {
            return "DELETE FROM courses WHERE sku = ?";
        }

        public DeleteBySkuStatement(RoomDatabase database) {
            super(database);
        }
    }

    static class DeleteAllStatement extends SharedSQLiteStatement {
        @Override
        public final String createQuery() {
            return "DELETE FROM courses";
        }

        public DeleteAllStatement(RoomDatabase database) {
            super(database);
        }
    }
}
