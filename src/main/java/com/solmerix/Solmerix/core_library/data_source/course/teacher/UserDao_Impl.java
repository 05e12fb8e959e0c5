package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase_Impl;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.user.User;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

/**
 * Writes User rows to the `authors` table. Each public method wraps its work in the same c, l, j
 * sequence and makes Sentry span calls only when Sentry.i() returns a span.
 */
public final class UserDao_Impl extends UserDao {
    public final SolmerixDatabase_Impl __db;
    public final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

    public UserDao_Impl(SolmerixDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db, 0) {
            @Override
            public String c() {
                // INSERT OR IGNORE skips a row that would break a table constraint, such as a
                // duplicate key, instead of failing or replacing it, so an existing row keeps its
                // old values.
                return "INSERT OR IGNORE INTO `authors` (`username`,`first_name`,`last_name`,`full_name`,`headline`,`url`,`pic`,`pic_sm`,`pic_lg`,`is_teacher`,`num_followers`,`num_following`,`is_profile_private`,`vanity_username`,`link_self_href`,`link_self_title`,`link_my_classes_href`,`link_my_classes_title`,`link_wish_list_href`,`link_wish_list_title`,`link_user_tags_href`,`link_user_tags_title`,`link_completions_href`,`link_completions_title`,`link_rosters_href`,`link_rosters_title`,`link_votes_href`,`link_votes_title`,`link_projects_href`,`link_projects_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final SupportSQLiteStatement statement, final User value) {
                statement.W0(1, value.username);
                statement.I0(2, value.firstname);
                // Nullable text fields take the m1 branch when null. firstname, fullname and
                // profilePictureUrl have no such check and go to I0 as they are.
                if (value.lastname == null) {
                    statement.m1(3);
                } else {
                    statement.I0(3, value.lastname);
                }
                statement.I0(4, value.fullname);
                if (value.headline == null) {
                    statement.m1(5);
                } else {
                    statement.I0(5, value.headline);
                }
                if (value.url == null) {
                    statement.m1(6);
                } else {
                    statement.I0(6, value.url);
                }
                statement.I0(7, value.profilePictureUrl);
                if (value.smallProfilePictureUrl == null) {
                    statement.m1(8);
                } else {
                    statement.I0(8, value.smallProfilePictureUrl);
                }
                if (value.largeProfilePictureUrl == null) {
                    statement.m1(9);
                } else {
                    statement.I0(9, value.largeProfilePictureUrl);
                }
                final int _tmp;
                // Booleans are stored as integers: true becomes 1 and false becomes 0.
                _tmp = value.isTeacher ? 1 : 0;
                statement.W0(10, _tmp);
                statement.W0(11, value.numberOfFollowers);
                statement.W0(12, value.numberOfFollowing);
                final int _tmp_1;
                _tmp_1 = value.isPrivate ? 1 : 0;
                statement.W0(13, _tmp_1);
                if (value.vanityUsername == null) {
                    statement.m1(14);
                } else {
                    statement.I0(14, value.vanityUsername);
                }
                // Each Link fills two adjacent columns, href then title. A null Link sends both
                // positions through m1 together.
                final Link _tmpLinkSelf = value.linkSelf;
                if (_tmpLinkSelf != null) {
                    statement.I0(15, _tmpLinkSelf.linkHref);
                    statement.I0(16, _tmpLinkSelf.linkTitle);
                } else {
                    statement.m1(15);
                    statement.m1(16);
                }
                final Link _tmpLinkMyClasses = value.linkMyClasses;
                if (_tmpLinkMyClasses != null) {
                    statement.I0(17, _tmpLinkMyClasses.linkHref);
                    statement.I0(18, _tmpLinkMyClasses.linkTitle);
                } else {
                    statement.m1(17);
                    statement.m1(18);
                }
                final Link _tmpLinkWishlist = value.linkWishlist;
                if (_tmpLinkWishlist != null) {
                    statement.I0(19, _tmpLinkWishlist.linkHref);
                    statement.I0(20, _tmpLinkWishlist.linkTitle);
                } else {
                    statement.m1(19);
                    statement.m1(20);
                }
                final Link _tmpLinkUserTags = value.linkUserTags;
                if (_tmpLinkUserTags != null) {
                    statement.I0(21, _tmpLinkUserTags.linkHref);
                    statement.I0(22, _tmpLinkUserTags.linkTitle);
                } else {
                    statement.m1(21);
                    statement.m1(22);
                }
                final Link _tmpLinkCompletions = value.linkCompletions;
                if (_tmpLinkCompletions != null) {
                    statement.I0(23, _tmpLinkCompletions.linkHref);
                    statement.I0(24, _tmpLinkCompletions.linkTitle);
                } else {
                    statement.m1(23);
                    statement.m1(24);
                }
                final Link _tmpLinkRosters = value.linkRosters;
                if (_tmpLinkRosters != null) {
                    statement.I0(25, _tmpLinkRosters.linkHref);
                    statement.I0(26, _tmpLinkRosters.linkTitle);
                } else {
                    statement.m1(25);
                    statement.m1(26);
                }
                final Link _tmpLinkVotes = value.linkVotes;
                if (_tmpLinkVotes != null) {
                    statement.I0(27, _tmpLinkVotes.linkHref);
                    statement.I0(28, _tmpLinkVotes.linkTitle);
                } else {
                    statement.m1(27);
                    statement.m1(28);
                }
                final Link _tmpLinkProjects = value.linkProjects;
                if (_tmpLinkProjects != null) {
                    statement.I0(29, _tmpLinkProjects.linkHref);
                    statement.I0(30, _tmpLinkProjects.linkTitle);
                } else {
                    statement.m1(29);
                    statement.m1(30);
                }
            }
        };
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String c() {
                // UPDATE OR IGNORE leaves the row unchanged on a constraint conflict instead of
                // aborting. There are 31 placeholders: 30 SET values plus the WHERE key.
                return "UPDATE OR IGNORE `authors` SET `username` = ?,`first_name` = ?,`last_name` = ?,`full_name` = ?,`headline` = ?,`url` = ?,`pic` = ?,`pic_sm` = ?,`pic_lg` = ?,`is_teacher` = ?,`num_followers` = ?,`num_following` = ?,`is_profile_private` = ?,`vanity_username` = ?,`link_self_href` = ?,`link_self_title` = ?,`link_my_classes_href` = ?,`link_my_classes_title` = ?,`link_wish_list_href` = ?,`link_wish_list_title` = ?,`link_user_tags_href` = ?,`link_user_tags_title` = ?,`link_completions_href` = ?,`link_completions_title` = ?,`link_rosters_href` = ?,`link_rosters_title` = ?,`link_votes_href` = ?,`link_votes_title` = ?,`link_projects_href` = ?,`link_projects_title` = ? WHERE `username` = ?";
            }

