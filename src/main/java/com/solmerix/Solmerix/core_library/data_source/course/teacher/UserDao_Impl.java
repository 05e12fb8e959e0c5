/*
 * Maps User objects to rows of the `authors` table and back through Room. The constructor builds
 * two adapters on the shared SolmerixDatabase_Impl: the insert adapter binds a User to thirty
 * positional parameters, and the update adapter binds the same thirty plus the username again for
 * its WHERE clause. Both depend on the column order written in their SQL strings. insert and
 * update each run one adapter inside a transaction, and save wraps the superclass's own logic the
 * same way. getTeacherOfCourse reads rows joined through course_author_join and rebuilds each User
 * field by field, turning column pairs back into Link objects through link.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase_Impl;
import com.solmerix.skillshareapi.api.models.Link;
import com.solmerix.skillshareapi.api.models.user.User;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes User rows to the `authors` table and reads a course's teacher back. Each public write wraps
 * its work in one transaction and makes Sentry span calls only when Sentry.getSpan() returns a span.
 */
public final class UserDao_Impl extends UserDao {
    /**
     * Database that every adapter and method here runs against; insert, update and save open and
     * end their transactions on it, and getTeacherOfCourse queries it directly.
     */
    public final SolmerixDatabase_Impl __db;
    /**
     * Built once in the constructor and reused by insert; its bind must set all thirty positions,
     * in the column order of its INSERT, on every call.
     */
    public final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    /**
     * Used by update; binds thirty SET values and one WHERE value for each User it handles.
     */
    public final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

