/*
 * Defines the SQLite schema, version 20, behind SolmerixDatabase and hands out its eleven data
 * access objects. When Room opens the file it uses the helper from createOpenHelper, whose
 * delegate creates the ten tables on a fresh file, drops them on destructive migration, turns on
 * foreign keys and starts the invalidation tracker on open, removes leftover FTS sync triggers
 * before migrating, and compares the file's schema with the expected one. The identity hash that
 * createAllTables writes into room_master_table is the same string handed to RoomOpenHelper, which
 * compares the two on open. The ten table names are repeated in the create, drop, validate, clear
 * and tracker lists, so a table added or renamed has to change in all five places.
 */
package com.solmerix.Solmerix.core_library.data_source

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao
import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao_Impl
import com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao
import com.solmerix.Solmerix.core_library.data_source.course.download.CourseDao_Impl
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDao
import com.solmerix.Solmerix.core_library.data_source.course.download.DownloadedCourseDao_Impl
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacher
import com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacher_Impl
import com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao
import com.solmerix.Solmerix.core_library.data_source.course.teacher.UserDao_Impl
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO_Impl
import com.solmerix.Solmerix.core_library.data_source.logging.LoggingQueueDAO
import com.solmerix.Solmerix.core_library.data_source.logging.LoggingQueueDAO_Impl
import com.solmerix.Solmerix.core_library.data_source.metrics.TrackedEventDAO
import com.solmerix.Solmerix.core_library.data_source.metrics.TrackedEventDAO_Impl
import com.solmerix.Solmerix.core_library.data_source.roster.download.RosterDao
import com.solmerix.Solmerix.core_library.data_source.roster.download.RosterDao_Impl
import com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao
import com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao_Impl
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressDAO
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressDAO_Impl

