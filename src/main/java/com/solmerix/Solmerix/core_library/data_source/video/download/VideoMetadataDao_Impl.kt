/*
 * Implements VideoMetadataDao on top of Room for the video_metadata table. Writes go through two
 * adapters built once in init and run inside a database transaction. The two reads return RxRoom
 * Flowables that run their query again whenever the table is invalidated, and each row is mapped
 * into a new VideoMetadata by column name. Each operation opens a "db.sql.room" child of the
 * current Sentry span when one exists, and finishes it in finally. Only the write paths mark that
 * span OK, and only after the work succeeds. replaceAll leaves the row work to the base class and
 * adds only the transaction and the span.
 */
package com.solmerix.Solmerix.core_library.data_source.video.download

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase_Impl
import com.solmerix.skillshareapi.api.models.VideoMetadata
import io.reactivex.Flowable
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.Callable

/**
 * Reads and writes VideoMetadata rows of table video_metadata. The column lists in the INSERT and
 * UPDATE text and the bind indexes in each bind() must stay in step: index 1 is id and 19 is
 * session_completion. Adding or moving a column means changing both SQL strings, both binders and
 * both readers together.
 */
public class VideoMetadataDao_Impl(
  __db: SolmerixDatabase_Impl,
) : VideoMetadataDao() {
  /**
   * Every method shares this database: the adapters are built on it, transactions begin and end on
   * it, and queries run against it.
   */
  private val __db: SolmerixDatabase_Impl

  /**
   * Holds the INSERT OR IGNORE statement that insertAndReturnIdsList executes for each entity.
   */
  private val __insertionAdapterOfVideoMetadata: EntityInsertionAdapter<VideoMetadata>

  /**
   * Holds the UPDATE OR IGNORE statement that updateAll binds and runs once per entity.
   */
  private val __updateAdapterOfVideoMetadata: EntityDeletionOrUpdateAdapter<VideoMetadata>
  /**
   * Both adapters are built once per DAO instance, and each reuses its own prepared statement
   * across calls instead of compiling the SQL every time.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfVideoMetadata = object : EntityInsertionAdapter<VideoMetadata>(__db) {
      // With OR IGNORE, a row that breaks a key or uniqueness constraint is skipped without an
      // error. The existing row keeps its old values, so changing a stored row has to go through
      // updateAll.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `video_metadata` (`id`,`unit_id`,`parent_class_sku`,`type`,`rank`,`index`,`title`,`video_hashed_id`,`video_hashed_id_alt`,`video_duration`,`video_duration_seconds`,`last_played_time`,`video_thumbnail_url`,`video_mid_thumbnail_url`,`image_thumbnail`,`create_time`,`update_time`,`is_cloudflare_ready`,`session_completion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity to the 19 placeholders in column order. Every nullable string gets
      // bindNull when absent.
      public override fun bind(statement: SupportSQLiteStatement, value: VideoMetadata) {
        // SQLite binding takes only Long for integers, so each Int property is widened with
        // toLong().
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.unitID.toLong())
        statement.bindLong(3, value.parentCourseSku.toLong())
        statement.bindLong(4, value.type.toLong())
        statement.bindLong(5, value.rank.toLong())
        statement.bindLong(6, value.index.toLong())
        val _tmp7: String? = value.title
        if (_tmp7 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp7)
        }
        val _tmp8: String? = value.videoHashedID
        if (_tmp8 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp8)
        }
        val _tmp9: String? = value.videoHashedIDCf
        if (_tmp9 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp9)
        }
        val _tmp10: String? = value.videoDuration
        if (_tmp10 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp10)
        }
        statement.bindLong(11, value.videoDurationSeconds.toLong())
        statement.bindLong(12, value.lastPlayedTime.toLong())
        val _tmp13: String? = value.videoThumbnailUrl
        if (_tmp13 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp13)
        }
        val _tmp14: String? = value.videoMidThumbnailUrl
        if (_tmp14 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp14)
        }
        val _tmp15: String? = value.imageThumbnailUrl
        if (_tmp15 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp15)
        }
        val _tmp16: String? = value.createdTime
        if (_tmp16 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp16)
        }
        val _tmp17: String? = value.updateTime
        if (_tmp17 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp17)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. The readers turn the
        // value back with != 0.
        val _tmp: Int = if (value.isCloudflareReady) 1 else 0
        statement.bindLong(18, _tmp.toLong())
        statement.bindLong(19, value.sessionCompletion.toLong())
      }
    }
    // Builds the update adapter on the same database. Its statement has 20 placeholders: the 19
    // SET values in the insert's column order, then the id again for the WHERE clause.
    this.__updateAdapterOfVideoMetadata = object : EntityDeletionOrUpdateAdapter<VideoMetadata>(__db) {
      public override fun createQuery(): String =
          "UPDATE OR IGNORE `video_metadata` SET `id` = ?,`unit_id` = ?,`parent_class_sku` = ?,`type` = ?,`rank` = ?,`index` = ?,`title` = ?,`video_hashed_id` = ?,`video_hashed_id_alt` = ?,`video_duration` = ?,`video_duration_seconds` = ?,`last_played_time` = ?,`video_thumbnail_url` = ?,`video_mid_thumbnail_url` = ?,`image_thumbnail` = ?,`create_time` = ?,`update_time` = ?,`is_cloudflare_ready` = ?,`session_completion` = ? WHERE `id` = ?"

      // Binds placeholders 1 to 19 exactly as the insertion binder does and adds one more at 20
      // for the WHERE id.
      public override fun bind(statement: SupportSQLiteStatement, value: VideoMetadata) {
        statement.bindLong(1, value.id.toLong())
        statement.bindLong(2, value.unitID.toLong())
        statement.bindLong(3, value.parentCourseSku.toLong())
        statement.bindLong(4, value.type.toLong())
        statement.bindLong(5, value.rank.toLong())
        statement.bindLong(6, value.index.toLong())
        val _tmp7: String? = value.title
        if (_tmp7 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp7)
        }
        val _tmp8: String? = value.videoHashedID
        if (_tmp8 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp8)
        }
        val _tmp9: String? = value.videoHashedIDCf
        if (_tmp9 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp9)
        }
        val _tmp10: String? = value.videoDuration
        if (_tmp10 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp10)
        }
        statement.bindLong(11, value.videoDurationSeconds.toLong())
        statement.bindLong(12, value.lastPlayedTime.toLong())
        val _tmp13: String? = value.videoThumbnailUrl
        if (_tmp13 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp13)
        }
        val _tmp14: String? = value.videoMidThumbnailUrl
        if (_tmp14 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp14)
        }
        val _tmp15: String? = value.imageThumbnailUrl
        if (_tmp15 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp15)
        }
        val _tmp16: String? = value.createdTime
        if (_tmp16 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp16)
        }
        val _tmp17: String? = value.updateTime
        if (_tmp17 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp17)
        }
        val _tmp: Int = if (value.isCloudflareReady) 1 else 0
        statement.bindLong(18, _tmp.toLong())
        statement.bindLong(19, value.sessionCompletion.toLong())
        // Placeholder 20 is the WHERE id. Because SET id takes that same value, an update never
        // moves a row to a new id. An entity whose id matches no row changes nothing and counts 0.
        statement.bindLong(20, value.id.toLong())
      }
    }
    // The prepared delete statements are created but not kept
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM video_metadata WHERE parent_class_sku = ?"
    }
    object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM video_metadata"
    }
  }

  /**
   * Inserts the whole list between __db.beginTransaction() and __db.endTransaction(). If any insert throws, __db.setTransactionSuccessful() and the
   * OK span status are skipped, while __db.endTransaction() and _inner_span?.finish() still run from finally.
   */
  public override fun insertAndReturnIdsList(posts: List<VideoMetadata>): List<Long> {
    // When no Sentry span is active, getSpan gives null, so _inner_span is null and every ?. span
    // call below does nothing.
    val _sp: ISpan? = Sentry.getSpan()
    val _inner_span: ISpan? = _sp?.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao")
    // Room's guard that throws if this blocking call is made while a suspending Room transaction
    // is in progress.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Gives one row id per entity, in list order, so an empty list gives an empty result. A row
      // skipped by OR IGNORE is not inserted, and Android's executeInsert reports -1 for it.
      val _result: List<Long> = __insertionAdapterOfVideoMetadata.insertAndReturnIdsList(posts)
      // Must run before endTransaction in finally. Without it, endTransaction rolls back every
      // insert in the list.
      __db.setTransactionSuccessful()
      _inner_span?.setStatus(SpanStatus.OK)
      return _result
    } finally {
      __db.endTransaction()
      _inner_span?.finish()
    }
  }

  /**
   * Emits every video of one class sku, sorted ascending by the `index` column, which is
   * backquoted because INDEX is an SQL keyword. A sku with no rows gives an empty list, and any
   * later change to video_metadata makes the Flowable emit a freshly read list.
   */
  public override fun getVideosByParentClassSku(parentClassSku: Int): Flowable<List<VideoMetadata>> {
    val _sql: String = "SELECT * FROM video_metadata WHERE parent_class_sku = ? ORDER BY `index`"
    // Takes a statement from Room's shared pool with room for one bound argument. The argument is
    // bound once here and reused by every call().
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, parentClassSku.toLong())
    // inTransaction is false, so each call() runs as a plain query. Room watches the table named
    // here and invokes call() again after any write to it, including writes to rows of other skus.
    return RxRoom.createFlowable(__db, false, arrayOf<String>("video_metadata"), object : Callable<List<VideoMetadata>> {
      public override fun call(): List<VideoMetadata> {
        val _sp: ISpan? = Sentry.getSpan()
        val _inner_span: ISpan? = _sp?.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao")
        // The false tells Room not to copy the cursor into memory, and the null means the query
        // has no cancellation signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up once per call, not once per row. getColumnIndexOrThrow
          // throws if a name is missing from the result, so a renamed column fails here at read
          // time.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUnitID: Int = getColumnIndexOrThrow(_cursor, "unit_id")
          val _cursorIndexOfParentCourseSku: Int = getColumnIndexOrThrow(_cursor, "parent_class_sku")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRank: Int = getColumnIndexOrThrow(_cursor, "rank")
          val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfVideoHashedID: Int = getColumnIndexOrThrow(_cursor, "video_hashed_id")
          val _cursorIndexOfVideoHashedIDCf: Int = getColumnIndexOrThrow(_cursor, "video_hashed_id_alt")
          val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
          val _cursorIndexOfVideoDurationSeconds: Int = getColumnIndexOrThrow(_cursor, "video_duration_seconds")
          val _cursorIndexOfLastPlayedTime: Int = getColumnIndexOrThrow(_cursor, "last_played_time")
          val _cursorIndexOfVideoThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "video_thumbnail_url")
          val _cursorIndexOfVideoMidThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "video_mid_thumbnail_url")
          val _cursorIndexOfImageThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "image_thumbnail")
          val _cursorIndexOfCreatedTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
          val _cursorIndexOfIsCloudflareReady: Int = getColumnIndexOrThrow(_cursor, "is_cloudflare_ready")
          val _cursorIndexOfSessionCompletion: Int = getColumnIndexOrThrow(_cursor, "session_completion")
          // Presizes the list to the cursor's row count so it does not grow while rows are added.
          val _result: MutableList<VideoMetadata> = ArrayList<VideoMetadata>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: VideoMetadata
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpUnitID: Int
            _tmpUnitID = _cursor.getInt(_cursorIndexOfUnitID)
            val _tmpParentCourseSku: Int
            _tmpParentCourseSku = _cursor.getInt(_cursorIndexOfParentCourseSku)
            val _tmpType: Int
            _tmpType = _cursor.getInt(_cursorIndexOfType)
            val _tmpRank: Int
            _tmpRank = _cursor.getInt(_cursorIndexOfRank)
            val _tmpIndex: Int
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            // Nullable columns are tested with isNull first, so an SQL NULL becomes a Kotlin null
            // on the entity.
            val _tmpVideoHashedID: String?
            if (_cursor.isNull(_cursorIndexOfVideoHashedID)) {
              _tmpVideoHashedID = null
            } else {
              _tmpVideoHashedID = _cursor.getString(_cursorIndexOfVideoHashedID)
            }
            val _tmpVideoHashedIDCf: String?
            if (_cursor.isNull(_cursorIndexOfVideoHashedIDCf)) {
              _tmpVideoHashedIDCf = null
            } else {
              _tmpVideoHashedIDCf = _cursor.getString(_cursorIndexOfVideoHashedIDCf)
            }
            val _tmpVideoDuration: String
            _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration)
            val _tmpVideoDurationSeconds: Int
            _tmpVideoDurationSeconds = _cursor.getInt(_cursorIndexOfVideoDurationSeconds)
            val _tmpLastPlayedTime: Int
            _tmpLastPlayedTime = _cursor.getInt(_cursorIndexOfLastPlayedTime)
            val _tmpVideoThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
              _tmpVideoThumbnailUrl = null
            } else {
              _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl)
            }
            val _tmpVideoMidThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfVideoMidThumbnailUrl)) {
              _tmpVideoMidThumbnailUrl = null
            } else {
              _tmpVideoMidThumbnailUrl = _cursor.getString(_cursorIndexOfVideoMidThumbnailUrl)
            }
            val _tmpImageThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageThumbnailUrl)) {
              _tmpImageThumbnailUrl = null
            } else {
              _tmpImageThumbnailUrl = _cursor.getString(_cursorIndexOfImageThumbnailUrl)
            }
            val _tmpCreatedTime: String
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime)
            val _tmpUpdateTime: String
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime)
            val _tmpIsCloudflareReady: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsCloudflareReady)
            // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives false.
            _tmpIsCloudflareReady = _tmp != 0
            val _tmpSessionCompletion: Int
            _tmpSessionCompletion = _cursor.getInt(_cursorIndexOfSessionCompletion)
            // The entity is built empty and then every column is assigned to it. A property added
            // to VideoMetadata but not mapped here keeps whatever default the class gives it.
            _item = VideoMetadata()
            _item.id = _tmpId
            _item.unitID = _tmpUnitID
            _item.parentCourseSku = _tmpParentCourseSku
            _item.type = _tmpType
            _item.rank = _tmpRank
            _item.index = _tmpIndex
            _item.title = _tmpTitle
            _item.videoHashedID = _tmpVideoHashedID
            _item.videoHashedIDCf = _tmpVideoHashedIDCf
            _item.videoDuration = _tmpVideoDuration
            _item.videoDurationSeconds = _tmpVideoDurationSeconds
            _item.lastPlayedTime = _tmpLastPlayedTime
            _item.videoThumbnailUrl = _tmpVideoThumbnailUrl
            _item.videoMidThumbnailUrl = _tmpVideoMidThumbnailUrl
            _item.imageThumbnailUrl = _tmpImageThumbnailUrl
            _item.createdTime = _tmpCreatedTime
            _item.updateTime = _tmpUpdateTime
            _item.isCloudflareReady = _tmpIsCloudflareReady
            _item.sessionCompletion = _tmpSessionCompletion
            _result.add(_item)
          }
          return _result
        } finally {
          // Runs even if a column lookup or a read throws, so the cursor is always closed and the
          // span always finished. Read spans are never given an OK status.
          _cursor.close()
          _inner_span?.finish()
        }
      }

      // _statement is held for the life of this Callable because every call() reuses it. It is
      // passed to _statement.release() only from finalize, not at the end of call().
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Maps rows the same way as getVideosByParentClassSku, but filters by id. An id with no row
   * gives an empty list. The Flowable emits again after a write to any row of video_metadata, not
   * only the row with this id.
   */
  public override fun getVideoById(id: Int): Flowable<List<VideoMetadata>> {
    val _sql: String = "SELECT * FROM video_metadata WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id.toLong())
    return RxRoom.createFlowable(__db, false, arrayOf<String>("video_metadata"), object : Callable<List<VideoMetadata>> {
      public override fun call(): List<VideoMetadata> {
        val _sp: ISpan? = Sentry.getSpan()
        val _inner_span: ISpan? = _sp?.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao")
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfUnitID: Int = getColumnIndexOrThrow(_cursor, "unit_id")
          val _cursorIndexOfParentCourseSku: Int = getColumnIndexOrThrow(_cursor, "parent_class_sku")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfRank: Int = getColumnIndexOrThrow(_cursor, "rank")
          val _cursorIndexOfIndex: Int = getColumnIndexOrThrow(_cursor, "index")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfVideoHashedID: Int = getColumnIndexOrThrow(_cursor, "video_hashed_id")
          val _cursorIndexOfVideoHashedIDCf: Int = getColumnIndexOrThrow(_cursor, "video_hashed_id_alt")
          val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
          val _cursorIndexOfVideoDurationSeconds: Int = getColumnIndexOrThrow(_cursor, "video_duration_seconds")
          val _cursorIndexOfLastPlayedTime: Int = getColumnIndexOrThrow(_cursor, "last_played_time")
          val _cursorIndexOfVideoThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "video_thumbnail_url")
          val _cursorIndexOfVideoMidThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "video_mid_thumbnail_url")
          val _cursorIndexOfImageThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "image_thumbnail")
          val _cursorIndexOfCreatedTime: Int = getColumnIndexOrThrow(_cursor, "create_time")
          val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_cursor, "update_time")
          val _cursorIndexOfIsCloudflareReady: Int = getColumnIndexOrThrow(_cursor, "is_cloudflare_ready")
          val _cursorIndexOfSessionCompletion: Int = getColumnIndexOrThrow(_cursor, "session_completion")
          val _result: MutableList<VideoMetadata> = ArrayList<VideoMetadata>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: VideoMetadata
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpUnitID: Int
            _tmpUnitID = _cursor.getInt(_cursorIndexOfUnitID)
            val _tmpParentCourseSku: Int
            _tmpParentCourseSku = _cursor.getInt(_cursorIndexOfParentCourseSku)
            val _tmpType: Int
            _tmpType = _cursor.getInt(_cursorIndexOfType)
            val _tmpRank: Int
            _tmpRank = _cursor.getInt(_cursorIndexOfRank)
            val _tmpIndex: Int
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpVideoHashedID: String?
            if (_cursor.isNull(_cursorIndexOfVideoHashedID)) {
              _tmpVideoHashedID = null
            } else {
              _tmpVideoHashedID = _cursor.getString(_cursorIndexOfVideoHashedID)
            }
            val _tmpVideoHashedIDCf: String?
            if (_cursor.isNull(_cursorIndexOfVideoHashedIDCf)) {
              _tmpVideoHashedIDCf = null
            } else {
              _tmpVideoHashedIDCf = _cursor.getString(_cursorIndexOfVideoHashedIDCf)
            }
            val _tmpVideoDuration: String
            _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration)
            val _tmpVideoDurationSeconds: Int
            _tmpVideoDurationSeconds = _cursor.getInt(_cursorIndexOfVideoDurationSeconds)
            val _tmpLastPlayedTime: Int
            _tmpLastPlayedTime = _cursor.getInt(_cursorIndexOfLastPlayedTime)
            val _tmpVideoThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
              _tmpVideoThumbnailUrl = null
            } else {
              _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl)
            }
            val _tmpVideoMidThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfVideoMidThumbnailUrl)) {
              _tmpVideoMidThumbnailUrl = null
            } else {
              _tmpVideoMidThumbnailUrl = _cursor.getString(_cursorIndexOfVideoMidThumbnailUrl)
            }
            val _tmpImageThumbnailUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageThumbnailUrl)) {
              _tmpImageThumbnailUrl = null
            } else {
              _tmpImageThumbnailUrl = _cursor.getString(_cursorIndexOfImageThumbnailUrl)
            }
            val _tmpCreatedTime: String
            _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime)
            val _tmpUpdateTime: String
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime)
            val _tmpIsCloudflareReady: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsCloudflareReady)
            _tmpIsCloudflareReady = _tmp != 0
            val _tmpSessionCompletion: Int
            _tmpSessionCompletion = _cursor.getInt(_cursorIndexOfSessionCompletion)
            _item = VideoMetadata()
            _item.id = _tmpId
            _item.unitID = _tmpUnitID
            _item.parentCourseSku = _tmpParentCourseSku
            _item.type = _tmpType
            _item.rank = _tmpRank
            _item.index = _tmpIndex
            _item.title = _tmpTitle
            _item.videoHashedID = _tmpVideoHashedID
            _item.videoHashedIDCf = _tmpVideoHashedIDCf
            _item.videoDuration = _tmpVideoDuration
            _item.videoDurationSeconds = _tmpVideoDurationSeconds
            _item.lastPlayedTime = _tmpLastPlayedTime
            _item.videoThumbnailUrl = _tmpVideoThumbnailUrl
            _item.videoMidThumbnailUrl = _tmpVideoMidThumbnailUrl
            _item.imageThumbnailUrl = _tmpImageThumbnailUrl
            _item.createdTime = _tmpCreatedTime
            _item.updateTime = _tmpUpdateTime
            _item.isCloudflareReady = _tmpIsCloudflareReady
            _item.sessionCompletion = _tmpSessionCompletion
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _inner_span?.finish()
        }
      }

      // The pooled statement goes back to Room only when this Callable is garbage-collected, the
      // same as in getVideosByParentClassSku.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Each entity is bound to the adapter's shared UPDATE statement and run, and the changed row
   * counts are summed. An empty list runs no update and returns 0.
   */
  public override fun updateAll(userProducts: List<VideoMetadata>): Int {
    val _sp: ISpan? = Sentry.getSpan()
    val _inner_span: ISpan? = _sp?.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao")
    var _result: Int = 0
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handleMultiple binds each entity, runs the UPDATE and adds up the changed-row counts. For
      // example, three entities of which two have stored ids give 2. The += onto 0 just takes that
      // sum.
      _result += __updateAdapterOfVideoMetadata.handleMultiple(userProducts)
      // Without this call, endTransaction in finally rolls back every update in the batch.
      __db.setTransactionSuccessful()
      _inner_span?.setStatus(SpanStatus.OK)
      return _result
    } finally {
      __db.endTransaction()
      _inner_span?.finish()
    }
  }

  /**
   * The work is VideoMetadataDao's own replaceAll; this override only wraps it between __db.beginTransaction()
   * and __db.endTransaction() and in a span. If super.replaceAll throws, __db.setTransactionSuccessful() and the OK status are skipped
   * while __db.endTransaction() and _inner_span?.finish() still run.
   */
  public override fun replaceAll(videoMetadata: List<VideoMetadata>) {
    val _sp: ISpan? = Sentry.getSpan()
    val _inner_span: ISpan? = _sp?.startChild("db.sql.room", "com.solmerix.Solmerix.core_library.data_source.video.download.VideoMetadataDao")
    // Android nests transactions: any transaction that super.replaceAll opens through this
    // database joins this one, so all of its writes commit or roll back together.
    __db.beginTransaction()
    try {
      // Runs the base class's replaceAll; only its surrounding transaction and span come from this
      // override.
      super.replaceAll(videoMetadata)
      __db.setTransactionSuccessful()
      _inner_span?.setStatus(SpanStatus.OK)
    } finally {
      // Commits only if setTransactionSuccessful ran above. After an exception it rolls back all
      // the writes that super.replaceAll made.
      __db.endTransaction()
      _inner_span?.finish()
    }
  }
}
