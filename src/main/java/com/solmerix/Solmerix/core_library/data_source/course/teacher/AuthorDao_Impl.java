/*
 * Stores Author records in an SQLite table named authors through Room and reads them back as an
 * RxJava stream. The constructor builds four reusable statements: an insert, an update keyed on
 * username, a single-row delete and a delete-all. The insert and the update bind Author fields to
 * numbered placeholders in the same column order. Each write method runs its statement inside a
 * transaction on the shared RoomDatabase and commits only after the statement returns, so an
 * exception rolls it back. Eight optional Link values are flattened into href/title column pairs
 * on write and rebuilt from those pairs on read, where a Flowable re-runs the query whenever the
 * authors table changes.
 */
package com.solmerix.Solmerix.core_library.data_source.course.teacher;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.skillshareapi.api.models.Link;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete AuthorDao that supplies the statements and transactions. The upsert it overrides adds
 * only a transaction around the inherited logic.
 */
public class AuthorDao_Impl extends AuthorDao {
    /**
     * Shared database handle. Every transaction and the read query go through it, and RxRoom uses
     * it to watch the authors table for changes.
     */
    private final RoomDatabase database;
    /**
     * Holds the INSERT used by create. Its bind method defines the placeholder order that the
     * update adapter repeats.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Holds the UPDATE used by update, whose last placeholder is the username matched in the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable single-row delete. destroy acquires it, binds the key, runs it and hands it back.
     */
    private final SharedSQLiteStatement deleteStatement;
    /**
     * Reusable statement that clears the whole table, acquired and released by destroyAll.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public AuthorDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The INSERT lists 33 columns, and bind must fill placeholders 1 to 33 in exactly that
        // order. Adding a column therefore means editing the column list, the placeholder count,
        // this bind, the update's bind and the reader's column lookups together.
        this.insertionAdapter = new EntityInsertionAdapter<Author>(roomDatabase) {
            public final String createQuery() {
                // OR IGNORE makes SQLite skip the row without raising an error when it would break
                // a constraint, so create never overwrites an author that is already stored.
                return "INSERT OR IGNORE INTO `authors`(`username`,`first_name`,`last_name`,`full_name`,`headline`,`url`,`pic`,`pic_sm`,`pic_lg`,`is_teacher`,`is_member`,`is_ios_member`,`membership_label`,`num_followers`,`num_following`,`is_profile_private`,`vanity_username`,`link_self_href`,`link_self_title`,`link_my_classes_href`,`link_my_classes_title`,`link_wish_list_href`,`link_wish_list_title`,`link_user_tags_href`,`link_user_tags_title`,`link_completions_href`,`link_completions_title`,`link_rosters_href`,`link_rosters_title`,`link_votes_href`,`link_votes_title`,`link_projects_href`,`link_projects_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Writes one Author into the statement. Every placeholder is bound on each call:
            // nullable strings go through bindNull when missing, and primitives are always bound.
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Author author) {
                // username is the identifying value. The update binds it again for its WHERE
                // clause, and destroy and show match on it.
                supportSQLiteStatement.bindLong(1, author.username);
                if (author.firstname == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, author.firstname);
                }
                if (author.lastname == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, author.lastname);
                }
                if (author.fullname == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, author.fullname);
                }
                if (author.headline == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, author.headline);
                }
                if (author.url == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, author.url);
                }
                if (author.profilePictureUrl == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, author.profilePictureUrl);
                }
                if (author.smallProfilePictureUrl == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, author.smallProfilePictureUrl);
                }
                if (author.largeProfilePictureUrl == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, author.largeProfilePictureUrl);
                }
                // Booleans are stored as integers, with true becoming 1 and false 0. The reader
                // turns any non-zero value back into true.
                supportSQLiteStatement.bindLong(10, author.isTeacher ? 1 : 0);
                supportSQLiteStatement.bindLong(11, author.isMember ? 1 : 0);
                supportSQLiteStatement.bindLong(12, author.isiOSMember ? 1 : 0);
                if (author.membershipLabel == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, author.membershipLabel);
                }
                // Follower counts are widened to long for bindLong, and no range check is applied.
                supportSQLiteStatement.bindLong(14, author.numberOfFollowers);
                supportSQLiteStatement.bindLong(15, author.numberOfFollowing);
                supportSQLiteStatement.bindLong(16, author.isPrivate ? 1 : 0);
                if (author.vanityUsername == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, author.vanityUsername);
                }
                // Each of the eight links takes two adjacent placeholders. Counting links from k =
                // 0, href goes to 18 + 2k and title to 19 + 2k. So linkSelf (k = 0) uses 18 and
                // 19, and linkProjects (k = 7) uses 32 and 33.
                Link linkSelf = author.linkSelf;
                // A present Link can still have a null href or title, so each half is checked on
                // its own.
                if (linkSelf != null) {
                    if (linkSelf.linkHref == null) {
                        supportSQLiteStatement.bindNull(18);
                    } else {
                        supportSQLiteStatement.bindString(18, linkSelf.linkHref);
                    }
                    if (linkSelf.linkTitle == null) {
                        supportSQLiteStatement.bindNull(19);
                    } else {
                        supportSQLiteStatement.bindString(19, linkSelf.linkTitle);
                    }
                } else {
                    // A missing Link writes nulls to both of its columns, which the reader turns
                    // back into a null Link.
                    supportSQLiteStatement.bindNull(18);
                    supportSQLiteStatement.bindNull(19);
                }
                // Same pattern as linkSelf, shifted two placeholders along (20 and 21).
                Link linkMyClasses = author.linkMyClasses;
                if (linkMyClasses != null) {
                    if (linkMyClasses.linkHref == null) {
                        supportSQLiteStatement.bindNull(20);
                    } else {
                        supportSQLiteStatement.bindString(20, linkMyClasses.linkHref);
                    }
                    if (linkMyClasses.linkTitle == null) {
                        supportSQLiteStatement.bindNull(21);
                    } else {
                        supportSQLiteStatement.bindString(21, linkMyClasses.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(20);
                    supportSQLiteStatement.bindNull(21);
                }
                // Wishlist pair at 22 and 23, following the same null rules.
                Link linkWishlist = author.linkWishlist;
                if (linkWishlist != null) {
                    if (linkWishlist.linkHref == null) {
                        supportSQLiteStatement.bindNull(22);
                    } else {
                        supportSQLiteStatement.bindString(22, linkWishlist.linkHref);
                    }
                    if (linkWishlist.linkTitle == null) {
                        supportSQLiteStatement.bindNull(23);
                    } else {
                        supportSQLiteStatement.bindString(23, linkWishlist.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(22);
                    supportSQLiteStatement.bindNull(23);
                }
                // User-tags pair at 24 and 25.
                Link linkUserTags = author.linkUserTags;
                if (linkUserTags != null) {
                    if (linkUserTags.linkHref == null) {
                        supportSQLiteStatement.bindNull(24);
                    } else {
                        supportSQLiteStatement.bindString(24, linkUserTags.linkHref);
                    }
                    if (linkUserTags.linkTitle == null) {
                        supportSQLiteStatement.bindNull(25);
                    } else {
                        supportSQLiteStatement.bindString(25, linkUserTags.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(24);
                    supportSQLiteStatement.bindNull(25);
                }
                // Completions pair at 26 and 27.
                Link linkCompletions = author.linkCompletions;
                if (linkCompletions != null) {
                    if (linkCompletions.linkHref == null) {
                        supportSQLiteStatement.bindNull(26);
                    } else {
                        supportSQLiteStatement.bindString(26, linkCompletions.linkHref);
                    }
                    if (linkCompletions.linkTitle == null) {
                        supportSQLiteStatement.bindNull(27);
                    } else {
                        supportSQLiteStatement.bindString(27, linkCompletions.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(26);
                    supportSQLiteStatement.bindNull(27);
                }
                // Rosters pair at 28 and 29.
                Link linkRosters = author.linkRosters;
                if (linkRosters != null) {
                    if (linkRosters.linkHref == null) {
                        supportSQLiteStatement.bindNull(28);
                    } else {
                        supportSQLiteStatement.bindString(28, linkRosters.linkHref);
                    }
                    if (linkRosters.linkTitle == null) {
                        supportSQLiteStatement.bindNull(29);
                    } else {
                        supportSQLiteStatement.bindString(29, linkRosters.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(28);
                    supportSQLiteStatement.bindNull(29);
                }
                // Votes pair at 30 and 31.
                Link linkVotes = author.linkVotes;
                if (linkVotes != null) {
                    if (linkVotes.linkHref == null) {
                        supportSQLiteStatement.bindNull(30);
                    } else {
                        supportSQLiteStatement.bindString(30, linkVotes.linkHref);
                    }
                    if (linkVotes.linkTitle == null) {
                        supportSQLiteStatement.bindNull(31);
                    } else {
                        supportSQLiteStatement.bindString(31, linkVotes.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(30);
                    supportSQLiteStatement.bindNull(31);
                }
                // Last link pair. The returns below end bind early, which leaves nothing unbound
                // because 33 is the final placeholder.
                Link linkProjects = author.linkProjects;
                if (linkProjects != null) {
                    if (linkProjects.linkHref == null) {
                        supportSQLiteStatement.bindNull(32);
                    } else {
                        supportSQLiteStatement.bindString(32, linkProjects.linkHref);
                    }
                    if (linkProjects.linkTitle == null) {
                        supportSQLiteStatement.bindNull(33);
                        return;
                    }
                    supportSQLiteStatement.bindString(33, linkProjects.linkTitle);
                    return;
                }
                supportSQLiteStatement.bindNull(32);
                supportSQLiteStatement.bindNull(33);
            }
        };
        // Uses the same 33 SET columns as the insert plus a 34th placeholder for the WHERE clause.
        // Its bind must stay in step with the insert's bind, position for position.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Author>(roomDatabase) {
            public final String createQuery() {
                // OR IGNORE means a row whose new values would break a constraint is left as it
                // was, instead of the statement raising an error.
                return "UPDATE OR IGNORE `authors` SET `username` = ?,`first_name` = ?,`last_name` = ?,`full_name` = ?,`headline` = ?,`url` = ?,`pic` = ?,`pic_sm` = ?,`pic_lg` = ?,`is_teacher` = ?,`is_member` = ?,`is_ios_member` = ?,`membership_label` = ?,`num_followers` = ?,`num_following` = ?,`is_profile_private` = ?,`vanity_username` = ?,`link_self_href` = ?,`link_self_title` = ?,`link_my_classes_href` = ?,`link_my_classes_title` = ?,`link_wish_list_href` = ?,`link_wish_list_title` = ?,`link_user_tags_href` = ?,`link_user_tags_title` = ?,`link_completions_href` = ?,`link_completions_title` = ?,`link_rosters_href` = ?,`link_rosters_title` = ?,`link_votes_href` = ?,`link_votes_title` = ?,`link_projects_href` = ?,`link_projects_title` = ? WHERE `username` = ?";
            }

            // Binds exactly like the insert for positions 1 to 33, then adds the lookup key at 34.
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Author author) {
                // SET username uses the same value the WHERE clause matches on, so an update never
                // changes an author's key.
                supportSQLiteStatement.bindLong(1, author.username);
                if (author.firstname == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, author.firstname);
                }
                if (author.lastname == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, author.lastname);
                }
                if (author.fullname == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, author.fullname);
                }
                if (author.headline == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, author.headline);
                }
                if (author.url == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, author.url);
                }
                if (author.profilePictureUrl == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, author.profilePictureUrl);
                }
                if (author.smallProfilePictureUrl == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, author.smallProfilePictureUrl);
                }
                if (author.largeProfilePictureUrl == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, author.largeProfilePictureUrl);
                }
                supportSQLiteStatement.bindLong(10, author.isTeacher ? 1 : 0);
                supportSQLiteStatement.bindLong(11, author.isMember ? 1 : 0);
                supportSQLiteStatement.bindLong(12, author.isiOSMember ? 1 : 0);
                if (author.membershipLabel == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, author.membershipLabel);
                }
                supportSQLiteStatement.bindLong(14, author.numberOfFollowers);
                supportSQLiteStatement.bindLong(15, author.numberOfFollowing);
                supportSQLiteStatement.bindLong(16, author.isPrivate ? 1 : 0);
                if (author.vanityUsername == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, author.vanityUsername);
                }
                // Link pairs use the same 18 + 2k and 19 + 2k layout as the insert, so one table
                // of positions serves both statements.
                Link linkSelf = author.linkSelf;
                if (linkSelf != null) {
                    if (linkSelf.linkHref == null) {
                        supportSQLiteStatement.bindNull(18);
                    } else {
                        supportSQLiteStatement.bindString(18, linkSelf.linkHref);
                    }
                    if (linkSelf.linkTitle == null) {
                        supportSQLiteStatement.bindNull(19);
                    } else {
                        supportSQLiteStatement.bindString(19, linkSelf.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(18);
                    supportSQLiteStatement.bindNull(19);
                }
                Link linkMyClasses = author.linkMyClasses;
                if (linkMyClasses != null) {
                    if (linkMyClasses.linkHref == null) {
                        supportSQLiteStatement.bindNull(20);
                    } else {
                        supportSQLiteStatement.bindString(20, linkMyClasses.linkHref);
                    }
                    if (linkMyClasses.linkTitle == null) {
                        supportSQLiteStatement.bindNull(21);
                    } else {
                        supportSQLiteStatement.bindString(21, linkMyClasses.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(20);
                    supportSQLiteStatement.bindNull(21);
                }
                Link linkWishlist = author.linkWishlist;
                if (linkWishlist != null) {
                    if (linkWishlist.linkHref == null) {
                        supportSQLiteStatement.bindNull(22);
                    } else {
                        supportSQLiteStatement.bindString(22, linkWishlist.linkHref);
                    }
                    if (linkWishlist.linkTitle == null) {
                        supportSQLiteStatement.bindNull(23);
                    } else {
                        supportSQLiteStatement.bindString(23, linkWishlist.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(22);
                    supportSQLiteStatement.bindNull(23);
                }
                Link linkUserTags = author.linkUserTags;
                if (linkUserTags != null) {
                    if (linkUserTags.linkHref == null) {
                        supportSQLiteStatement.bindNull(24);
                    } else {
                        supportSQLiteStatement.bindString(24, linkUserTags.linkHref);
                    }
                    if (linkUserTags.linkTitle == null) {
                        supportSQLiteStatement.bindNull(25);
                    } else {
                        supportSQLiteStatement.bindString(25, linkUserTags.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(24);
                    supportSQLiteStatement.bindNull(25);
                }
                Link linkCompletions = author.linkCompletions;
                if (linkCompletions != null) {
                    if (linkCompletions.linkHref == null) {
                        supportSQLiteStatement.bindNull(26);
                    } else {
                        supportSQLiteStatement.bindString(26, linkCompletions.linkHref);
                    }
                    if (linkCompletions.linkTitle == null) {
                        supportSQLiteStatement.bindNull(27);
                    } else {
                        supportSQLiteStatement.bindString(27, linkCompletions.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(26);
                    supportSQLiteStatement.bindNull(27);
                }
                Link linkRosters = author.linkRosters;
                if (linkRosters != null) {
                    if (linkRosters.linkHref == null) {
                        supportSQLiteStatement.bindNull(28);
                    } else {
                        supportSQLiteStatement.bindString(28, linkRosters.linkHref);
                    }
                    if (linkRosters.linkTitle == null) {
                        supportSQLiteStatement.bindNull(29);
                    } else {
                        supportSQLiteStatement.bindString(29, linkRosters.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(28);
                    supportSQLiteStatement.bindNull(29);
                }
                Link linkVotes = author.linkVotes;
                if (linkVotes != null) {
                    if (linkVotes.linkHref == null) {
                        supportSQLiteStatement.bindNull(30);
                    } else {
                        supportSQLiteStatement.bindString(30, linkVotes.linkHref);
                    }
                    if (linkVotes.linkTitle == null) {
                        supportSQLiteStatement.bindNull(31);
                    } else {
                        supportSQLiteStatement.bindString(31, linkVotes.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(30);
                    supportSQLiteStatement.bindNull(31);
                }
                // Final Link pair at 32 and 33. Unlike the insert version it falls through,
                // because placeholder 34 still has to be bound.
                Link linkProjects = author.linkProjects;
                if (linkProjects != null) {
                    if (linkProjects.linkHref == null) {
                        supportSQLiteStatement.bindNull(32);
                    } else {
                        supportSQLiteStatement.bindString(32, linkProjects.linkHref);
                    }
                    if (linkProjects.linkTitle == null) {
                        supportSQLiteStatement.bindNull(33);
                    } else {
                        supportSQLiteStatement.bindString(33, linkProjects.linkTitle);
                    }
                } else {
                    supportSQLiteStatement.bindNull(32);
                    supportSQLiteStatement.bindNull(33);
                }
                // Placeholder 34 feeds WHERE username. An author whose username matches no row
                // updates nothing, and handle then reports 0.
                supportSQLiteStatement.bindLong(34, author.username);
            }
        };
        // Deletes the one row keyed by username. Placeholder 1 is bound on each call in destroy.
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            public final String createQuery() {
                return "DELETE FROM authors WHERE username = ?";
            }
        };
        // Has no parameters, so destroyAll binds nothing before running it.
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            public final String createQuery() {
                return "DELETE FROM authors";
            }
        };
    }

    /**
     * Inserts inside a transaction and returns the new row id boxed as a Long. Because of OR
     * IGNORE, a conflicting author is not written, and Android's executeInsert then reports -1
     * instead of an id.
     */
    public Long create(Author author) {
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(author);
            // Marking success before endTransaction is what commits. If insertAndReturnId throws,
            // this line is skipped and endTransaction rolls back.
            this.database.setTransactionSuccessful();
            return Long.valueOf(insertAndReturnId);
        } finally {
            // Runs on every path, so the transaction opened above is always closed.
            this.database.endTransaction();
        }
    }

    /**
     * Returns how many rows the UPDATE changed: 1 when a stored author has this username and 0
     * when none does.
     */
    public int update(Author author) {
        this.database.beginTransaction();
        try {
            // handle binds the single entity into the shared UPDATE, runs it and yields the
            // changed-row count.
            int handle = this.updateAdapter.handle(author) + 0;
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the inherited upsert in one transaction. Any database calls it makes through this
     * DAO's database then commit together, or roll back together if one throws.
     */
    public void upsert(Author author) {
        this.database.beginTransaction();
        try {
            super.upsert(author);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the author with this username and returns the changed-row count, which is 0 when no
     * row matched.
     */
    public int destroy(int username) {
        // The statement is acquired before the transaction and released only in finally, so it is
        // handed back on every path, including exceptions.
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            // The int key is widened to long, and the stored username must equal it exactly for
            // the row to be removed.
            acquire.bindLong(1, username);
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the shared statement is not handed to another
            // caller while this transaction is still open.
            this.deleteStatement.release(acquire);
        }
    }

    /**
     * Empties the authors table in one transaction and returns the changed-row count reported for
     * the delete.
     */
    public int destroyAll() {
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // No binding is needed because the DELETE has no placeholders.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // As in destroy, the statement is returned for reuse only after the transaction ends.
            this.deleteAllStatement.release(acquire);
        }
    }

    /**
     * Returns a stream of lists rather than a single author. Each emission holds every row whose
     * username matches, which is an empty list when none does. RxRoom re-runs the query whenever
     * the authors table is reported changed.
     */
    public Flowable<List<Author>> show(int username) {
        // The query object is acquired and bound once here and shared by every re-run of the
        // callable below. Each emission therefore sees the same username.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM authors WHERE username = ?", 1);
        acquire.bindLong(1, username);
        // The table-name array tells RxRoom which table to observe. A query that also read other
        // tables would need them listed here for their changes to trigger a new emission.
        return RxRoom.createFlowable(this.database, new String[]{"authors"}, new Callable<List<Author>>() {
            // Runs the query afresh for each emission and maps every cursor row to a new Author.
            // The list is built from scratch each time, so earlier emissions are never mutated.
            public final List<Author> call() throws Exception {
                Cursor query = AuthorDao_Impl.this.database.query(acquire);
                try {
                    // Column positions are looked up by name on each run rather than assumed, so
                    // any column order in the result still maps correctly. A missing column makes
                    // getColumnIndexOrThrow throw IllegalArgumentException.
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("username");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("first_name");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("last_name");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("full_name");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("headline");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("url");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("pic");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("pic_sm");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("pic_lg");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("is_teacher");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("is_member");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("is_ios_member");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("membership_label");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("num_followers");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("num_following");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("is_profile_private");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("vanity_username");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("link_self_href");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("link_self_title");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("link_my_classes_href");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("link_my_classes_title");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("link_wish_list_href");
                    int columnIndexOrThrow23 = query.getColumnIndexOrThrow("link_wish_list_title");
                    int columnIndexOrThrow24 = query.getColumnIndexOrThrow("link_user_tags_href");
                    int columnIndexOrThrow25 = query.getColumnIndexOrThrow("link_user_tags_title");
                    int columnIndexOrThrow26 = query.getColumnIndexOrThrow("link_completions_href");
                    int columnIndexOrThrow27 = query.getColumnIndexOrThrow("link_completions_title");
                    int columnIndexOrThrow28 = query.getColumnIndexOrThrow("link_rosters_href");
                    int columnIndexOrThrow29 = query.getColumnIndexOrThrow("link_rosters_title");
                    int columnIndexOrThrow30 = query.getColumnIndexOrThrow("link_votes_href");
                    int columnIndexOrThrow31 = query.getColumnIndexOrThrow("link_votes_title");
                    int columnIndexOrThrow32 = query.getColumnIndexOrThrow("link_projects_href");
                    int columnIndexOrThrow33 = query.getColumnIndexOrThrow("link_projects_title");
                    // getCount sizes the list up front. The cursor starts before the first row, so
                    // moveToNext both advances it and stops the loop after the last row.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // A link stays null only when both its href and title columns are null
                        Link linkSelf;
                        if (query.isNull(columnIndexOrThrow18) && query.isNull(columnIndexOrThrow19)) {
                            linkSelf = null;
                        } else {
                            // If only one half of the pair is null, a Link is still built, and the
                            // null half is passed through as null.
                            linkSelf = new Link(query.getString(columnIndexOrThrow18), query.getString(columnIndexOrThrow19));
                        }
                        Link linkMyClasses;
                        if (query.isNull(columnIndexOrThrow20) && query.isNull(columnIndexOrThrow21)) {
                            linkMyClasses = null;
                        } else {
                            linkMyClasses = new Link(query.getString(columnIndexOrThrow20), query.getString(columnIndexOrThrow21));
                        }
                        Link linkWishlist;
                        if (query.isNull(columnIndexOrThrow22) && query.isNull(columnIndexOrThrow23)) {
                            linkWishlist = null;
                        } else {
                            linkWishlist = new Link(query.getString(columnIndexOrThrow22), query.getString(columnIndexOrThrow23));
                        }
                        Link linkUserTags;
                        if (query.isNull(columnIndexOrThrow24) && query.isNull(columnIndexOrThrow25)) {
                            linkUserTags = null;
                        } else {
                            linkUserTags = new Link(query.getString(columnIndexOrThrow24), query.getString(columnIndexOrThrow25));
                        }
                        Link linkCompletions;
                        if (query.isNull(columnIndexOrThrow26) && query.isNull(columnIndexOrThrow27)) {
                            linkCompletions = null;
                        } else {
                            linkCompletions = new Link(query.getString(columnIndexOrThrow26), query.getString(columnIndexOrThrow27));
                        }
                        Link linkRosters;
                        if (query.isNull(columnIndexOrThrow28) && query.isNull(columnIndexOrThrow29)) {
                            linkRosters = null;
                        } else {
                            linkRosters = new Link(query.getString(columnIndexOrThrow28), query.getString(columnIndexOrThrow29));
                        }
                        Link linkVotes;
                        if (query.isNull(columnIndexOrThrow30) && query.isNull(columnIndexOrThrow31)) {
                            linkVotes = null;
                        } else {
                            linkVotes = new Link(query.getString(columnIndexOrThrow30), query.getString(columnIndexOrThrow31));
                        }
                        Link linkProjects;
                        if (query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33)) {
                            linkProjects = null;
                        } else {
                            linkProjects = new Link(query.getString(columnIndexOrThrow32), query.getString(columnIndexOrThrow33));
                        }
                        // The Author is created after its links are decoded, then filled field by
                        // field from the same row.
                        Author author = new Author();
                        // username is read with getInt, matching the int key that show and destroy
                        // take.
                        author.username = query.getInt(columnIndexOrThrow);
                        author.firstname = query.getString(columnIndexOrThrow2);
                        author.lastname = query.getString(columnIndexOrThrow3);
                        author.fullname = query.getString(columnIndexOrThrow4);
                        author.headline = query.getString(columnIndexOrThrow5);
                        author.url = query.getString(columnIndexOrThrow6);
                        author.profilePictureUrl = query.getString(columnIndexOrThrow7);
                        author.smallProfilePictureUrl = query.getString(columnIndexOrThrow8);
                        author.largeProfilePictureUrl = query.getString(columnIndexOrThrow9);
                        // One flag variable carries each boolean in turn. Every branch below
                        // reassigns it before it is stored, so no value carries over from the
                        // previous column. For example, a stored is_member of 0 sets flag to false
                        // even when is_teacher was 1.
                        boolean flag = query.getInt(columnIndexOrThrow10) != 0;
                        author.isTeacher = flag;
                        if (query.getInt(columnIndexOrThrow11) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        author.isMember = flag;
                        if (query.getInt(columnIndexOrThrow12) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        author.isiOSMember = flag;
                        author.membershipLabel = query.getString(columnIndexOrThrow13);
                        // Counts are read back as int, the reverse of the long binding on write.
                        author.numberOfFollowers = query.getInt(columnIndexOrThrow14);
                        author.numberOfFollowing = query.getInt(columnIndexOrThrow15);
                        // is_profile_private follows the same non-zero-is-true rule: 1 gives true
                        // and 0 gives false.
                        if (query.getInt(columnIndexOrThrow16) != 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        author.isPrivate = flag;
                        author.vanityUsername = query.getString(columnIndexOrThrow17);
                        // Links decoded above are attached last. Each one is null when both of its
                        // columns were null.
                        author.linkSelf = linkSelf;
                        author.linkMyClasses = linkMyClasses;
                        author.linkWishlist = linkWishlist;
                        author.linkUserTags = linkUserTags;
                        author.linkCompletions = linkCompletions;
                        author.linkRosters = linkRosters;
                        author.linkVotes = linkVotes;
                        author.linkProjects = linkProjects;
                        // Rows are added in cursor order. The query has no ORDER BY, so the order
                        // is whatever SQLite returns.
                        arrayList.add(author);
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even if mapping a row throws.
                    query.close();
                }
            }

            // The shared query is handed back only when this callable is finalized, because every
            // re-run of the Flowable needs the same bound query.
            protected final void finalize() {
                acquire.release();
            }
        });
    }
}
