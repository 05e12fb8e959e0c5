/*
 * Maps the rows of SELECT * FROM courses WHERE sku = ? into Course objects for the Flowable built
 * by CourseDao_Impl.getBySku(). The query arrives with its sku already bound and is run unchanged
 * on every call(), so each rerun of the Flowable looks up the same sku. Each run opens a Sentry
 * child span when a current span exists, queries the DAO's database, finds the 38 column positions
 * by name and rebuilds each row with its nested CourseLinks and WishlistItem. The cursor is closed
 * and the span finished on every exit. The query goes back to Room's pool only in finalize().
 */
package com.solmerix.Solmerix.core_library.data_source.course.download;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.CourseLinks;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.WishlistItem;

import io.sentry.ISpan;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance is tied to one bound sku. Looking up another sku takes a new callable, made by
 * another getBySku() call.
 */
class GetCoursesBySkuCallable implements Callable<List<Course>> {
    /**
     * Only dao.database is read, to open the cursor.
     */
    public final CourseDao_Impl dao;
    /**
     * getBySku() bound the sku into this query before creating the callable. call() never rebinds
     * it, so that binding holds across every run.
     */
    public final RoomSQLiteQuery query;

    /**
     * Returns the query, binding included, to Room's pool when the garbage collector reclaims this
     * callable, which happens only after nothing can run call() any more.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    /**
     * Returns every matching row. The list is empty when no course has the sku, and it holds one
     * Course per row when several rows share the sku.
     */
    @Override
    public final List<Course> call() {
        // A null from getSpan() means no child span, and the finally block checks for that before using
        // it.
        final ISpan transaction = Sentry.getSpan();
        final ISpan childSpan;
        if (transaction != null) {
            childSpan = transaction.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao");
        } else {
            childSpan = null;
        }
        // Runs the SELECT with the stored sku on the DAO's database. The false argument skips the
        // in-memory cursor copy, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column positions are looked up by name once per call, not once per row, so the
            // column order of SELECT * does not matter. Each name must match a column written in
            // CourseInsertionAdapter, including the camelCase totalSize.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfGid = CursorUtil.getColumnIndexOrThrow(_cursor, "gid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageHuge = CursorUtil.getColumnIndexOrThrow(_cursor, "image_huge");
            final int _cursorIndexOfImageSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "image_small");
            final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
            final int _cursorIndexOfWebURL = CursorUtil.getColumnIndexOrThrow(_cursor, "web_url");
            final int _cursorIndexOfEnrollmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "enrollment_type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfNumVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "num_videos");
            final int _cursorIndexOfTotalVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "total_videos_duration");
            final int _cursorIndexOfTotalVideoDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "total_videos_duration_seconds");
            final int _cursorIndexOfNumReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "num_reviews");
            final int _cursorIndexOfNumPositiveReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "num_positive_reviews");
            final int _cursorIndexOfNumStudents = CursorUtil.getColumnIndexOrThrow(_cursor, "num_students");
            final int _cursorIndexOfNumProjects = CursorUtil.getColumnIndexOrThrow(_cursor, "num_projects");
            final int _cursorIndexOfNumDiscussions = CursorUtil.getColumnIndexOrThrow(_cursor, "num_discussions");
            final int _cursorIndexOfIsStaffPick = CursorUtil.getColumnIndexOrThrow(_cursor, "is_staff_pick");
            final int _cursorIndexOfIsSolmerixProduced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_solmerix_produced");
            final int _cursorIndexOfNextVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "next_video_id");
            final int _cursorIndexOfUnitRank = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_rank");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfProjectDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "project_description");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfLinkSelfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "link_self_href");
            final int _cursorIndexOfLinkSelfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "link_self_title");
            final int _cursorIndexOfLinkTeacherHref = CursorUtil.getColumnIndexOrThrow(_cursor, "link_teacher_href");
            final int _cursorIndexOfLinkTeacherTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "link_teacher_title");
            final int _cursorIndexOfLinkUnitsHref = CursorUtil.getColumnIndexOrThrow(_cursor, "link_units_href");
            final int _cursorIndexOfLinkUnitsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "link_units_title");
            final int _cursorIndexOfLinkSessionsHref = CursorUtil.getColumnIndexOrThrow(_cursor, "link_sessions_href");
            final int _cursorIndexOfLinkSessionsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "link_sessions_title");
            final int _cursorIndexOfLinkCategoryHref = CursorUtil.getColumnIndexOrThrow(_cursor, "link_category_href");
            final int _cursorIndexOfLinkCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "link_category_title");
            final int _cursorIndexOfWishlistItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlist_item_id");
            final int _cursorIndexOfWishlistItemParentSku = CursorUtil.getColumnIndexOrThrow(_cursor, "wishlist_item_parent_sku");
            // Capacity equals the number of matching rows, so a sku that is not in the table gives
            // an empty list with capacity 0.
            final List<Course> _result = new ArrayList<>(_cursor.getCount());
            // Visits each matching row once, in the order SQLite returns them.
            while (_cursor.moveToNext()) {
                final CourseLinks _tmpLinks;
                // All ten link columns must be NULL for links to stay null. If any one of them is
                // set, a CourseLinks is built, and only the Links whose two columns are both NULL
                // inside it are null.
                if (_cursor.isNull(_cursorIndexOfLinkSelfHref) && _cursor.isNull(_cursorIndexOfLinkSelfTitle) && _cursor.isNull(_cursorIndexOfLinkTeacherHref) && _cursor.isNull(_cursorIndexOfLinkTeacherTitle) && _cursor.isNull(_cursorIndexOfLinkUnitsHref) && _cursor.isNull(_cursorIndexOfLinkUnitsTitle) && _cursor.isNull(_cursorIndexOfLinkSessionsHref) && _cursor.isNull(_cursorIndexOfLinkSessionsTitle) && _cursor.isNull(_cursorIndexOfLinkCategoryHref) && _cursor.isNull(_cursorIndexOfLinkCategoryTitle)) {
                    _tmpLinks = null;
                } else {
                    final Link _tmpSelf;
                    // For example, a row with link_self_href set and link_self_title NULL still
                    // produces a self Link. Only a pair in which both columns are NULL leaves self
                    // null.
                    if (_cursor.isNull(_cursorIndexOfLinkSelfHref) && _cursor.isNull(_cursorIndexOfLinkSelfTitle)) {
                        _tmpSelf = null;
                    } else {
                        final String selfHref;
                        selfHref = _cursor.getString(_cursorIndexOfLinkSelfHref);
                        final String selfTitle;
                        selfTitle = _cursor.getString(_cursorIndexOfLinkSelfTitle);
                        _tmpSelf = new Link(selfHref, selfTitle);
                    }
                    final Link _tmpTeacher;
                    if (_cursor.isNull(_cursorIndexOfLinkTeacherHref) && _cursor.isNull(_cursorIndexOfLinkTeacherTitle)) {
                        _tmpTeacher = null;
                    } else {
                        final String teacherHref;
                        teacherHref = _cursor.getString(_cursorIndexOfLinkTeacherHref);
                        final String teacherTitle;
                        teacherTitle = _cursor.getString(_cursorIndexOfLinkTeacherTitle);
                        _tmpTeacher = new Link(teacherHref, teacherTitle);
                    }
                    final Link _tmpUnits;
                    if (_cursor.isNull(_cursorIndexOfLinkUnitsHref) && _cursor.isNull(_cursorIndexOfLinkUnitsTitle)) {
                        _tmpUnits = null;
                    } else {
                        final String unitsHref;
                        unitsHref = _cursor.getString(_cursorIndexOfLinkUnitsHref);
                        final String unitsTitle;
                        unitsTitle = _cursor.getString(_cursorIndexOfLinkUnitsTitle);
                        _tmpUnits = new Link(unitsHref, unitsTitle);
                    }
                    final Link _tmpSessions;
                    if (_cursor.isNull(_cursorIndexOfLinkSessionsHref) && _cursor.isNull(_cursorIndexOfLinkSessionsTitle)) {
                        _tmpSessions = null;
                    } else {
                        final String sessionsHref;
                        sessionsHref = _cursor.getString(_cursorIndexOfLinkSessionsHref);
                        final String sessionsTitle;
                        sessionsTitle = _cursor.getString(_cursorIndexOfLinkSessionsTitle);
                        _tmpSessions = new Link(sessionsHref, sessionsTitle);
                    }
                    final Link _tmpCategory;
                    if (_cursor.isNull(_cursorIndexOfLinkCategoryHref) && _cursor.isNull(_cursorIndexOfLinkCategoryTitle)) {
                        _tmpCategory = null;
                    } else {
                        final String categoryHref;
                        categoryHref = _cursor.getString(_cursorIndexOfLinkCategoryHref);
                        final String categoryTitle;
                        categoryTitle = _cursor.getString(_cursorIndexOfLinkCategoryTitle);
                        _tmpCategory = new Link(categoryHref, categoryTitle);
                    }
                    // The five Links are assigned together once built, mirroring the five href and
                    // title pairs that bind() writes at 27 to 36.
                    _tmpLinks = new CourseLinks();
                    _tmpLinks.self = _tmpSelf;
                    _tmpLinks.teacher = _tmpTeacher;
                    _tmpLinks.units = _tmpUnits;
                    _tmpLinks.sessions = _tmpSessions;
                    _tmpLinks.category = _tmpCategory;
                }
                final WishlistItem _tmpWishlistItem;
                // bind() writes both wishlist columns or neither, so a WishlistItem is recreated
                // exactly when one was stored.
                if (_cursor.isNull(_cursorIndexOfWishlistItemId) && _cursor.isNull(_cursorIndexOfWishlistItemParentSku)) {
                    _tmpWishlistItem = null;
                } else {
                    _tmpWishlistItem = new WishlistItem();
                    _tmpWishlistItem.id = _cursor.getInt(_cursorIndexOfWishlistItemId);
                    _tmpWishlistItem.parentSku = _cursor.getInt(_cursorIndexOfWishlistItemParentSku);
                }
                final Course _item;
                // A fresh Course is filled field by field from the looked-up positions, and the
                // nested links and wishlist built above are attached at the end.
                _item = new Course();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.sku = _cursor.getInt(_cursorIndexOfSku);
                _item.gid = _cursor.getString(_cursorIndexOfGid);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.imageHuge = _cursor.getString(_cursorIndexOfImageHuge);
                _item.imageSmall = _cursor.getString(_cursorIndexOfImageSmall);
                _item.imageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
                _item.webURL = _cursor.getString(_cursorIndexOfWebURL);
                _item.enrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
                // price takes an explicit NULL branch, so a stored NULL becomes a null price.
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _item.price = null;
                } else {
                    _item.price = _cursor.getString(_cursorIndexOfPrice);
                }
                _item.numVideos = _cursor.getInt(_cursorIndexOfNumVideos);
                _item.totalVideoDuration = _cursor.getString(_cursorIndexOfTotalVideoDuration);
                _item.totalVideoDurationSeconds = _cursor.getInt(_cursorIndexOfTotalVideoDurationSeconds);
                _item.numReviews = _cursor.getInt(_cursorIndexOfNumReviews);
                _item.numPositiveReviews = _cursor.getInt(_cursorIndexOfNumPositiveReviews);
                _item.numStudents = _cursor.getInt(_cursorIndexOfNumStudents);
                _item.numProjects = _cursor.getInt(_cursorIndexOfNumProjects);
                _item.numDiscussions = _cursor.getInt(_cursorIndexOfNumDiscussions);
                // Reads the flag as an Integer first so that NULL can stay null. Then 0 becomes
                // false and any other value becomes true, for example 1 becomes true.
                final Integer staffPickValue;
                if (_cursor.isNull(_cursorIndexOfIsStaffPick)) {
                    staffPickValue = null;
                } else {
                    staffPickValue = _cursor.getInt(_cursorIndexOfIsStaffPick);
                }
                final Boolean staffPick;
                if (staffPickValue != null) {
                    staffPick = staffPickValue != 0;
                } else {
                    staffPick = null;
                }
                _item.isStaffPick = staffPick;
                // Same decoding as the staff pick flag: NULL stays null, 0 becomes false and
                // non-zero becomes true.
                final Integer solmerixProducedValue;
                if (_cursor.isNull(_cursorIndexOfIsSolmerixProduced)) {
                    solmerixProducedValue = null;
                } else {
                    solmerixProducedValue = _cursor.getInt(_cursorIndexOfIsSolmerixProduced);
                }
                final Boolean solmerixProduced;
                if (solmerixProducedValue != null) {
                    solmerixProduced = solmerixProducedValue != 0;
                } else {
                    solmerixProduced = null;
                }
                _item.isSolmerixProduced = solmerixProduced;
                _item.nextVideoId = _cursor.getInt(_cursorIndexOfNextVideoId);
                _item.unitRank = _cursor.getInt(_cursorIndexOfUnitRank);
                _item.totalSize = _cursor.getFloat(_cursorIndexOfTotalSize);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.projectDescription = _cursor.getString(_cursorIndexOfProjectDescription);
                _item.level = _cursor.getString(_cursorIndexOfLevel);
                _item.links = _tmpLinks;
                _item.wishlistItem = _tmpWishlistItem;
                // Added after every field is set, so the list never holds a partly filled Course.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and ends the span both after a normal return and when a column
            // lookup or read throws. No SpanStatus is set here before finish().
            _cursor.close();
            if (childSpan != null) {
                childSpan.finish();
            }
        }
    }

    /**
     * Receives the query already bound with the sku, and from then on it alone releases the query.
     */
    public GetCoursesBySkuCallable(CourseDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
}