/**
 * Concrete database class: one instance owns one open helper, and every DAO it hands out is built
 * with this instance as its database.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SolmerixDatabase_Impl : SolmerixDatabase() {
  /**
   * Kotlin lazy in its default synchronized mode, so CourseDao_Impl is built on the first
   * courseDao() call and then reused; two threads making that first call at once still get one
   * instance. The DAO is given this object, so its queries and transactions run through this
   * database's open helper.
   */
  private val _courseDao: Lazy<CourseDao> = lazy {
    CourseDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _courseTeacher: Lazy<CourseTeacher> = lazy {
    CourseTeacher_Impl(this)
  }

  private val _videoMetadataDao: Lazy<VideoMetadataDao> = lazy {
    VideoMetadataDao_Impl(this)
  }

  private val _rosterDao: Lazy<RosterDao> = lazy {
    RosterDao_Impl(this)
  }

  private val _downloadedCourseDao: Lazy<DownloadedCourseDao> = lazy {
    DownloadedCourseDao_Impl(this)
  }

  /**
   * Same pattern as the other lazies; nothing is built until downloadQueueItemDao() is first
   * called.
   */
  private val _downloadQueueItemDao: Lazy<DownloadQueueItemDao> = lazy {
    DownloadQueueItemDao_Impl(this)
  }

  private val _trackedEventDao: Lazy<TrackedEventDAO> = lazy {
    TrackedEventDAO_Impl(this)
  }

  private val _loggingQueueDao: Lazy<LoggingQueueDAO> = lazy {
    LoggingQueueDAO_Impl(this)
  }

  private val _videoProgressDao: Lazy<VideoProgressDAO> = lazy {
    VideoProgressDAO_Impl(this)
  }

  /**
   * Eleven lazies in all; the accessors at the end of the class only read their values.
   */
  private val _hiddenEntityDao: Lazy<HiddenEntityDAO> = lazy {
    HiddenEntityDAO_Impl(this)
  }

  /**
   * Room calls this once with the builder's configuration. The schema delegate below is wrapped in
   * a RoomOpenHelper callback, and the configured factory turns that into the
   * SupportSQLiteOpenHelper whose open events drive create, migrate, validate and open.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 20 is the schema version; RoomOpenHelper compares it with the version stored in the file to
    // choose between creating the tables, running migrations, or just opening.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(20) {
      // Builds the full schema on a file with no user tables. IF NOT EXISTS lets a statement meet
      // a table or index that is already there without failing, and the parent tables courses and
      // authors are created before the tables that reference them.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The primary key is sku, not id: two rows with the same id and different sku can both
        // exist, while a second row with an existing sku breaks the key. Every child table below
        // points at sku.
        db.execSQL("CREATE TABLE IF NOT EXISTS `courses` (`id` INTEGER NOT NULL, `sku` INTEGER NOT NULL, `gid` TEXT NOT NULL, `title` TEXT, `image_huge` TEXT, `image_small` TEXT, `image_thumbnail` TEXT, `web_url` TEXT, `enrollment_type` INTEGER NOT NULL, `price` TEXT, `num_videos` INTEGER NOT NULL, `total_videos_duration` TEXT, `total_videos_duration_seconds` INTEGER NOT NULL, `num_reviews` INTEGER NOT NULL, `num_positive_reviews` INTEGER NOT NULL, `num_students` INTEGER NOT NULL, `num_projects` INTEGER NOT NULL, `num_discussions` INTEGER NOT NULL, `is_staff_pick` INTEGER, `is_solmerix_produced` INTEGER, `next_video_id` INTEGER NOT NULL, `unit_rank` INTEGER NOT NULL, `totalSize` REAL NOT NULL, `description` TEXT NOT NULL, `project_description` TEXT NOT NULL, `level` TEXT NOT NULL, `link_self_href` TEXT, `link_self_title` TEXT, `link_teacher_href` TEXT, `link_teacher_title` TEXT, `link_units_href` TEXT, `link_units_title` TEXT, `link_sessions_href` TEXT, `link_sessions_title` TEXT, `link_category_href` TEXT, `link_category_title` TEXT, `wishlist_item_id` INTEGER, `wishlist_item_parent_sku` INTEGER, PRIMARY KEY(`sku`))")
        // Authors are keyed by username, which is stored as an INTEGER, and that value is what
        // course_author_join references.
        db.execSQL("CREATE TABLE IF NOT EXISTS `authors` (`username` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `headline` TEXT, `url` TEXT, `pic` TEXT, `pic_sm` TEXT, `pic_lg` TEXT, `is_teacher` INTEGER NOT NULL, `num_followers` INTEGER NOT NULL, `num_following` INTEGER NOT NULL, `is_profile_private` INTEGER NOT NULL, `vanity_username` TEXT, `link_self_href` TEXT, `link_self_title` TEXT, `link_my_classes_href` TEXT, `link_my_classes_title` TEXT, `link_wish_list_href` TEXT, `link_wish_list_title` TEXT, `link_user_tags_href` TEXT, `link_user_tags_title` TEXT, `link_completions_href` TEXT, `link_completions_title` TEXT, `link_rosters_href` TEXT, `link_rosters_title` TEXT, `link_votes_href` TEXT, `link_votes_title` TEXT, `link_projects_href` TEXT, `link_projects_title` TEXT, PRIMARY KEY(`username`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_authors_username` ON `authors` (`username`)")
        // The composite key stores a course/author pairing at most once. With foreign keys on,
        // deleting course sku 7 removes its join rows, and deleting an author removes theirs;
        // updates are NO ACTION, so changing sku 7 to 8 is rejected while join rows still hold 7.
        db.execSQL("CREATE TABLE IF NOT EXISTS `course_author_join` (`course_sku` INTEGER NOT NULL, `author_username` INTEGER NOT NULL, PRIMARY KEY(`course_sku`, `author_username`), FOREIGN KEY(`course_sku`) REFERENCES `courses`(`sku`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`author_username`) REFERENCES `authors`(`username`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // These indexes on the two foreign-key columns let the cascades from courses and authors
        // find child rows without a full table scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_course_author_join_course_sku` ON `course_author_join` (`course_sku`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_course_author_join_author_username` ON `course_author_join` (`author_username`)")
        // Both actions are CASCADE: changing a course's sku from 7 to 8 rewrites parent_class_sku
        // to 8 here, and deleting that course deletes its rows. With foreign keys on, inserting a
        // row whose parent_class_sku matches no course fails. `index` and `rank` are quoted like
        // every other name, so reserved words are usable as columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_metadata` (`id` INTEGER NOT NULL, `unit_id` INTEGER NOT NULL, `parent_class_sku` INTEGER NOT NULL, `type` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `index` INTEGER NOT NULL, `title` TEXT, `video_hashed_id` TEXT, `video_hashed_id_alt` TEXT, `video_duration` TEXT, `video_duration_seconds` INTEGER NOT NULL, `last_played_time` INTEGER NOT NULL, `video_thumbnail_url` TEXT, `video_mid_thumbnail_url` TEXT, `image_thumbnail` TEXT, `create_time` TEXT, `update_time` TEXT, `is_cloudflare_ready` INTEGER NOT NULL, `session_completion` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parent_class_sku`) REFERENCES `courses`(`sku`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_metadata_parent_class_sku` ON `video_metadata` (`parent_class_sku`)")
        // Rosters follow the same rule as video_metadata: they follow a course's sku change and go
        // away with the course.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rosters` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `parent_class_sku` INTEGER NOT NULL, `start_class_time` TEXT, `finish_class_time` TEXT, `last_active_time` TEXT, `create_time` TEXT, `update_time` TEXT, `link_selfhref` TEXT, `link_selftitle` TEXT, `link_parent_classhref` TEXT, `link_parent_classtitle` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parent_class_sku`) REFERENCES `courses`(`sku`) ON UPDATE CASCADE ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rosters_parent_class_sku` ON `rosters` (`parent_class_sku`)")
        // The key is (event, timestamp), so two events with the same name and the same timestamp
        // text are the same row and the second insert hits a key conflict. Events with different
        // names can share a timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracked_events` (`event` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `device_session_id` TEXT NOT NULL, `properties` TEXT NOT NULL, `flags` TEXT NOT NULL, PRIMARY KEY(`event`, `timestamp`))")
        // AUTOINCREMENT makes SQLite issue a priority larger than any used before, even after
        // deletes: insert 1, 2, 3, delete 3, and the next row gets 4, not 3. course_sku is TEXT
        // and has no foreign key, so deleting a course does not touch these rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_queue_items` (`priority` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `course_sku` TEXT NOT NULL, `video_id` INTEGER NOT NULL, `download_key` TEXT NOT NULL, `system_download_id` INTEGER, `status` TEXT NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_queue_items_course_sku` ON `download_queue_items` (`course_sku`)")
        // The unique index allows at most one queue row per video_id; a second insert for the same
        // video breaks this constraint, and what then happens depends on the conflict strategy the
        // DAO's insert uses.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_queue_items_video_id` ON `download_queue_items` (`video_id`)")
        // log_time alone is the key, so two records whose log_time text is identical collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_records` (`log_time` TEXT NOT NULL, `level` TEXT NOT NULL, `category` TEXT, `message` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`log_time`))")
        // rowId grows the same way as priority above. video_id is not unique here, so a video may
        // have many progress rows; the timestamp index helps queries that sort or filter by time.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_progress_queue_items` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT NOT NULL, `video_id` INTEGER NOT NULL, `course_sku` TEXT NOT NULL, `video_position_seconds` INTEGER NOT NULL, `watched_progress_seconds` INTEGER NOT NULL, `watched_playback_rate` REAL NOT NULL, `watched_offline` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_progress_queue_items_video_id` ON `video_progress_queue_items` (`video_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_progress_queue_items_timestamp` ON `video_progress_queue_items` (`timestamp`)")
        // ss_id is the key; the extra indexes cover lookups by type and by ss_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_entities` (`ss_id` TEXT NOT NULL, `type` TEXT NOT NULL, `metadata` TEXT NOT NULL, PRIMARY KEY(`ss_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_hidden_entities_type` ON `hidden_entities` (`type`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_hidden_entities_ss_id` ON `hidden_entities` (`ss_id`)")
        // room_master_table holds a single row, id 42, with the identity hash; INSERT OR REPLACE
        // overwrites that row rather than adding a second. On later opens RoomOpenHelper reads it
        // and compares it with its own hash, and a mismatch makes Room refuse to open, reporting
        // that the schema changed without a version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4915226664f6384e0415ee25657c5978')")
      }

      // Runs for destructive migration: the ten tables are dropped, and room_master_table is left
      // in place for createAllTables to overwrite when the schema is rebuilt. Callbacks are told
      // only after the drops, so they see a file with no app tables.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `courses`")
        db.execSQL("DROP TABLE IF EXISTS `authors`")
        db.execSQL("DROP TABLE IF EXISTS `course_author_join`")
        db.execSQL("DROP TABLE IF EXISTS `video_metadata`")
        db.execSQL("DROP TABLE IF EXISTS `rosters`")
        db.execSQL("DROP TABLE IF EXISTS `tracked_events`")
        db.execSQL("DROP TABLE IF EXISTS `download_queue_items`")
        db.execSQL("DROP TABLE IF EXISTS `log_records`")
        db.execSQL("DROP TABLE IF EXISTS `video_progress_queue_items`")
        db.execSQL("DROP TABLE IF EXISTS `hidden_entities`")
        // mCallbacks is null when the builder registered no callbacks; the loop only runs for a
        // non-null list, and the same guard is used in onCreate and onOpen.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Only forwards to registered callbacks; the tables themselves come from createAllTables,
      // which RoomOpenHelper runs before this hook, so callback code can already insert seed rows.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before any migration step. Trigger names are collected into a list, and the cursor is
      // closed by use, before any DROP runs, so sqlite_master is not changed while it is being
      // read. A trigger named room_fts_content_sync_notes_BEFORE_UPDATE would be dropped; one
      // named audit_log would stay.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Remove leftover FTS content sync triggers before migrating.
        val _triggerNames: List<String> = buildList {
          // Column 0 of the result is the trigger name; use closes the cursor even if reading
          // throws.
          db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { _cursor ->
            while (_cursor.moveToNext()) {
              add(_cursor.getString(0))
            }
          }
        }
        for (_triggerName: String in _triggerNames) {
          // startsWith is case-sensitive, so only names with this exact lower-case prefix are
          // dropped.
          if (_triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS " + _triggerName)
          }
        }
      }

      // For each table, in the order they are created, this builds the expected TableInfo, reads
      // the real one from the file and returns at the first mismatch with both printed after
      // Expected and Found. Tables after the first failing one are not checked. RoomOpenHelper
      // calls this after migrations and when opening a file created without an identity row.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Sized for the 38 columns. Column arguments are name, declared type, NOT NULL flag,
        // primary-key position (0 means not in the key, otherwise the 1-based place in the key),
        // expected default (null means none) and origin. Here sku has position 1 as the only key
        // column, and id has 0.
        val _columnsCourses: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(38)
        _columnsCourses.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("sku", TableInfo.Column("sku", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("gid", TableInfo.Column("gid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("image_huge", TableInfo.Column("image_huge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("image_small", TableInfo.Column("image_small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("image_thumbnail", TableInfo.Column("image_thumbnail", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("web_url", TableInfo.Column("web_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("enrollment_type", TableInfo.Column("enrollment_type", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("price", TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("num_videos", TableInfo.Column("num_videos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("total_videos_duration", TableInfo.Column("total_videos_duration", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("total_videos_duration_seconds", TableInfo.Column("total_videos_duration_seconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("num_reviews", TableInfo.Column("num_reviews", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("num_positive_reviews", TableInfo.Column("num_positive_reviews", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("num_students", TableInfo.Column("num_students", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("num_projects", TableInfo.Column("num_projects", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("num_discussions", TableInfo.Column("num_discussions", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("is_staff_pick", TableInfo.Column("is_staff_pick", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("is_solmerix_produced", TableInfo.Column("is_solmerix_produced", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("next_video_id", TableInfo.Column("next_video_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("unit_rank", TableInfo.Column("unit_rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("totalSize", TableInfo.Column("totalSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("description", TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("project_description", TableInfo.Column("project_description", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("level", TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_self_href", TableInfo.Column("link_self_href", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_self_title", TableInfo.Column("link_self_title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_teacher_href", TableInfo.Column("link_teacher_href", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_teacher_title", TableInfo.Column("link_teacher_title", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_units_href", TableInfo.Column("link_units_href", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_units_title", TableInfo.Column("link_units_title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_sessions_href", TableInfo.Column("link_sessions_href", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_sessions_title", TableInfo.Column("link_sessions_title", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_category_href", TableInfo.Column("link_category_href", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("link_category_title", TableInfo.Column("link_category_title", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("wishlist_item_id", TableInfo.Column("wishlist_item_id", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourses.put("wishlist_item_parent_sku", TableInfo.Column("wishlist_item_parent_sku",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // courses is expected to have no foreign keys and no indexes, so both sets start empty
        // with capacity 0.
        val _foreignKeysCourses: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCourses: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCourses: TableInfo = TableInfo("courses", _columnsCourses, _foreignKeysCourses,
            _indicesCourses)
        val _existingCourses: TableInfo = TableInfo.read(db, "courses")
        // Any difference fails: if the file declared title as NOT NULL, its notNull flag would
        // differ from the expected false and validation would stop here, naming courses in the
        // message.
        if (!_infoCourses.equals(_existingCourses)) {
          return RoomOpenHelper.ValidationResult(false,
              "courses(com.solmerix.skillshareapi.api.models.Course).\n Expected:\n" +
                  _infoCourses + "\n Found:\n" + _existingCourses)
        }
        val _columnsAuthors: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(30)
        // username is the sole key column, so its position is 1, matching PRIMARY KEY(`username`).
        _columnsAuthors.put("username", TableInfo.Column("username", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("full_name", TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("headline", TableInfo.Column("headline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("url", TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("pic", TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("pic_sm", TableInfo.Column("pic_sm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("pic_lg", TableInfo.Column("pic_lg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("is_teacher", TableInfo.Column("is_teacher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("num_followers", TableInfo.Column("num_followers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("num_following", TableInfo.Column("num_following", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("is_profile_private", TableInfo.Column("is_profile_private", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("vanity_username", TableInfo.Column("vanity_username", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_self_href", TableInfo.Column("link_self_href", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_self_title", TableInfo.Column("link_self_title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_my_classes_href", TableInfo.Column("link_my_classes_href", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_my_classes_title", TableInfo.Column("link_my_classes_title", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_wish_list_href", TableInfo.Column("link_wish_list_href", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_wish_list_title", TableInfo.Column("link_wish_list_title", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_user_tags_href", TableInfo.Column("link_user_tags_href", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_user_tags_title", TableInfo.Column("link_user_tags_title", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_completions_href", TableInfo.Column("link_completions_href", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_completions_title", TableInfo.Column("link_completions_title", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_rosters_href", TableInfo.Column("link_rosters_href", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_rosters_title", TableInfo.Column("link_rosters_title", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_votes_href", TableInfo.Column("link_votes_href", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_votes_title", TableInfo.Column("link_votes_title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_projects_href", TableInfo.Column("link_projects_href", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuthors.put("link_projects_title", TableInfo.Column("link_projects_title", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuthors: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAuthors: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Index arguments are name, unique flag, columns and their sort orders; this must match
        // the non-unique index on username created in createAllTables.
        _indicesAuthors.add(TableInfo.Index("index_authors_username", false, listOf("username"),
            listOf("ASC")))
        val _infoAuthors: TableInfo = TableInfo("authors", _columnsAuthors, _foreignKeysAuthors,
            _indicesAuthors)
        val _existingAuthors: TableInfo = TableInfo.read(db, "authors")
        if (!_infoAuthors.equals(_existingAuthors)) {
          return RoomOpenHelper.ValidationResult(false,
              "authors(com.solmerix.skillshareapi.api.models.user.User).\n Expected:\n" +
                  _infoAuthors + "\n Found:\n" + _existingAuthors)
        }
        val _columnsCourseAuthorJoin: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // Positions 1 and 2 follow the order in PRIMARY KEY(`course_sku`, `author_username`); a
        // key declared in the other order would fail this check.
        _columnsCourseAuthorJoin.put("course_sku", TableInfo.Column("course_sku", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCourseAuthorJoin.put("author_username", TableInfo.Column("author_username", "INTEGER",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCourseAuthorJoin: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        // ForeignKey arguments are referenced table, on-delete action, on-update action, local
        // columns and referenced columns; CASCADE and NO ACTION mirror the clause on course_sku in
        // the CREATE statement.
        _foreignKeysCourseAuthorJoin.add(TableInfo.ForeignKey("courses", "CASCADE", "NO ACTION",
            listOf("course_sku"), listOf("sku")))
        _foreignKeysCourseAuthorJoin.add(TableInfo.ForeignKey("authors", "CASCADE", "NO ACTION",
            listOf("author_username"), listOf("username")))
        val _indicesCourseAuthorJoin: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesCourseAuthorJoin.add(TableInfo.Index("index_course_author_join_course_sku", false,
            listOf("course_sku"), listOf("ASC")))
        _indicesCourseAuthorJoin.add(TableInfo.Index("index_course_author_join_author_username", false,
            listOf("author_username"), listOf("ASC")))
        val _infoCourseAuthorJoin: TableInfo = TableInfo("course_author_join", _columnsCourseAuthorJoin,
            _foreignKeysCourseAuthorJoin, _indicesCourseAuthorJoin)
        val _existingCourseAuthorJoin: TableInfo = TableInfo.read(db, "course_author_join")
        if (!_infoCourseAuthorJoin.equals(_existingCourseAuthorJoin)) {
          return RoomOpenHelper.ValidationResult(false,
              "course_author_join(com.solmerix.Solmerix.core_library.data_source.course.teacher.CourseTeacherJoin).\n Expected:\n" +
                  _infoCourseAuthorJoin + "\n Found:\n" + _existingCourseAuthorJoin)
        }
        val _columnsVideoMetadata: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsVideoMetadata.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("unit_id", TableInfo.Column("unit_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("parent_class_sku", TableInfo.Column("parent_class_sku", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("index", TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("title", TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("video_hashed_id", TableInfo.Column("video_hashed_id", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("video_hashed_id_alt", TableInfo.Column("video_hashed_id_alt", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("video_duration", TableInfo.Column("video_duration", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("video_duration_seconds", TableInfo.Column("video_duration_seconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("last_played_time", TableInfo.Column("last_played_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("video_thumbnail_url", TableInfo.Column("video_thumbnail_url", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("video_mid_thumbnail_url", TableInfo.Column("video_mid_thumbnail_url",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("image_thumbnail", TableInfo.Column("image_thumbnail", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("create_time", TableInfo.Column("create_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("update_time", TableInfo.Column("update_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("is_cloudflare_ready", TableInfo.Column("is_cloudflare_ready",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoMetadata.put("session_completion", TableInfo.Column("session_completion", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVideoMetadata: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // CASCADE for both delete and update, matching the clause on parent_class_sku in
        // video_metadata.
        _foreignKeysVideoMetadata.add(TableInfo.ForeignKey("courses", "CASCADE", "CASCADE",
            listOf("parent_class_sku"), listOf("sku")))
        val _indicesVideoMetadata: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesVideoMetadata.add(TableInfo.Index("index_video_metadata_parent_class_sku", false,
            listOf("parent_class_sku"), listOf("ASC")))
        val _infoVideoMetadata: TableInfo = TableInfo("video_metadata", _columnsVideoMetadata,
            _foreignKeysVideoMetadata, _indicesVideoMetadata)
        val _existingVideoMetadata: TableInfo = TableInfo.read(db, "video_metadata")
        if (!_infoVideoMetadata.equals(_existingVideoMetadata)) {
          return RoomOpenHelper.ValidationResult(false,
              "video_metadata(com.solmerix.skillshareapi.api.models.VideoMetadata).\n Expected:\n" +
                  _infoVideoMetadata + "\n Found:\n" + _existingVideoMetadata)
        }
        val _columnsRosters: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsRosters.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("status", TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("parent_class_sku", TableInfo.Column("parent_class_sku", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("start_class_time", TableInfo.Column("start_class_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("finish_class_time", TableInfo.Column("finish_class_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("last_active_time", TableInfo.Column("last_active_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("create_time", TableInfo.Column("create_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("update_time", TableInfo.Column("update_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("link_selfhref", TableInfo.Column("link_selfhref", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("link_selftitle", TableInfo.Column("link_selftitle", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("link_parent_classhref", TableInfo.Column("link_parent_classhref", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRosters.put("link_parent_classtitle", TableInfo.Column("link_parent_classtitle", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRosters: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
        // Same expectation as for video_metadata: cascade on both delete and update from
        // courses.sku.
        _foreignKeysRosters.add(TableInfo.ForeignKey("courses", "CASCADE", "CASCADE",
            listOf("parent_class_sku"), listOf("sku")))
        val _indicesRosters: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesRosters.add(TableInfo.Index("index_rosters_parent_class_sku", false,
            listOf("parent_class_sku"), listOf("ASC")))
        val _infoRosters: TableInfo = TableInfo("rosters", _columnsRosters, _foreignKeysRosters,
            _indicesRosters)
        val _existingRosters: TableInfo = TableInfo.read(db, "rosters")
        if (!_infoRosters.equals(_existingRosters)) {
          return RoomOpenHelper.ValidationResult(false,
              "rosters(com.solmerix.skillshareapi.api.models.Roster).\n Expected:\n" +
                  _infoRosters + "\n Found:\n" + _existingRosters)
        }
        val _columnsTrackedEvents: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // event is first and timestamp second in the composite key, matching PRIMARY KEY(`event`,
        // `timestamp`).
        _columnsTrackedEvents.put("event", TableInfo.Column("event", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackedEvents.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackedEvents.put("device_session_id", TableInfo.Column("device_session_id", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackedEvents.put("properties", TableInfo.Column("properties", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrackedEvents.put("flags", TableInfo.Column("flags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrackedEvents: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTrackedEvents: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTrackedEvents: TableInfo = TableInfo("tracked_events", _columnsTrackedEvents,
            _foreignKeysTrackedEvents, _indicesTrackedEvents)
        val _existingTrackedEvents: TableInfo = TableInfo.read(db, "tracked_events")
        if (!_infoTrackedEvents.equals(_existingTrackedEvents)) {
          return RoomOpenHelper.ValidationResult(false,
              "tracked_events(com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody).\n Expected:\n" +
                  _infoTrackedEvents + "\n Found:\n" + _existingTrackedEvents)
        }
        val _columnsDownloadQueueItems: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // priority is the INTEGER primary key at position 1.
        _columnsDownloadQueueItems.put("priority", TableInfo.Column("priority", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadQueueItems.put("course_sku", TableInfo.Column("course_sku", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadQueueItems.put("video_id", TableInfo.Column("video_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadQueueItems.put("download_key", TableInfo.Column("download_key", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadQueueItems.put("system_download_id", TableInfo.Column("system_download_id",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadQueueItems.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDownloadQueueItems: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesDownloadQueueItems: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesDownloadQueueItems.add(TableInfo.Index("index_download_queue_items_course_sku", false,
            listOf("course_sku"), listOf("ASC")))
        // The unique flag is true here because the index is created with CREATE UNIQUE INDEX; the
        // course_sku index above is created without UNIQUE and is expected as non-unique.
        _indicesDownloadQueueItems.add(TableInfo.Index("index_download_queue_items_video_id", true,
            listOf("video_id"), listOf("ASC")))
        val _infoDownloadQueueItems: TableInfo = TableInfo("download_queue_items",
            _columnsDownloadQueueItems, _foreignKeysDownloadQueueItems, _indicesDownloadQueueItems)
        val _existingDownloadQueueItems: TableInfo = TableInfo.read(db, "download_queue_items")
        if (!_infoDownloadQueueItems.equals(_existingDownloadQueueItems)) {
          return RoomOpenHelper.ValidationResult(false,
              "download_queue_items(com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem).\n Expected:\n" +
                  _infoDownloadQueueItems + "\n Found:\n" + _existingDownloadQueueItems)
        }
        val _columnsLogRecords: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // log_time is the only key column, so position 1; the other four columns have 0.
        _columnsLogRecords.put("log_time", TableInfo.Column("log_time", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecords.put("level", TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecords.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecords.put("message", TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLogRecords.put("context", TableInfo.Column("context", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLogRecords: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLogRecords: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLogRecords: TableInfo = TableInfo("log_records", _columnsLogRecords, _foreignKeysLogRecords,
            _indicesLogRecords)
        val _existingLogRecords: TableInfo = TableInfo.read(db, "log_records")
        if (!_infoLogRecords.equals(_existingLogRecords)) {
          return RoomOpenHelper.ValidationResult(false,
              "log_records(com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueRecord).\n Expected:\n" +
                  _infoLogRecords + "\n Found:\n" + _existingLogRecords)
        }
        val _columnsVideoProgressQueueItems: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(8)
        // rowId is the primary key at position 1; the two indexes below expect video_id and
        // timestamp, both non-unique.
        _columnsVideoProgressQueueItems.put("rowId", TableInfo.Column("rowId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("video_id", TableInfo.Column("video_id", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("course_sku", TableInfo.Column("course_sku", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("video_position_seconds", TableInfo.Column("video_position_seconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("watched_progress_seconds", TableInfo.Column("watched_progress_seconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("watched_playback_rate", TableInfo.Column("watched_playback_rate",
            "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVideoProgressQueueItems.put("watched_offline", TableInfo.Column("watched_offline",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVideoProgressQueueItems: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesVideoProgressQueueItems: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesVideoProgressQueueItems.add(TableInfo.Index("index_video_progress_queue_items_video_id",
            false, listOf("video_id"), listOf("ASC")))
        _indicesVideoProgressQueueItems.add(TableInfo.Index("index_video_progress_queue_items_timestamp",
            false, listOf("timestamp"), listOf("ASC")))
        val _infoVideoProgressQueueItems: TableInfo = TableInfo("video_progress_queue_items",
            _columnsVideoProgressQueueItems, _foreignKeysVideoProgressQueueItems,
            _indicesVideoProgressQueueItems)
        val _existingVideoProgressQueueItems: TableInfo = TableInfo.read(db, "video_progress_queue_items")
        if (!_infoVideoProgressQueueItems.equals(_existingVideoProgressQueueItems)) {
          return RoomOpenHelper.ValidationResult(false,
              "video_progress_queue_items(com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord).\n Expected:\n" +
                  _infoVideoProgressQueueItems + "\n Found:\n" + _existingVideoProgressQueueItems)
        }
        val _columnsHiddenEntities: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // ss_id has position 1, and the indexes below must match the two created on type and
        // ss_id.
        _columnsHiddenEntities.put("ss_id", TableInfo.Column("ss_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenEntities.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHiddenEntities.put("metadata", TableInfo.Column("metadata", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHiddenEntities: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHiddenEntities: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesHiddenEntities.add(TableInfo.Index("index_hidden_entities_type", false, listOf("type"),
            listOf("ASC")))
        _indicesHiddenEntities.add(TableInfo.Index("index_hidden_entities_ss_id", false,
            listOf("ss_id"), listOf("ASC")))
        val _infoHiddenEntities: TableInfo = TableInfo("hidden_entities", _columnsHiddenEntities,
            _foreignKeysHiddenEntities, _indicesHiddenEntities)
        val _existingHiddenEntities: TableInfo = TableInfo.read(db, "hidden_entities")
        if (!_infoHiddenEntities.equals(_existingHiddenEntities)) {
          return RoomOpenHelper.ValidationResult(false,
              "hidden_entities(com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity).\n Expected:\n" +
                  _infoHiddenEntities + "\n Found:\n" + _existingHiddenEntities)
        }
        // All ten tables matched, so validation passes with no message and the open goes on.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "4915226664f6384e0415ee25657c5978", "4915226664f6384e0415ee25657c5978")
    // Uses the builder's context and database name; with the framework helper a null name gives an
    // in-memory database. The RoomOpenHelper is installed as the callback, so opening the
    // connection reaches the delegate methods above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
            .callback(_openCallback).build()
    // The factory from the configuration builds the helper; Room keeps it as openHelper, which
    // clearAllTables later reads through super.openHelper.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Empties every table in one transaction, with foreign keys off so the order of deletes does not
   * matter; the file is checkpointed and vacuumed afterwards when no transaction is open.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    // Getting the writable database may open the file first, which runs the create, migrate or
    // validate path in the delegate above.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Set before the transaction starts, because SQLite ignores foreign_keys changes made inside
      // a transaction; with enforcement off, deleting courses first neither cascades nor trips on
      // join rows that still point at it.
      _db.execSQL("PRAGMA foreign_keys = FALSE")
      // Started through the database object rather than the raw connection, so Room's transaction
      // handling and invalidation tracking take part; the ten deletes commit together or not at
      // all.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `courses`")
      _db.execSQL("DELETE FROM `authors`")
      _db.execSQL("DELETE FROM `course_author_join`")
      _db.execSQL("DELETE FROM `video_metadata`")
      _db.execSQL("DELETE FROM `rosters`")
      _db.execSQL("DELETE FROM `tracked_events`")
      _db.execSQL("DELETE FROM `download_queue_items`")
      _db.execSQL("DELETE FROM `log_records`")
      _db.execSQL("DELETE FROM `video_progress_queue_items`")
      _db.execSQL("DELETE FROM `hidden_entities`")
      // Marks the work for commit; if any delete throws before this line, endTransaction in the
      // finally block rolls the whole batch back.
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs on failure as well, so the transaction is ended and foreign keys
      // are switched back on whether or not the deletes succeeded.
      super.endTransaction()
      _db.execSQL("PRAGMA foreign_keys = TRUE")
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. When this method is called from within an
      // outer transaction, endTransaction above only ends the nested level and the connection
      // stays in a transaction, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * The tracker watches these ten tables, so observers registered for any of their names are
   * notified after writes. The two empty maps mean no shadow tables and no views to map onto base
   * tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mutableMapOf(), mutableMapOf(), "courses", "authors", "course_author_join", "video_metadata",
          "rosters", "tracked_events", "download_queue_items", "log_records",
          "video_progress_queue_items", "hidden_entities")

  /**
   * Maps each of the eleven DAO interfaces to the converter classes it needs. Every list is the
   * shared empty list, so Room finds no required converters to check against those supplied to the
   * builder.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    val _noConverters: List<Class<*>> = emptyList()
    _typeConvertersMap.put(CourseDao::class.java, _noConverters)
    _typeConvertersMap.put(UserDao::class.java, _noConverters)
    _typeConvertersMap.put(CourseTeacher::class.java, _noConverters)
    _typeConvertersMap.put(VideoMetadataDao::class.java, _noConverters)
    _typeConvertersMap.put(RosterDao::class.java, _noConverters)
    _typeConvertersMap.put(DownloadedCourseDao::class.java, _noConverters)
    _typeConvertersMap.put(DownloadQueueItemDao::class.java, _noConverters)
    _typeConvertersMap.put(TrackedEventDAO::class.java, _noConverters)
    _typeConvertersMap.put(LoggingQueueDAO::class.java, _noConverters)
    _typeConvertersMap.put(VideoProgressDAO::class.java, _noConverters)
    _typeConvertersMap.put(HiddenEntityDAO::class.java, _noConverters)
    return _typeConvertersMap
  }

  /**
   * Empty set: no auto-migration in this schema needs a spec class, so none is required from the
   * builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are declared, so moving an older file to version 20 relies on migrations or
   * a destructive fallback supplied through the builder.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazy's value, so repeated calls on this database return the same DAO
   * object.
   */
  public override fun courseDao(): CourseDao = _courseDao.value

  public override fun userDao(): UserDao = _userDao.value

  public override fun courseTeacher(): CourseTeacher = _courseTeacher.value

  public override fun videoMetadataDao(): VideoMetadataDao = _videoMetadataDao.value

  public override fun rosterDao(): RosterDao = _rosterDao.value

  public override fun downloadedCourseDao(): DownloadedCourseDao = _downloadedCourseDao.value

  public override fun downloadQueueItemDao(): DownloadQueueItemDao = _downloadQueueItemDao.value

  public override fun trackedEventDao(): TrackedEventDAO = _trackedEventDao.value

  public override fun loggingQueueDao(): LoggingQueueDAO = _loggingQueueDao.value

  public override fun videoProgressDao(): VideoProgressDAO = _videoProgressDao.value

  public override fun hiddenEntityDao(): HiddenEntityDAO = _hiddenEntityDao.value
}
