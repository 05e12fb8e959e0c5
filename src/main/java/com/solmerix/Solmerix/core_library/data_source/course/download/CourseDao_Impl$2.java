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
    public final String createQuery() {
        // OR IGNORE: an update that would break a constraint of courses is skipped and the row
        // keeps its old values. Rows are matched by sku alone.
        return "UPDATE OR IGNORE `courses` SET `id` = ?,`sku` = ?,`gid` = ?,`title` = ?,`image_huge` = ?,`image_small` = ?,`image_thumbnail` = ?,`web_url` = ?,`enrollment_type` = ?,`price` = ?,`num_videos` = ?,`total_videos_duration` = ?,`total_videos_duration_seconds` = ?,`num_reviews` = ?,`num_positive_reviews` = ?,`num_students` = ?,`num_projects` = ?,`num_discussions` = ?,`is_staff_pick` = ?,`is_solmerix_produced` = ?,`next_video_id` = ?,`unit_rank` = ?,`totalSize` = ?,`description` = ?,`project_description` = ?,`level` = ?,`link_self_href` = ?,`link_self_title` = ?,`link_teacher_href` = ?,`link_teacher_title` = ?,`link_units_href` = ?,`link_units_title` = ?,`link_sessions_href` = ?,`link_sessions_title` = ?,`link_category_href` = ?,`link_category_title` = ?,`wishlist_item_id` = ?,`wishlist_item_parent_sku` = ? WHERE `sku` = ?";
    }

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
        // Bound from the same field as position 2, so the sku in SET always equals the sku in
        // WHERE. A Course whose sku matches no row changes nothing.
        stmt.bindLong(39, value.sku);
    }

    public CourseDao_Impl$2(RoomDatabase database) {
        super(database);
    }
}
