package com.solmerix.Solmerix.core_library.data_source.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.models.CourseLinks;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.WishlistItem;

/**
 * Writes one Course into the 38 columns of courses. Binding positions follow the column list in
 * createQuery(), so adding or moving a column shifts every later index.
 */
class CourseDao_Impl$1 extends EntityInsertionAdapter<Course> {
    @Override
    public final String createQuery() {
        // OR IGNORE: a row that would break a constraint of courses is dropped and the existing
        // row is kept unchanged.
        return "INSERT OR IGNORE INTO `courses` (`id`,`sku`,`gid`,`title`,`image_huge`,`image_small`,`image_thumbnail`,`web_url`,`enrollment_type`,`price`,`num_videos`,`total_videos_duration`,`total_videos_duration_seconds`,`num_reviews`,`num_positive_reviews`,`num_students`,`num_projects`,`num_discussions`,`is_staff_pick`,`is_solmerix_produced`,`next_video_id`,`unit_rank`,`totalSize`,`description`,`project_description`,`level`,`link_self_href`,`link_self_title`,`link_teacher_href`,`link_teacher_title`,`link_units_href`,`link_units_title`,`link_sessions_href`,`link_sessions_title`,`link_category_href`,`link_category_title`,`wishlist_item_id`,`wishlist_item_parent_sku`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
        // A null price takes the bindNull path at position 10 instead of bindString.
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
        // Nullable Booleans are stored as integers: true as 1, false as 0, and null takes the bindNull
        // path. This keeps three states apart, so a missing value is not written as false.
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
        // totalSize goes through bindDouble, unlike the integer counts bound around it.
        stmt.bindDouble(23, value.totalSize);
        stmt.bindString(24, value.description);
        stmt.bindString(25, value.projectDescription);
        stmt.bindString(26, value.level);
        // With no links object, all ten positions 27 to 36 take bindNull. With one, each missing Link
        // sends only its own href and title pair to bindNull.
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
        // The wishlist pair at 37 and 38 follows the same rule: a missing WishlistItem sends both
        // positions to bindNull.
        final WishlistItem _tmpWishlistItem = value.wishlistItem;
        if (_tmpWishlistItem != null) {
            stmt.bindLong(37, _tmpWishlistItem.id);
            stmt.bindLong(38, _tmpWishlistItem.parentSku);
        } else {
            stmt.bindNull(37);
            stmt.bindNull(38);
        }
    }

    public CourseDao_Impl$1(RoomDatabase database) {
        super(database);
    }
}