            @Override
            public void e(final SupportSQLiteStatement statement, final User value) {
                statement.W0(1, value.username);
                statement.I0(2, value.firstname);
                if (value.lastname == null) {
                    statement.m1(3);
                } else {
                    statement.I0(3, value.lastname);
                }
                statement.I0(4, value.fullname);
                if (value.headline == null) {
                    statement.m1(5);
                } else {
                    statement.I0(5, value.headline);
                }
                if (value.url == null) {
                    statement.m1(6);
                } else {
                    statement.I0(6, value.url);
                }
                statement.I0(7, value.profilePictureUrl);
                if (value.smallProfilePictureUrl == null) {
                    statement.m1(8);
                } else {
                    statement.I0(8, value.smallProfilePictureUrl);
                }
                if (value.largeProfilePictureUrl == null) {
                    statement.m1(9);
                } else {
                    statement.I0(9, value.largeProfilePictureUrl);
                }
                final int _tmp;
                _tmp = value.isTeacher ? 1 : 0;
                statement.W0(10, _tmp);
                statement.W0(11, value.numberOfFollowers);
                statement.W0(12, value.numberOfFollowing);
                final int _tmp_1;
                _tmp_1 = value.isPrivate ? 1 : 0;
                statement.W0(13, _tmp_1);
                if (value.vanityUsername == null) {
                    statement.m1(14);
                } else {
                    statement.I0(14, value.vanityUsername);
                }
                final Link _tmpLinkSelf = value.linkSelf;
                if (_tmpLinkSelf != null) {
                    statement.I0(15, _tmpLinkSelf.linkHref);
                    statement.I0(16, _tmpLinkSelf.linkTitle);
                } else {
                    statement.m1(15);
                    statement.m1(16);
                }
                final Link _tmpLinkMyClasses = value.linkMyClasses;
                if (_tmpLinkMyClasses != null) {
                    statement.I0(17, _tmpLinkMyClasses.linkHref);
                    statement.I0(18, _tmpLinkMyClasses.linkTitle);
                } else {
                    statement.m1(17);
                    statement.m1(18);
                }
                final Link _tmpLinkWishlist = value.linkWishlist;
                if (_tmpLinkWishlist != null) {
                    statement.I0(19, _tmpLinkWishlist.linkHref);
                    statement.I0(20, _tmpLinkWishlist.linkTitle);
                } else {
                    statement.m1(19);
                    statement.m1(20);
                }
                final Link _tmpLinkUserTags = value.linkUserTags;
                if (_tmpLinkUserTags != null) {
                    statement.I0(21, _tmpLinkUserTags.linkHref);
                    statement.I0(22, _tmpLinkUserTags.linkTitle);
                } else {
                    statement.m1(21);
                    statement.m1(22);
                }
                final Link _tmpLinkCompletions = value.linkCompletions;
                if (_tmpLinkCompletions != null) {
                    statement.I0(23, _tmpLinkCompletions.linkHref);
                    statement.I0(24, _tmpLinkCompletions.linkTitle);
                } else {
                    statement.m1(23);
                    statement.m1(24);
                }
                final Link _tmpLinkRosters = value.linkRosters;
                if (_tmpLinkRosters != null) {
                    statement.I0(25, _tmpLinkRosters.linkHref);
                    statement.I0(26, _tmpLinkRosters.linkTitle);
                } else {
                    statement.m1(25);
                    statement.m1(26);
                }
                final Link _tmpLinkVotes = value.linkVotes;
                if (_tmpLinkVotes != null) {
                    statement.I0(27, _tmpLinkVotes.linkHref);
                    statement.I0(28, _tmpLinkVotes.linkTitle);
                } else {
                    statement.m1(27);
                    statement.m1(28);
                }
                final Link _tmpLinkProjects = value.linkProjects;
                if (_tmpLinkProjects != null) {
                    statement.I0(29, _tmpLinkProjects.linkHref);
                    statement.I0(30, _tmpLinkProjects.linkTitle);
                } else {
                    statement.m1(29);
                    statement.m1(30);
                }
                // Position 31 feeds the WHERE clause, so the row is matched by the object's own
                // username. Position 1 writes that same username back, so an update cannot move a
                // row to a different username.
                statement.W0(31, value.username);
            }
        };
        // Delete statements are created but no reference to them is kept.
        new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM authors WHERE username = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM authors";
                return _query;
            }
        };
    }

    @Override
    public Long insert(final User user) {
        // When Sentry.i() returns null, _ss stays null and every later span call in this method is
        // skipped.
        ISpan iSpan = Sentry.i();
        ISpan _ss = null;
        if (iSpan != null) {
            _ss = iSpan.w(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        __db.b();
        __db.c();
        try {
            final Long _result = __insertionAdapterOfUser.g(user);
            // l is reached only if the write returned without throwing. A failed write goes
            // straight to the finally block, and its span never gets the OK status.
            __db.l();
            if (_ss != null) {
                _ss.b(SpanStatus.OK);
            }
            return _result;
        } finally {
            __db.j();
            if (_ss != null) {
                _ss.e();
            }
        }
    }

    /**
     * Uses the same c, l, j sequence and span handling as insert. The row to change is chosen by
     * username alone.
     */
    @Override
    public int update(final User user) {
        ISpan iSpan = Sentry.i();
        ISpan _ss = null;
        if (iSpan != null) {
            _ss = iSpan.w(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        __db.b();
        __db.c();
        try {
            final int _total = __updateAdapterOfUser.f(user);
            __db.l();
            if (_ss != null) {
                _ss.b(SpanStatus.OK);
            }
            return _total;
        } finally {
            __db.j();
            if (_ss != null) {
                _ss.e();
            }
        }
    }

    /**
     * Runs UserDao's own save logic inside one c, l, j sequence, so every write it makes shares
     * that sequence and one span.
     */
    @Override
    public void save(final User user) {
        ISpan iSpan = Sentry.i();
        ISpan _ss = null;
        if (iSpan != null) {
            _ss = iSpan.w(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        __db.c();
        try {
            super.save(user);
            __db.l();
            if (_ss != null) {
                _ss.b(SpanStatus.OK);
            }
        } finally {
            __db.j();
            if (_ss != null) {
                _ss.e();
            }
        }
    }
}
