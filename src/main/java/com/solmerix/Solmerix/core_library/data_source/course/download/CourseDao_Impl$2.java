package com.solmerix.Solmerix.core_library.data_source.course.download;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.CourseLinks;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.WishlistItem;

/**
 * Rewrites an existing courses row from a Course. Positions 1 to 38 repeat the binding of
 * CourseDao_Impl$1 and must stay in step with its column order; position 39 is the WHERE key.
 */
class CourseDao_Impl$2 extends EntityDeletionOrUpdateAdapter<Course> {
    @Override
    public final String c() {
        // OR IGNORE: an update that would break a constraint of courses is skipped and the row
        // keeps its old values. Rows are matched by sku alone.
        return "UPDATE OR IGNORE `courses` SET `id` = ?,`sku` = ?,`gid` = ?,`title` = ?,`image_huge` = ?,`image_small` = ?,`image_thumbnail` = ?,`web_url` = ?,`enrollment_type` = ?,`price` = ?,`num_videos` = ?,`total_videos_duration` = ?,`total_videos_duration_seconds` = ?,`num_reviews` = ?,`num_positive_reviews` = ?,`num_students` = ?,`num_projects` = ?,`num_discussions` = ?,`is_staff_pick` = ?,`is_solmerix_produced` = ?,`next_video_id` = ?,`unit_rank` = ?,`totalSize` = ?,`description` = ?,`project_description` = ?,`level` = ?,`link_self_href` = ?,`link_self_title` = ?,`link_teacher_href` = ?,`link_teacher_title` = ?,`link_units_href` = ?,`link_units_title` = ?,`link_sessions_href` = ?,`link_sessions_title` = ?,`link_category_href` = ?,`link_category_title` = ?,`wishlist_item_id` = ?,`wishlist_item_parent_sku` = ? WHERE `sku` = ?";
    }

    @Override
    public final void e(SupportSQLiteStatement stmt, Course value) {
        stmt.W0(1, value.id);
        stmt.W0(2, value.sku);
        stmt.I0(3, value.gid);
        stmt.I0(4, value.title);
        stmt.I0(5, value.imageHuge);
        stmt.I0(6, value.imageSmall);
        stmt.I0(7, value.imageThumbnail);
        stmt.I0(8, value.webURL);
        stmt.W0(9, value.enrollmentType);
        if (value.price == null) {
            stmt.m1(10);
        } else {
            stmt.I0(10, value.price);
        }
        stmt.W0(11, value.numVideos);
        stmt.I0(12, value.totalVideoDuration);
        stmt.W0(13, value.totalVideoDurationSeconds);
        stmt.W0(14, value.numReviews);
        stmt.W0(15, value.numPositiveReviews);
        stmt.W0(16, value.numStudents);
        stmt.W0(17, value.numProjects);
        stmt.W0(18, value.numDiscussions);
        // true is written as 1 and false as 0, while null takes m1, keeping a missing value
        // distinct from false.
        final Integer staffPick;
        if (value.isStaffPick == null) {
            staffPick = null;
        } else {
            staffPick = value.isStaffPick ? 1 : 0;
        }
        if (staffPick == null) {
            stmt.m1(19);
        } else {
            stmt.W0(19, staffPick);
        }
        final Integer solmerixProduced;
        if (value.isSolmerixProduced == null) {
            solmerixProduced = null;
        } else {
            solmerixProduced = value.isSolmerixProduced ? 1 : 0;
        }
        if (solmerixProduced == null) {
            stmt.m1(20);
        } else {
            stmt.W0(20, solmerixProduced);
        }
        stmt.W0(21, value.nextVideoId);
        stmt.W0(22, value.unitRank);
        stmt.X(23, value.totalSize);
        stmt.I0(24, value.description);
        stmt.I0(25, value.projectDescription);
        stmt.I0(26, value.level);
        // A null links object sends all ten link positions, 27 to 36, to m1. Otherwise each Link
        // is handled as its own href and title pair.
        final CourseLinks _tmpLinks = value.links;
        if (_tmpLinks != null) {
            if (_tmpLinks.self != null) {
                stmt.I0(27, _tmpLinks.self.linkHref);
                stmt.I0(28, _tmpLinks.self.linkTitle);
            } else {
                stmt.m1(27);
                stmt.m1(28);
            }
            final Link teacher = _tmpLinks.teacher;
            if (teacher != null) {
                stmt.I0(29, teacher.linkHref);
                stmt.I0(30, teacher.linkTitle);
            } else {
                stmt.m1(29);
                stmt.m1(30);
            }
            final Link units = _tmpLinks.units;
            if (units != null) {
                stmt.I0(31, units.linkHref);
                stmt.I0(32, units.linkTitle);
            } else {
                stmt.m1(31);
                stmt.m1(32);
            }
            final Link sessions = _tmpLinks.sessions;
            if (sessions != null) {
                stmt.I0(33, sessions.linkHref);
                stmt.I0(34, sessions.linkTitle);
            } else {
                stmt.m1(33);
                stmt.m1(34);
            }
            final Link category = _tmpLinks.category;
            if (category != null) {
                stmt.I0(35, category.linkHref);
                stmt.I0(36, category.linkTitle);
            } else {
                stmt.m1(35);
                stmt.m1(36);
            }
        } else {
            stmt.m1(27);
            stmt.m1(28);
            stmt.m1(29);
            stmt.m1(30);
            stmt.m1(31);
            stmt.m1(32);
            stmt.m1(33);
            stmt.m1(34);
            stmt.m1(35);
            stmt.m1(36);
        }
        // A missing WishlistItem sends both 37 and 38 to m1.
        final WishlistItem _tmpWishlistItem = value.wishlistItem;
        if (_tmpWishlistItem != null) {
            stmt.W0(37, _tmpWishlistItem.id);
            stmt.W0(38, _tmpWishlistItem.parentSku);
        } else {
            stmt.m1(37);
            stmt.m1(38);
        }
        // Bound from the same field as position 2, so the sku in SET always equals the sku in
        // WHERE. A Course whose sku matches no row changes nothing.
        stmt.W0(39, value.sku);
    }

    public CourseDao_Impl$2(RoomDatabase database) {
        super(database);
    }
}
