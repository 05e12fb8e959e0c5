/*
 * Runs the download queue's SQL on the download_queue_items table through Room and hands the work
 * back as RxJava sources, so the database is touched only when a caller subscribes. Each write
 * method runs one statement inside a database transaction and returns a Completable; updates and
 * deletes reuse a shared compiled statement that is acquired and released around each run. Read
 * methods bind their arguments once, when the method is called, and turn cursor rows into
 * DownloadQueueItem objects on every subscription. Every database call opens a Sentry child span
 * under the active span, if any, and finishes it in a finally block; only write spans are marked
 * OK, and only on success.
 */
package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.internal.operators.maybe.MaybeFromCallable
import io.reactivex.Single
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.Callable

/**
 * Holds one insertion adapter and six shared statements, all built in init from the same database,
 * so each write method compiles its SQL once and reuses it.
 */
public class DownloadQueueItemDao_Impl(
  public val __db: SolmerixDatabase,
) : DownloadQueueItemDao(__db) {
  /**
   * Binds a DownloadQueueItem into the six placeholders of the insert statement; used only by
   * insert().
   */
  public val __insertionAdapterOfDownloadQueueItem: EntityInsertionAdapter<DownloadQueueItem>

  /**
   * Shared statement behind updateStatusByCourse; it must be acquired before binding and released
   * afterwards so that later calls can reuse it.
   */
  public val __updateStatusByCourseStatement: SharedSQLiteStatement

  public val __updateStatusByVideoIdStatement: SharedSQLiteStatement

  /**
   * Shared statement behind setDownloadingStatus; it binds system_download_id first and video_id
   * second, matching the order of the placeholders in its SQL.
   */
  public val __setDownloadingStatus_db: SharedSQLiteStatement

  public val __deleteByCourseStatement: SharedSQLiteStatement

  public val __deleteByVideoIdStatement: SharedSQLiteStatement

  public val __deleteAllStatement: SharedSQLiteStatement
  /**
   * Every val above is assigned exactly once here, before any DAO method can run.
   */
  init {
    this.__insertionAdapterOfDownloadQueueItem = object : EntityInsertionAdapter<DownloadQueueItem>(__db) {
      // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key and
      // writes the new one, so inserting the same key twice leaves one row holding the newer
      // values.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `download_queue_items` (`priority`,`course_sku`,`video_id`,`download_key`,`system_download_id`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: DownloadQueueItem) {
        // The nullif in the SQL turns this value into NULL when it is 0: priority 0 is stored as
        // NULL, while priority 3 is stored as 3.
        statement.bindLong(1, entity.priority.toLong())
        statement.bindString(2, entity.courseSku)
        statement.bindLong(3, entity.videoId)
        statement.bindString(4, entity.downloadKey)
        // A missing system download id is written as SQL NULL; such a row can never be found by
        // findBySystemDownloadId, because "= ?" is never true against NULL.
        if (entity.systemDownloadId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, entity.systemDownloadId!!)
        }
        // A null status is stored as the text NOT_DOWNLOADING, the same value the read methods
        // fall back to when stored text cannot be parsed.
        val _tmp: String = entity.status?.toString() ?: "NOT_DOWNLOADING"
        statement.bindString(6, _tmp)
      }
    }
    this.__updateStatusByCourseStatement = object : SharedSQLiteStatement(__db) {
      // Rows already marked COMPLETE are skipped: with two rows for one course, one COMPLETE and
      // one DOWNLOADING, setting FAILED changes only the DOWNLOADING row.
      public override fun createQuery(): String = "UPDATE download_queue_items SET status = ? WHERE course_sku = ? AND status != 'COMPLETE'"
    }
    this.__updateStatusByVideoIdStatement = object : SharedSQLiteStatement(__db) {
      // Unlike the per-course update, this one has no COMPLETE guard, so it overwrites any status
      // the video's rows have, COMPLETE included.
      public override fun createQuery(): String = "UPDATE download_queue_items SET status = ? WHERE video_id = ?"
    }
    this.__setDownloadingStatus_db = object : SharedSQLiteStatement(__db) {
      // Writes both the system id and the DOWNLOADING status in one statement, so no reader can
      // see one change without the other.
      public override fun createQuery(): String = "UPDATE download_queue_items SET system_download_id = ?, status = 'DOWNLOADING' WHERE video_id = ?"
    }
    this.__deleteByVideoIdStatement = object : SharedSQLiteStatement(__db) {
      // Removes every row for the video; if none match, nothing changes and nothing fails.
      public override fun createQuery(): String = "DELETE FROM download_queue_items WHERE video_id = ?"
    }
    this.__deleteByCourseStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM download_queue_items WHERE course_sku = ?"
    }
    this.__deleteAllStatement = object : SharedSQLiteStatement(__db) {
      // Takes no arguments and empties the whole table.
      public override fun createQuery(): String = "DELETE FROM download_queue_items"
    }
  }

  /**
   * Nothing runs until subscription, and the insert runs again on every subscribe; an exception
   * thrown by the adapter reaches the subscriber as onError after the transaction is rolled back.
   */
  public override fun insert(item: DownloadQueueItem): CompletableFromCallable = CompletableFromCallable(Callable<Any?> {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    // No shared statement is acquired here because the insertion adapter manages its own
    // statement.
    __db.beginTransaction()
    try {
      __insertionAdapterOfDownloadQueueItem.insert(item)
      // setTransactionSuccessful() and the OK status are reached only if insert(item) returned normally. endTransaction() and finish() run on
      // every path.
      __db.setTransactionSuccessful()
      _cmd?.setStatus(SpanStatus.OK)
    } finally {
      __db.endTransaction()
      _cmd?.finish()
    }
    // The callable's result is discarded by CompletableFromCallable; returning null only signals
    // completion.
    null
  })

  /**
   * Like the other writes, the status text and course are bound when the Completable is
   * subscribed, not when this method is called.
   */
  public override fun updateStatusByCourse(courseSku: String, status: DownloadQueue.DownloadStatus):
      CompletableFromCallable = CompletableFromCallable(Callable<Any?> {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    // The statement is acquired and both arguments are bound before the outer try, so release()
    // below covers only failures that happen from the transaction onward.
    val _stmt: SupportSQLiteStatement = __updateStatusByCourseStatement.acquire()
    val _tmp: String = status.toString()
    _stmt.bindString(1, _tmp)
    _stmt.bindString(2, courseSku)
    // The outer try returns the shared statement, the inner one ends the transaction and the span;
    // endTransaction commits only when setTransactionSuccessful was reached, otherwise it rolls
    // the update back.
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        // OK is set only after a successful update; on a thrown exception the span is still
        // finished, but without this status.
        _cmd?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _cmd?.finish()
      }
    } finally {
      // Releasing returns the compiled statement for reuse by the next call of this method.
      __updateStatusByCourseStatement.release(_stmt)
    }
    null
  })

  /**
   * Videos are matched by the numeric video_id, with the status written as its toString() text.
   */
  public override fun updateStatusByVideoId(videoId: Long,
      status: DownloadQueue.DownloadStatus): CompletableFromCallable = CompletableFromCallable(Callable<Any?> {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    val _stmt: SupportSQLiteStatement = __updateStatusByVideoIdStatement.acquire()
    val _tmp: String = status.toString()
    _stmt.bindString(1, _tmp)
    _stmt.bindLong(2, videoId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _cmd?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _cmd?.finish()
      }
    } finally {
      __updateStatusByVideoIdStatement.release(_stmt)
    }
    null
  })

  /**
   * Binds systemDownloadId to placeholder 1 and videoId to placeholder 2; swapping the two would
   * write the video id into system_download_id.
   */
  public override fun setDownloadingStatus(videoId: Long, systemDownloadId: Long): CompletableFromCallable =
      CompletableFromCallable(Callable<Any?> {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    val _stmt: SupportSQLiteStatement = __setDownloadingStatus_db.acquire()
    _stmt.bindLong(1, systemDownloadId)
    _stmt.bindLong(2, videoId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _cmd?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _cmd?.finish()
      }
    } finally {
      __setDownloadingStatus_db.release(_stmt)
    }
    null
  })

  /**
   * Removes every queued row for the course, whatever its status, COMPLETE rows included.
   */
  public override fun deleteByCourse(courseSku: String): CompletableFromCallable = CompletableFromCallable(Callable<Any?>
      {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    val _stmt: SupportSQLiteStatement = __deleteByCourseStatement.acquire()
    _stmt.bindString(1, courseSku)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _cmd?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _cmd?.finish()
      }
    } finally {
      __deleteByCourseStatement.release(_stmt)
    }
    null
  })

  /**
   * Follows the same acquire, bind, transaction and release order as the other shared-statement
   * writes.
   */
  public override fun deleteByVideoId(videoId: Long): CompletableFromCallable = CompletableFromCallable(Callable<Any?> {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    val _stmt: SupportSQLiteStatement = __deleteByVideoIdStatement.acquire()
    _stmt.bindLong(1, videoId)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _cmd?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _cmd?.finish()
      }
    } finally {
      __deleteByVideoIdStatement.release(_stmt)
    }
    null
  })

  /**
   * The only write that binds nothing, so the statement is acquired and run as it is.
   */
  public override fun deleteAll(): CompletableFromCallable = CompletableFromCallable(Callable<Any?> {
    val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
        "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
    val _stmt: SupportSQLiteStatement = __deleteAllStatement.acquire()
    try {
      __db.beginTransaction()
      try {
        // The number of deleted rows that executeUpdateDelete returns is ignored; emptying a table
        // that is already empty still completes normally.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _cmd?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _cmd?.finish()
      }
    } finally {
      __deleteAllStatement.release(_stmt)
    }
    null
  })

  /**
   * Returns all queued items in ascending priority; rows that share a priority come back in
   * whatever order SQLite gives.
   */
  public override fun queryAllDownloadQueueItems(): Single<List<DownloadQueueItem>> {
    val _sql: String = "SELECT * FROM download_queue_items ORDER BY priority"
    // The pooled query is taken and, for the other reads, bound when this method is called, not on
    // subscription.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return RxRoom.createSingle(object : Callable<List<DownloadQueueItem>> {
      public override fun call(): List<DownloadQueueItem> {
        val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
            "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
        // Reads run without a transaction, unlike every write in this class.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per run; a missing column makes
          // getColumnIndexOrThrow throw before any row is read.
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfCourseSku: Int = getColumnIndexOrThrow(_cursor, "course_sku")
          val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "video_id")
          val _cursorIndexOfDownloadKey: Int = getColumnIndexOrThrow(_cursor, "download_key")
          val _cursorIndexOfSystemDownloadId: Int = getColumnIndexOrThrow(_cursor, "system_download_id")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          // The list is sized to the row count in advance, and an empty table yields an empty list
          // rather than an error.
          val _result: MutableList<DownloadQueueItem> = ArrayList<DownloadQueueItem>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadQueueItem
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpCourseSku: String = _cursor.getString(_cursorIndexOfCourseSku)
            val _tmpVideoId: Long = _cursor.getLong(_cursorIndexOfVideoId)
            val _tmpDownloadKey: String = _cursor.getString(_cursorIndexOfDownloadKey)
            // A NULL system_download_id stays null instead of being read as a number.
            val _tmpSystemDownloadId: Long?
            if (_cursor.isNull(_cursorIndexOfSystemDownloadId)) {
              _tmpSystemDownloadId = null
            } else {
              _tmpSystemDownloadId = _cursor.getLong(_cursorIndexOfSystemDownloadId)
            }
            var _tmpStatus: DownloadQueue.DownloadStatus
            val _tmp: String = _cursor.getString(_cursorIndexOfStatus)
            // valueOf accepts only a constant's exact name, so stored text it does not know, such
            // as a removed status, is read back as NOT_DOWNLOADING rather than failing the query.
            try {
              _tmpStatus = DownloadQueue.DownloadStatus.valueOf(_tmp)
            } catch (_e: IllegalArgumentException) {
              _tmpStatus = DownloadQueue.DownloadStatus.NOT_DOWNLOADING
            }
            // The constructor arguments follow the column order of the table: priority, course,
            // video id, download key, system id, status.
            _item = DownloadQueueItem(_tmpPriority,_tmpCourseSku,_tmpVideoId,_tmpDownloadKey,_tmpSystemDownloadId,_tmpStatus)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed even when a column lookup or a row read throws.
          _cursor.close()
          // Read spans are finished without a status being set, unlike write spans, which get OK
          // on success.
          _cmd?.finish()
        }
      }

      // release() runs only when the callable is collected, not after each call, so repeated
      // subscriptions keep the bound query.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same mapping as queryAllDownloadQueueItems, limited to one course and sorted by ascending
   * priority.
   */
  public override fun queryDownloadQueueItemsByCourse(courseSku: String): Single<List<DownloadQueueItem>> {
    val _sql: String = "SELECT * FROM download_queue_items WHERE course_sku = ? ORDER BY priority"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // courseSku is bound here, once, so every subscription to the returned Single queries the
    // course given at this call.
    _statement.bindString(_argIndex, courseSku)
    // A course with no queued rows yields an empty list, not an error.
    return RxRoom.createSingle(object : Callable<List<DownloadQueueItem>> {
      public override fun call(): List<DownloadQueueItem> {
        val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
            "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfCourseSku: Int = getColumnIndexOrThrow(_cursor, "course_sku")
          val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "video_id")
          val _cursorIndexOfDownloadKey: Int = getColumnIndexOrThrow(_cursor, "download_key")
          val _cursorIndexOfSystemDownloadId: Int = getColumnIndexOrThrow(_cursor, "system_download_id")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _result: MutableList<DownloadQueueItem> = ArrayList<DownloadQueueItem>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DownloadQueueItem
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpCourseSku: String = _cursor.getString(_cursorIndexOfCourseSku)
            val _tmpVideoId: Long = _cursor.getLong(_cursorIndexOfVideoId)
            val _tmpDownloadKey: String = _cursor.getString(_cursorIndexOfDownloadKey)
            val _tmpSystemDownloadId: Long?
            if (_cursor.isNull(_cursorIndexOfSystemDownloadId)) {
              _tmpSystemDownloadId = null
            } else {
              _tmpSystemDownloadId = _cursor.getLong(_cursorIndexOfSystemDownloadId)
            }
            var _tmpStatus: DownloadQueue.DownloadStatus
            val _tmp: String = _cursor.getString(_cursorIndexOfStatus)
            try {
              _tmpStatus = DownloadQueue.DownloadStatus.valueOf(_tmp)
            } catch (_e: IllegalArgumentException) {
              _tmpStatus = DownloadQueue.DownloadStatus.NOT_DOWNLOADING
            }
            _item = DownloadQueueItem(_tmpPriority,_tmpCourseSku,_tmpVideoId,_tmpDownloadKey,_tmpSystemDownloadId,_tmpStatus)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _cmd?.finish()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Looks up the row for one video and emits it, or completes empty when there is none.
   */
  public override fun findByVideoId(videoId: Long): MaybeFromCallable<DownloadQueueItem> {
    val _sql: String = "SELECT * FROM download_queue_items WHERE video_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, videoId)
    // MaybeFromCallable treats the callable's null result as "no item" and completes without a
    // value.
    return MaybeFromCallable<DownloadQueueItem>(object : Callable<DownloadQueueItem?> {
      public override fun call(): DownloadQueueItem? {
        val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
            "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfCourseSku: Int = getColumnIndexOrThrow(_cursor, "course_sku")
          val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "video_id")
          val _cursorIndexOfDownloadKey: Int = getColumnIndexOrThrow(_cursor, "download_key")
          val _cursorIndexOfSystemDownloadId: Int = getColumnIndexOrThrow(_cursor, "system_download_id")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          // Only the first row is read; if several rows share the video id, the others are
          // ignored.
          val _result: DownloadQueueItem?
          if (_cursor.moveToFirst()) {
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpCourseSku: String = _cursor.getString(_cursorIndexOfCourseSku)
            val _tmpVideoId: Long = _cursor.getLong(_cursorIndexOfVideoId)
            val _tmpDownloadKey: String = _cursor.getString(_cursorIndexOfDownloadKey)
            val _tmpSystemDownloadId: Long?
            if (_cursor.isNull(_cursorIndexOfSystemDownloadId)) {
              _tmpSystemDownloadId = null
            } else {
              _tmpSystemDownloadId = _cursor.getLong(_cursorIndexOfSystemDownloadId)
            }
            var _tmpStatus: DownloadQueue.DownloadStatus
            val _tmp: String = _cursor.getString(_cursorIndexOfStatus)
            try {
              _tmpStatus = DownloadQueue.DownloadStatus.valueOf(_tmp)
            } catch (_e: IllegalArgumentException) {
              _tmpStatus = DownloadQueue.DownloadStatus.NOT_DOWNLOADING
            }
            _result = DownloadQueueItem(_tmpPriority,_tmpCourseSku,_tmpVideoId,_tmpDownloadKey,_tmpSystemDownloadId,_tmpStatus)
          } else {
            // No matching row gives null here, which the Maybe turns into an empty completion.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _cmd?.finish()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Finds the queue item that setDownloadingStatus tied to a system download id.
   */
  public override fun findBySystemDownloadId(systemDownloadId: Long): MaybeFromCallable<DownloadQueueItem> {
    val _sql: String = "SELECT * FROM download_queue_items WHERE system_download_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A bound Long never matches a row whose system_download_id is NULL, so items that have not
    // been given a system id yet can never be returned here.
    _statement.bindLong(_argIndex, systemDownloadId)
    return MaybeFromCallable<DownloadQueueItem>(object : Callable<DownloadQueueItem?> {
      public override fun call(): DownloadQueueItem? {
        val _cmd: ISpan? = Sentry.getSpan()?.startChild("db.sql.room",
            "com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueueItemDao")
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfPriority: Int = getColumnIndexOrThrow(_cursor, "priority")
          val _cursorIndexOfCourseSku: Int = getColumnIndexOrThrow(_cursor, "course_sku")
          val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_cursor, "video_id")
          val _cursorIndexOfDownloadKey: Int = getColumnIndexOrThrow(_cursor, "download_key")
          val _cursorIndexOfSystemDownloadId: Int = getColumnIndexOrThrow(_cursor, "system_download_id")
          val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          // As in findByVideoId, only the first matching row is read, and no match leads to an
          // empty Maybe.
          val _result: DownloadQueueItem?
          if (_cursor.moveToFirst()) {
            val _tmpPriority: Int = _cursor.getInt(_cursorIndexOfPriority)
            val _tmpCourseSku: String = _cursor.getString(_cursorIndexOfCourseSku)
            val _tmpVideoId: Long = _cursor.getLong(_cursorIndexOfVideoId)
            val _tmpDownloadKey: String = _cursor.getString(_cursorIndexOfDownloadKey)
            val _tmpSystemDownloadId: Long?
            if (_cursor.isNull(_cursorIndexOfSystemDownloadId)) {
              _tmpSystemDownloadId = null
            } else {
              _tmpSystemDownloadId = _cursor.getLong(_cursorIndexOfSystemDownloadId)
            }
            var _tmpStatus: DownloadQueue.DownloadStatus
            val _tmp: String = _cursor.getString(_cursorIndexOfStatus)
            try {
              _tmpStatus = DownloadQueue.DownloadStatus.valueOf(_tmp)
            } catch (_e: IllegalArgumentException) {
              _tmpStatus = DownloadQueue.DownloadStatus.NOT_DOWNLOADING
            }
            _result = DownloadQueueItem(_tmpPriority,_tmpCourseSku,_tmpVideoId,_tmpDownloadKey,_tmpSystemDownloadId,_tmpStatus)
          } else {
            _result = null
          }
          // The result is read before the finally block runs, so closing the cursor there cannot
          // affect the item returned.
          return _result
        } finally {
          _cursor.close()
          _cmd?.finish()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }
}
