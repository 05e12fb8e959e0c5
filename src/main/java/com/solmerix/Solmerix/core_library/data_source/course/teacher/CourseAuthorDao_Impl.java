/*
 * Implements CourseAuthorDao on a Room database. Writes go through prepared SQLite statements
 * inside transactions. Reads return Flowables that rerun a pooled query and map cursor rows to
 * objects. The constructor builds the insert and update adapters and the two shared delete
 * statements once, and every method reuses them. upsert opens an outer transaction so that the
 * nested ones in create and update join it. getAuthorForCourse rebuilds full Author objects from
 * the joined authors columns, including eight optional Link pairs.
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

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.model.Author;
import com.solmerix.skillshareapi.api.models.Link;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseAuthorDao_Impl extends CourseAuthorDao {
  /**
   * The Room database that every statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Binds a CourseAuthorJoin into the insert statement. It is built once and reused by every
   * create.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCourseAuthorJoin;

  /**
   * Binds a CourseAuthorJoin into the update statement, matching the row by both key columns.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCourseAuthorJoin;

  /**
   * Reusable delete-by-course statement. It must be acquired before use and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDestroy;

  /**
   * Reusable statement that deletes every link row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDestroyAll;

  public CourseAuthorDao_Impl(SolmerixDatabase __db) {
    // Passes the database to the abstract parent constructor.
    super(__db);
    this.__db = __db;
    this.__insertionAdapterOfCourseAuthorJoin = new EntityInsertionAdapter<CourseAuthorJoin>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key pair already exists instead of raising a constraint
        // error.
        return "INSERT OR IGNORE INTO `course_author_join`(`course_sku`,`author_username`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseAuthorJoin value) {
        // Parameters 1 and 2 follow the column list order: course_sku, then author_username.
        stmt.bindLong(1, value.courseSku);
        stmt.bindLong(2, value.authorUsername);
      }
    };
    this.__updateAdapterOfCourseAuthorJoin = new EntityDeletionOrUpdateAdapter<CourseAuthorJoin>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause finds the row by its old key pair, and SET writes the two values back.
        return "UPDATE OR IGNORE `course_author_join` SET `course_sku` = ?,`author_username` = ? WHERE `course_sku` = ? AND `author_username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseAuthorJoin value) {
        // Positions 1 and 2 fill SET, and positions 3 and 4 fill WHERE, all from the same entity.
        // A link (3, 9) therefore binds 3, 9, 3, 9.
        stmt.bindLong(1, value.courseSku);
        stmt.bindLong(2, value.authorUsername);
        stmt.bindLong(3, value.courseSku);
        stmt.bindLong(4, value.authorUsername);
      }
    };
    this.__preparedStmtOfDestroy = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The single placeholder takes the course sku, which destroy binds at index 1.
        final String _query = "DELETE FROM course_author_join WHERE course_sku = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDestroyAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM course_author_join";
        return _query;
      }
    };
  }

  @Override
  public long create(CourseAuthorJoin entity) {
    // The write is committed only if setTransactionSuccessful is reached. An exception skips that
    // call, and endTransaction then rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped an existing pair; upsert tests for
      // that -1.
      long _result =__insertionAdapterOfCourseAuthorJoin.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(CourseAuthorJoin entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, so for one entity this is 0 or 1.
      _total += __updateAdapterOfCourseAuthorJoin.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(CourseAuthorJoin entity) {
    // Outer transaction. The begin/end pairs in create and update nest inside it, so the insert
    // attempt and any update commit or roll back together.
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int destroy(int courseSku) {
    // The shared statement is taken before the transaction begins and released in finally, so it
    // is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDestroy.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, courseSku);
      // Returns the number of link rows removed for that course, or 0 if it had none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDestroy.release(_stmt);
    }
  }

  @Override
  public int destroyAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDestroyAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many link rows were deleted from the whole table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDestroyAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<CourseAuthorJoin>> show(int courseSku) {
    final String _sql = "SELECT * FROM course_author_join where course_sku = ?";
    // Takes a pooled query object sized for one bound argument. It is freed in the callable's
    // finalize rather than here, because the Flowable can run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseSku);
    // RxRoom reruns the callable whenever a write invalidates course_author_join, and emits a
    // fresh list each time.
    return RxRoom.createFlowable(__db, new String[]{"course_author_join"}, new Callable<List<CourseAuthorJoin>>() {
      @Override
      public List<CourseAuthorJoin> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per run, before the row loop.
          // getColumnIndexOrThrow throws if a column is absent.
          final int _cursorIndexOfCourseSku = _cursor.getColumnIndexOrThrow("course_sku");
          final int _cursorIndexOfAuthorUsername = _cursor.getColumnIndexOrThrow("author_username");
          // The list is sized to the row count, so it does not grow while being filled.
          final List<CourseAuthorJoin> _result = new ArrayList<CourseAuthorJoin>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CourseAuthorJoin _item;
            final int _tmpCourseSku;
            _tmpCourseSku = _cursor.getInt(_cursorIndexOfCourseSku);
            final int _tmpAuthorUsername;
            _tmpAuthorUsername = _cursor.getInt(_cursorIndexOfAuthorUsername);
            // Each link is built through the two-argument constructor, because both of its fields
            // are final.
            _item = new CourseAuthorJoin(_tmpCourseSku,_tmpAuthorUsername);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage collected, since every
        // emission reuses the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Author>> getAuthorForCourse(int courseSku) {
    final String _sql = "SELECT authors.* FROM authors JOIN course_author_join ON authors.username = course_author_join.author_username WHERE course_author_join.course_sku = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseSku);
    // Watches both tables, so a change to either an author row or a link row re-emits the list for
    // the course.
    return RxRoom.createFlowable(__db, new String[]{"authors","course_author_join"}, new Callable<List<Author>>() {
      @Override
      public List<Author> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // These lookups use the authors table's column names and fix each field's position for
          // every row read below.
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFirstname = _cursor.getColumnIndexOrThrow("first_name");
          final int _cursorIndexOfLastname = _cursor.getColumnIndexOrThrow("last_name");
          final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("full_name");
          final int _cursorIndexOfHeadline = _cursor.getColumnIndexOrThrow("headline");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          // The three profile picture fields are read from the pic, pic_sm and pic_lg columns.
          final int _cursorIndexOfProfilePictureUrl = _cursor.getColumnIndexOrThrow("pic");
          final int _cursorIndexOfSmallProfilePictureUrl = _cursor.getColumnIndexOrThrow("pic_sm");
          final int _cursorIndexOfLargeProfilePictureUrl = _cursor.getColumnIndexOrThrow("pic_lg");
          final int _cursorIndexOfIsTeacher = _cursor.getColumnIndexOrThrow("is_teacher");
          final int _cursorIndexOfIsMember = _cursor.getColumnIndexOrThrow("is_member");
          final int _cursorIndexOfIsiOSMember = _cursor.getColumnIndexOrThrow("is_ios_member");
          final int _cursorIndexOfMembershipLabel = _cursor.getColumnIndexOrThrow("membership_label");
          final int _cursorIndexOfNumberOfFollowers = _cursor.getColumnIndexOrThrow("num_followers");
          final int _cursorIndexOfNumberOfFollowing = _cursor.getColumnIndexOrThrow("num_following");
          final int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("is_profile_private");
          final int _cursorIndexOfVanityUsername = _cursor.getColumnIndexOrThrow("vanity_username");
          // Each Link is stored as a pair of href and title columns, eight pairs in all.
          final int _cursorIndexOfLinkSelfHref = _cursor.getColumnIndexOrThrow("link_self_href");
          final int _cursorIndexOfLinkSelfTitle = _cursor.getColumnIndexOrThrow("link_self_title");
          final int _cursorIndexOfLinkMyClassesHref = _cursor.getColumnIndexOrThrow("link_my_classes_href");
          final int _cursorIndexOfLinkMyClassesTitle = _cursor.getColumnIndexOrThrow("link_my_classes_title");
          final int _cursorIndexOfLinkWishlistHref = _cursor.getColumnIndexOrThrow("link_wish_list_href");
          final int _cursorIndexOfLinkWishlistTitle = _cursor.getColumnIndexOrThrow("link_wish_list_title");
          final int _cursorIndexOfLinkUserTagsHref = _cursor.getColumnIndexOrThrow("link_user_tags_href");
          final int _cursorIndexOfLinkUserTagsTitle = _cursor.getColumnIndexOrThrow("link_user_tags_title");
          final int _cursorIndexOfLinkCompletionsHref = _cursor.getColumnIndexOrThrow("link_completions_href");
          final int _cursorIndexOfLinkCompletionsTitle = _cursor.getColumnIndexOrThrow("link_completions_title");
          final int _cursorIndexOfLinkRostersHref = _cursor.getColumnIndexOrThrow("link_rosters_href");
          final int _cursorIndexOfLinkRostersTitle = _cursor.getColumnIndexOrThrow("link_rosters_title");
          final int _cursorIndexOfLinkVotesHref = _cursor.getColumnIndexOrThrow("link_votes_href");
          final int _cursorIndexOfLinkVotesTitle = _cursor.getColumnIndexOrThrow("link_votes_title");
          final int _cursorIndexOfLinkProjectsHref = _cursor.getColumnIndexOrThrow("link_projects_href");
          final int _cursorIndexOfLinkProjectsTitle = _cursor.getColumnIndexOrThrow("link_projects_title");
          final List<Author> _result = new ArrayList<Author>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Author _item;
            final int _tmpUsername;
            _tmpUsername = _cursor.getInt(_cursorIndexOfUsername);
            final String _tmpFirstname;
            _tmpFirstname = _cursor.getString(_cursorIndexOfFirstname);
            final String _tmpLastname;
            _tmpLastname = _cursor.getString(_cursorIndexOfLastname);
            final String _tmpFullname;
            _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
            final String _tmpHeadline;
            _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpProfilePictureUrl;
            _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
            final String _tmpSmallProfilePictureUrl;
            _tmpSmallProfilePictureUrl = _cursor.getString(_cursorIndexOfSmallProfilePictureUrl);
            final String _tmpLargeProfilePictureUrl;
            _tmpLargeProfilePictureUrl = _cursor.getString(_cursorIndexOfLargeProfilePictureUrl);
            final boolean _tmpIsTeacher;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTeacher);
            // Booleans are stored as integers: 0 gives false and any other value gives true, so 1
            // and 5 both read as true.
            _tmpIsTeacher = _tmp != 0;
            final boolean _tmpIsMember;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMember);
            _tmpIsMember = _tmp_1 != 0;
            final boolean _tmpIsiOSMember;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsiOSMember);
            _tmpIsiOSMember = _tmp_2 != 0;
            final String _tmpMembershipLabel;
            _tmpMembershipLabel = _cursor.getString(_cursorIndexOfMembershipLabel);
            final int _tmpNumberOfFollowers;
            _tmpNumberOfFollowers = _cursor.getInt(_cursorIndexOfNumberOfFollowers);
            final int _tmpNumberOfFollowing;
            _tmpNumberOfFollowing = _cursor.getInt(_cursorIndexOfNumberOfFollowing);
            final boolean _tmpIsPrivate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _tmpIsPrivate = _tmp_3 != 0;
            final String _tmpVanityUsername;
            _tmpVanityUsername = _cursor.getString(_cursorIndexOfVanityUsername);
            final Link _tmpLinkSelf;
            // A Link is built when at least one of its two columns is non-null, and the field is
            // null only when both are null. For example, a null href with the title "x" still
            // gives a Link whose href is null.
            if (! (_cursor.isNull(_cursorIndexOfLinkSelfHref) && _cursor.isNull(_cursorIndexOfLinkSelfTitle))) {
              final String _tmpHref;
              _tmpHref = _cursor.getString(_cursorIndexOfLinkSelfHref);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfLinkSelfTitle);
              _tmpLinkSelf = new Link(_tmpHref,_tmpTitle);
            }  else  {
              _tmpLinkSelf = null;
            }
            final Link _tmpLinkMyClasses;
            // The same null rule as linkSelf, applied to the my-classes pair.
            if (! (_cursor.isNull(_cursorIndexOfLinkMyClassesHref) && _cursor.isNull(_cursorIndexOfLinkMyClassesTitle))) {
              final String _tmpHref_1;
              _tmpHref_1 = _cursor.getString(_cursorIndexOfLinkMyClassesHref);
              final String _tmpTitle_1;
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfLinkMyClassesTitle);
              _tmpLinkMyClasses = new Link(_tmpHref_1,_tmpTitle_1);
            }  else  {
              _tmpLinkMyClasses = null;
            }
            final Link _tmpLinkWishlist;
            if (! (_cursor.isNull(_cursorIndexOfLinkWishlistHref) && _cursor.isNull(_cursorIndexOfLinkWishlistTitle))) {
              final String _tmpHref_2;
              _tmpHref_2 = _cursor.getString(_cursorIndexOfLinkWishlistHref);
              final String _tmpTitle_2;
              _tmpTitle_2 = _cursor.getString(_cursorIndexOfLinkWishlistTitle);
              _tmpLinkWishlist = new Link(_tmpHref_2,_tmpTitle_2);
            }  else  {
              _tmpLinkWishlist = null;
            }
            final Link _tmpLinkUserTags;
            if (! (_cursor.isNull(_cursorIndexOfLinkUserTagsHref) && _cursor.isNull(_cursorIndexOfLinkUserTagsTitle))) {
              final String _tmpHref_3;
              _tmpHref_3 = _cursor.getString(_cursorIndexOfLinkUserTagsHref);
              final String _tmpTitle_3;
              _tmpTitle_3 = _cursor.getString(_cursorIndexOfLinkUserTagsTitle);
              _tmpLinkUserTags = new Link(_tmpHref_3,_tmpTitle_3);
            }  else  {
              _tmpLinkUserTags = null;
            }
            final Link _tmpLinkCompletions;
            if (! (_cursor.isNull(_cursorIndexOfLinkCompletionsHref) && _cursor.isNull(_cursorIndexOfLinkCompletionsTitle))) {
              final String _tmpHref_4;
              _tmpHref_4 = _cursor.getString(_cursorIndexOfLinkCompletionsHref);
              final String _tmpTitle_4;
              _tmpTitle_4 = _cursor.getString(_cursorIndexOfLinkCompletionsTitle);
              _tmpLinkCompletions = new Link(_tmpHref_4,_tmpTitle_4);
            }  else  {
              _tmpLinkCompletions = null;
            }
            final Link _tmpLinkRosters;
            if (! (_cursor.isNull(_cursorIndexOfLinkRostersHref) && _cursor.isNull(_cursorIndexOfLinkRostersTitle))) {
              final String _tmpHref_5;
              _tmpHref_5 = _cursor.getString(_cursorIndexOfLinkRostersHref);
              final String _tmpTitle_5;
              _tmpTitle_5 = _cursor.getString(_cursorIndexOfLinkRostersTitle);
              _tmpLinkRosters = new Link(_tmpHref_5,_tmpTitle_5);
            }  else  {
              _tmpLinkRosters = null;
            }
            final Link _tmpLinkVotes;
            if (! (_cursor.isNull(_cursorIndexOfLinkVotesHref) && _cursor.isNull(_cursorIndexOfLinkVotesTitle))) {
              final String _tmpHref_6;
              _tmpHref_6 = _cursor.getString(_cursorIndexOfLinkVotesHref);
              final String _tmpTitle_6;
              _tmpTitle_6 = _cursor.getString(_cursorIndexOfLinkVotesTitle);
              _tmpLinkVotes = new Link(_tmpHref_6,_tmpTitle_6);
            }  else  {
              _tmpLinkVotes = null;
            }
            final Link _tmpLinkProjects;
            // The last of the eight pairs, following the same rule.
            if (! (_cursor.isNull(_cursorIndexOfLinkProjectsHref) && _cursor.isNull(_cursorIndexOfLinkProjectsTitle))) {
              final String _tmpHref_7;
              _tmpHref_7 = _cursor.getString(_cursorIndexOfLinkProjectsHref);
              final String _tmpTitle_7;
              _tmpTitle_7 = _cursor.getString(_cursorIndexOfLinkProjectsTitle);
              _tmpLinkProjects = new Link(_tmpHref_7,_tmpTitle_7);
            }  else  {
              _tmpLinkProjects = null;
            }
            // Author is created with its no-argument constructor, and each field is then set by
            // direct assignment.
            _item = new Author();
            _item.username = _tmpUsername;
            _item.firstname = _tmpFirstname;
            _item.lastname = _tmpLastname;
            _item.fullname = _tmpFullname;
            _item.headline = _tmpHeadline;
            _item.url = _tmpUrl;
            _item.profilePictureUrl = _tmpProfilePictureUrl;
            _item.smallProfilePictureUrl = _tmpSmallProfilePictureUrl;
            _item.largeProfilePictureUrl = _tmpLargeProfilePictureUrl;
            _item.isTeacher = _tmpIsTeacher;
            _item.isMember = _tmpIsMember;
            _item.isiOSMember = _tmpIsiOSMember;
            _item.membershipLabel = _tmpMembershipLabel;
            _item.numberOfFollowers = _tmpNumberOfFollowers;
            _item.numberOfFollowing = _tmpNumberOfFollowing;
            _item.isPrivate = _tmpIsPrivate;
            _item.vanityUsername = _tmpVanityUsername;
            _item.linkSelf = _tmpLinkSelf;
            _item.linkMyClasses = _tmpLinkMyClasses;
            _item.linkWishlist = _tmpLinkWishlist;
            _item.linkUserTags = _tmpLinkUserTags;
            _item.linkCompletions = _tmpLinkCompletions;
            _item.linkRosters = _tmpLinkRosters;
            _item.linkVotes = _tmpLinkVotes;
            _item.linkProjects = _tmpLinkProjects;
            _result.add(_item);
          }
          // Authors come back in whatever order SQLite returns the joined rows, since the query
          // sets no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query for this Flowable when the callable is collected.
        _statement.release();
      }
    });
  }
}