    /**
     * Only stores the database and builds the adapter objects; nothing is written or read here.
     */
    public UserDao_Impl(SolmerixDatabase_Impl __db) {
        this.__db = __db;
        // Room asks this adapter for its SQL through createQuery and calls bind once for each User
        // passed to insertAndReturnId.
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip, without an error, a row that would break a
                // uniqueness or NOT NULL constraint, so a User that clashes with a stored row
                // leaves that row as it was and its new values are dropped.
                return "INSERT OR IGNORE INTO `authors` (`username`,`first_name`,`last_name`,`full_name`,`headline`,`url`,`pic`,`pic_sm`,`pic_lg`,`is_teacher`,`num_followers`,`num_following`,`is_profile_private`,`vanity_username`,`link_self_href`,`link_self_title`,`link_my_classes_href`,`link_my_classes_title`,`link_wish_list_href`,`link_wish_list_title`,`link_user_tags_href`,`link_user_tags_title`,`link_completions_href`,`link_completions_title`,`link_rosters_href`,`link_rosters_title`,`link_votes_href`,`link_votes_title`,`link_projects_href`,`link_projects_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final User value) {
                // Positions 1 to 30 follow the column list in createQuery one to one, so adding or
                // moving a column means changing both the SQL and every index below. username is
                // bound with bindLong and has no null branch, unlike the text fields.
                statement.bindLong(1, value.username);
                if (value.firstname == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.firstname);
                }
                // Nullable text fields take the bindNull branch when null.
                if (value.lastname == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.lastname);
                }
                if (value.fullname == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.fullname);
                }
                if (value.headline == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.headline);
                }
                if (value.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.url);
                }
                if (value.profilePictureUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.profilePictureUrl);
                }
                if (value.smallProfilePictureUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.smallProfilePictureUrl);
                }
                if (value.largeProfilePictureUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.largeProfilePictureUrl);
                }
                final int _tmp;
                // Booleans are stored as 1 for true and 0 for false; getTeacherOfCourse reads any
                // non-zero value back as true.
                _tmp = value.isTeacher ? 1 : 0;
                statement.bindLong(10, _tmp);
                // Follower and following counts are bound as numbers with no null check.
                statement.bindLong(11, value.numberOfFollowers);
                statement.bindLong(12, value.numberOfFollowing);
                final int _tmp_1;
                // is_profile_private uses the same 1/0 encoding as is_teacher.
                _tmp_1 = value.isPrivate ? 1 : 0;
                statement.bindLong(13, _tmp_1);
                if (value.vanityUsername == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.vanityUsername);
                }
                // Each Link fills two adjacent columns, href then title. A null Link sends both
                // positions through bindNull together.
                final Link _tmpLinkSelf = value.linkSelf;
                // Example: a linkSelf with an href set and a null title binds the href string at
                // 15 and NULL at 16.
                if (_tmpLinkSelf != null) {
                    if (_tmpLinkSelf.linkHref == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, _tmpLinkSelf.linkHref);
                    }
                    if (_tmpLinkSelf.linkTitle == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, _tmpLinkSelf.linkTitle);
                    }
                } else {
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                // The same pattern repeats for all eight links, with the positions rising by two
                // each time: self at 15 and 16, my classes at 17 and 18, and so on up to projects
                // at 29 and 30.
                final Link _tmpLinkMyClasses = value.linkMyClasses;
                if (_tmpLinkMyClasses != null) {
                    if (_tmpLinkMyClasses.linkHref == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpLinkMyClasses.linkHref);
                    }
                    if (_tmpLinkMyClasses.linkTitle == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpLinkMyClasses.linkTitle);
                    }
                } else {
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                final Link _tmpLinkWishlist = value.linkWishlist;
                if (_tmpLinkWishlist != null) {
                    if (_tmpLinkWishlist.linkHref == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpLinkWishlist.linkHref);
                    }
                    if (_tmpLinkWishlist.linkTitle == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, _tmpLinkWishlist.linkTitle);
                    }
                } else {
                    statement.bindNull(19);
                    statement.bindNull(20);
                }
                final Link _tmpLinkUserTags = value.linkUserTags;
                if (_tmpLinkUserTags != null) {
                    if (_tmpLinkUserTags.linkHref == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpLinkUserTags.linkHref);
                    }
                    if (_tmpLinkUserTags.linkTitle == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpLinkUserTags.linkTitle);
                    }
                } else {
                    statement.bindNull(21);
                    statement.bindNull(22);
                }
                final Link _tmpLinkCompletions = value.linkCompletions;
                if (_tmpLinkCompletions != null) {
                    if (_tmpLinkCompletions.linkHref == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpLinkCompletions.linkHref);
                    }
                    if (_tmpLinkCompletions.linkTitle == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpLinkCompletions.linkTitle);
                    }
                } else {
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
                final Link _tmpLinkRosters = value.linkRosters;
                if (_tmpLinkRosters != null) {
                    if (_tmpLinkRosters.linkHref == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpLinkRosters.linkHref);
                    }
                    if (_tmpLinkRosters.linkTitle == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpLinkRosters.linkTitle);
                    }
                } else {
                    statement.bindNull(25);
                    statement.bindNull(26);
                }
                final Link _tmpLinkVotes = value.linkVotes;
                if (_tmpLinkVotes != null) {
                    if (_tmpLinkVotes.linkHref == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpLinkVotes.linkHref);
                    }
                    if (_tmpLinkVotes.linkTitle == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpLinkVotes.linkTitle);
                    }
                } else {
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
                final Link _tmpLinkProjects = value.linkProjects;
                if (_tmpLinkProjects != null) {
                    if (_tmpLinkProjects.linkHref == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpLinkProjects.linkHref);
                    }
                    if (_tmpLinkProjects.linkTitle == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpLinkProjects.linkTitle);
                    }
                } else {
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
            }
        };
        // Room calls this bind once for each User given to handle, then runs the UPDATE with those
        // values.
        this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                // Sets the same thirty columns in the same order as the insert, so this bind body
                // mirrors the insert adapter's. OR IGNORE makes SQLite skip a row whose new values
                // would break a constraint instead of failing the statement.
                return "UPDATE OR IGNORE `authors` SET `username` = ?,`first_name` = ?,`last_name` = ?,`full_name` = ?,`headline` = ?,`url` = ?,`pic` = ?,`pic_sm` = ?,`pic_lg` = ?,`is_teacher` = ?,`num_followers` = ?,`num_following` = ?,`is_profile_private` = ?,`vanity_username` = ?,`link_self_href` = ?,`link_self_title` = ?,`link_my_classes_href` = ?,`link_my_classes_title` = ?,`link_wish_list_href` = ?,`link_wish_list_title` = ?,`link_user_tags_href` = ?,`link_user_tags_title` = ?,`link_completions_href` = ?,`link_completions_title` = ?,`link_rosters_href` = ?,`link_rosters_title` = ?,`link_votes_href` = ?,`link_votes_title` = ?,`link_projects_href` = ?,`link_projects_title` = ? WHERE `username` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final User value) {
                // Positions 1 to 30 must line up with the SET list exactly as they do in the
                // insert adapter.
                statement.bindLong(1, value.username);
                if (value.firstname == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.firstname);
                }
                if (value.lastname == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.lastname);
                }
                if (value.fullname == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.fullname);
                }
                if (value.headline == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.headline);
                }
                if (value.url == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.url);
                }
                if (value.profilePictureUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.profilePictureUrl);
                }
                if (value.smallProfilePictureUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.smallProfilePictureUrl);
                }
                if (value.largeProfilePictureUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.largeProfilePictureUrl);
                }
                final int _tmp;
                _tmp = value.isTeacher ? 1 : 0;
                statement.bindLong(10, _tmp);
                statement.bindLong(11, value.numberOfFollowers);
                statement.bindLong(12, value.numberOfFollowing);
                final int _tmp_1;
                _tmp_1 = value.isPrivate ? 1 : 0;
                statement.bindLong(13, _tmp_1);
                if (value.vanityUsername == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.vanityUsername);
                }
                final Link _tmpLinkSelf = value.linkSelf;
                if (_tmpLinkSelf != null) {
                    if (_tmpLinkSelf.linkHref == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, _tmpLinkSelf.linkHref);
                    }
                    if (_tmpLinkSelf.linkTitle == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, _tmpLinkSelf.linkTitle);
                    }
                } else {
                    statement.bindNull(15);
                    statement.bindNull(16);
                }
                final Link _tmpLinkMyClasses = value.linkMyClasses;
                if (_tmpLinkMyClasses != null) {
                    if (_tmpLinkMyClasses.linkHref == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, _tmpLinkMyClasses.linkHref);
                    }
                    if (_tmpLinkMyClasses.linkTitle == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, _tmpLinkMyClasses.linkTitle);
                    }
                } else {
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                final Link _tmpLinkWishlist = value.linkWishlist;
                if (_tmpLinkWishlist != null) {
                    if (_tmpLinkWishlist.linkHref == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, _tmpLinkWishlist.linkHref);
                    }
                    if (_tmpLinkWishlist.linkTitle == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindString(20, _tmpLinkWishlist.linkTitle);
                    }
                } else {
                    statement.bindNull(19);
                    statement.bindNull(20);
                }
                final Link _tmpLinkUserTags = value.linkUserTags;
                if (_tmpLinkUserTags != null) {
                    if (_tmpLinkUserTags.linkHref == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindString(21, _tmpLinkUserTags.linkHref);
                    }
                    if (_tmpLinkUserTags.linkTitle == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindString(22, _tmpLinkUserTags.linkTitle);
                    }
                } else {
                    statement.bindNull(21);
                    statement.bindNull(22);
                }
                final Link _tmpLinkCompletions = value.linkCompletions;
                if (_tmpLinkCompletions != null) {
                    if (_tmpLinkCompletions.linkHref == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, _tmpLinkCompletions.linkHref);
                    }
                    if (_tmpLinkCompletions.linkTitle == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindString(24, _tmpLinkCompletions.linkTitle);
                    }
                } else {
                    statement.bindNull(23);
                    statement.bindNull(24);
                }
                final Link _tmpLinkRosters = value.linkRosters;
                if (_tmpLinkRosters != null) {
                    if (_tmpLinkRosters.linkHref == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, _tmpLinkRosters.linkHref);
                    }
                    if (_tmpLinkRosters.linkTitle == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, _tmpLinkRosters.linkTitle);
                    }
                } else {
                    statement.bindNull(25);
                    statement.bindNull(26);
                }
                final Link _tmpLinkVotes = value.linkVotes;
                if (_tmpLinkVotes != null) {
                    if (_tmpLinkVotes.linkHref == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, _tmpLinkVotes.linkHref);
                    }
                    if (_tmpLinkVotes.linkTitle == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpLinkVotes.linkTitle);
                    }
                } else {
                    statement.bindNull(27);
                    statement.bindNull(28);
                }
                final Link _tmpLinkProjects = value.linkProjects;
                if (_tmpLinkProjects != null) {
                    if (_tmpLinkProjects.linkHref == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpLinkProjects.linkHref);
                    }
                    if (_tmpLinkProjects.linkTitle == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpLinkProjects.linkTitle);
                    }
                } else {
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
                // username fills both position 1, in the SET, and position 31, in the WHERE, so
                // the username column is rewritten with the value it is matched on and update
                // cannot change a stored username.
                statement.bindLong(31, value.username);
            }
        };
        // Delete statements are created but no reference to them is kept.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the single author row with a given username.
                final String _query = "DELETE FROM authors WHERE username = ?";
                return _query;
            }
        };
        // This second statement has no WHERE clause, so it would remove every author row.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM authors";
                return _query;
            }
        };
    }

    @Override
    public Long insert(final User user) {
        // When Sentry.getSpan() returns null, _ss stays null and every later span call in this method is
        // skipped.
        ISpan iSpan = Sentry.getSpan();
        ISpan _ss = null;
        if (iSpan != null) {
            // The child span uses the operation "db.sql.room" with the UserDao class name as its
            // description, the same pair that update and save use.
            _ss = iSpan.startChild(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        // Room's check that this blocking call is not made from inside a suspending coroutine
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The transaction opens before the try, so the finally block only ends a transaction that
        // really began.
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the inserted row, boxed as a Long.
            final Long _result = __insertionAdapterOfUser.insertAndReturnId(user);
            // setTransactionSuccessful is reached only if the write returned without throwing. A failed write goes
            // straight to the finally block, and its span never gets the OK status.
            __db.setTransactionSuccessful();
            if (_ss != null) {
                _ss.setStatus(SpanStatus.OK);
            }
            return _result;
        } finally {
            // endTransaction commits if setTransactionSuccessful ran and rolls back otherwise; the
            // span finishes after it, so the span covers the commit or rollback.
            __db.endTransaction();
            if (_ss != null) {
                // finish runs even when the write throws, so a failing write still closes its
                // span, only without a status.
                _ss.finish();
            }
        }
    }

    /**
     * Uses the same beginTransaction, setTransactionSuccessful, endTransaction sequence and span handling as insert. The row to change is chosen by
     * username alone.
     */
    @Override
    public int update(final User user) {
        ISpan iSpan = Sentry.getSpan();
        ISpan _ss = null;
        if (iSpan != null) {
            _ss = iSpan.startChild(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns how many rows the UPDATE changed; it returns 0 when no row has this
            // username, and then nothing is inserted in its place.
            final int _total = __updateAdapterOfUser.handle(user);
            // A count of 0 still marks the transaction successful.
            __db.setTransactionSuccessful();
            if (_ss != null) {
                _ss.setStatus(SpanStatus.OK);
            }
            return _total;
        } finally {
            __db.endTransaction();
            if (_ss != null) {
                _ss.finish();
            }
        }
    }

    @Override
    public List<User> getTeacherOfCourse(final int courseSku) {
        // One placeholder, bound below to the course SKU. The query returns one User for each
        // matching join row, so a course with two author rows yields a list of two.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT authors.* FROM authors JOIN course_author_join ON authors.username = course_author_join.author_username WHERE course_author_join.course_sku = ?", 1);
        // The int SKU is widened to long for binding.
        _statement.bindLong(1, courseSku);
        // The same Room check as in insert; no transaction is opened for this read.
        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory first, and null means no
        // cancellation signal; the cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column the insert adapter writes is read back into the field it came from.
            final List<User> _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item = new User();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so a result without any of these names fails the read rather than leaving a
                // field unset. The lookup is repeated on every row.
                _item.username = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "username"));
                // getString returns null for a NULL column, so text written through bindNull comes
                // back as a null field.
                _item.firstname = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "first_name"));
                _item.lastname = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "last_name"));
                _item.fullname = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "full_name"));
                _item.headline = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "headline"));
                _item.url = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "url"));
                _item.profilePictureUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pic"));
                _item.smallProfilePictureUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pic_sm"));
                _item.largeProfilePictureUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "pic_lg"));
                // Example: a stored 1 gives true and a stored 0 gives false, matching the encoding
                // the adapters write.
                _item.isTeacher = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_teacher")) != 0;
                _item.numberOfFollowers = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "num_followers"));
                _item.numberOfFollowing = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "num_following"));
                _item.isPrivate = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_profile_private")) != 0;
                _item.vanityUsername = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "vanity_username"));
                // Each prefix is joined with "href" and "title" inside link, so it must match the
                // column names the adapters write; for example "link_self_" gives link_self_href
                // and link_self_title.
                _item.linkSelf = link(_cursor, "link_self_");
                _item.linkMyClasses = link(_cursor, "link_my_classes_");
                _item.linkWishlist = link(_cursor, "link_wish_list_");
                _item.linkUserTags = link(_cursor, "link_user_tags_");
                _item.linkCompletions = link(_cursor, "link_completions_");
                _item.linkRosters = link(_cursor, "link_rosters_");
                _item.linkVotes = link(_cursor, "link_votes_");
                _item.linkProjects = link(_cursor, "link_projects_");
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first and the statement is then released back to Room's shared
            // query pool; both steps run even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /** An embedded link: null when both its columns are null, as it was when written. */
    private static Link link(final Cursor cursor, final String prefix) {
        // Both indexes are looked up by name on every call, so a missing column of the pair throws
        // IllegalArgumentException.
        final int href = CursorUtil.getColumnIndexOrThrow(cursor, prefix + "href");
        final int title = CursorUtil.getColumnIndexOrThrow(cursor, prefix + "title");
        // Example: a NULL href with the title "Home" gives a Link with a null href, while two
        // NULLs give null. A stored Link whose two fields were both null was also written as two
        // NULLs, so it comes back as null too.
        return cursor.isNull(href) && cursor.isNull(title) ? null : new Link(cursor.getString(href), cursor.getString(title));
    }

    /**
     * Runs UserDao's own save logic inside one beginTransaction, setTransactionSuccessful, endTransaction sequence, so every write it makes shares
     * that sequence and one span.
     */
    @Override
    public void save(final User user) {
        // Same span pair as insert and update, skipped when no span is active.
        ISpan iSpan = Sentry.getSpan();
        ISpan _ss = null;
        if (iSpan != null) {
            _ss = iSpan.startChild(
                    "db.sql.room", "com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao");
        }
        // Unlike insert and update, no assertNotSuspendingTransaction check runs before this
        // transaction opens.
        __db.beginTransaction();
        try {
            // Any write super.save makes joins this transaction, and if it throws,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back together.
            // Room transactions nest, so any of this DAO's transactional methods called from
            // super.save commit only when this outer one does.
            super.save(user);
            // The OK status is set only when super.save returned normally.
            __db.setTransactionSuccessful();
            if (_ss != null) {
                _ss.setStatus(SpanStatus.OK);
            }
        } finally {
            __db.endTransaction();
            if (_ss != null) {
                _ss.finish();
            }
        }
    }
}
