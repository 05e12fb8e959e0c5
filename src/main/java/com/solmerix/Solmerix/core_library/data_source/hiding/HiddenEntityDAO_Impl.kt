/*
 * Carries out the hidden_entities reads and writes declared by HiddenEntityDAO on a RoomDatabase.
 * Writes go through prepared insert and delete adapters, each inside its own transaction. Both
 * list reads share readEntities, which maps cursor rows to HiddenEntity by column name. The flow
 * runs get again after each invalidation of the table reported by Room's InvalidationTracker, so
 * it follows writes made through hide and delete as well as other Room writes to the table.
 */
package com.solmerix.Solmerix.core_library.data_source.hiding

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

class HiddenEntityDAO_Impl(private val __db: RoomDatabase) : HiddenEntityDAO() {

    /**
     * The column order fixes the bind indexes: ss_id is 1, type is 2 and metadata is 3. OR REPLACE
     * removes a row with the same primary key before inserting.
     */
    private val __insertionAdapterOfHiddenEntity = object : EntityInsertionAdapter<HiddenEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `hidden_entities` (`ss_id`,`type`,`metadata`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: HiddenEntity) {
            statement.bindString(1, entity.entityId)
            statement.bindString(2, entity.entityType)
            statement.bindString(3, entity.metadata)
        }
    }

    /**
     * Deletes by ss_id alone, so the type and metadata of the passed entity play no part in which
     * row goes.
     */
    private val __deletionAdapterOfHiddenEntity = object : EntityDeletionOrUpdateAdapter<HiddenEntity>(__db) {
        override fun createQuery(): String = "DELETE FROM `hidden_entities` WHERE `ss_id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: HiddenEntity) {
            statement.bindString(1, entity.entityId)
        }
    }

    /**
     * No arguments are bound; an empty table gives an empty list.
     */
    override fun get(): List<HiddenEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM hidden_entities", 0)
        return readEntities(statement)
    }

    override fun getByType(type: String): List<HiddenEntity> {
        // The type is bound as an argument, so its characters are compared literally and never
        // read as SQL.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM hidden_entities WHERE type = ?", 1)
        statement.bindString(1, type)
        return readEntities(statement)
    }

    override fun hide(entity: HiddenEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfHiddenEntity.insert(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun delete(entity: HiddenEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // An id that is not stored deletes zero rows without raising an error.
            __deletionAdapterOfHiddenEntity.handle(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The observer is in place before the first read, so no change made after it is missed.
     * A signal goes out at once and after each invalidation of hidden_entities; signals that pile
     * up while a read runs are merged, and each one reads the table again.
     */
    override fun hiddenEntitiesFlow(): Flow<List<HiddenEntity>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer(arrayOf("hidden_entities")) {
            override fun onInvalidated(tables: Set<String>) {
                trySend(Unit)
            }
        }
        __db.invalidationTracker.addObserver(observer)
        trySend(Unit)
        // awaitClose keeps the producer open until the collector cancels, then detaches the
        // observer so the tracker stops signalling a closed flow.
        awaitClose { __db.invalidationTracker.removeObserver(observer) }
    }.buffer(Channel.CONFLATED).map { get() }

    /**
     * Shared by get and getByType; the cursor is closed and the statement handed back to Room's
     * pool even when reading throws, so a statement must not be used after this call.
     */
    private fun readEntities(statement: RoomSQLiteQuery): List<HiddenEntity> {
        __db.assertNotSuspendingTransaction()
        val cursor: Cursor = query(__db, statement, false, null)
        try {
            // Columns are looked up by name, and a column missing from the cursor throws.
            val indexOfId = getColumnIndexOrThrow(cursor, "ss_id")
            val indexOfType = getColumnIndexOrThrow(cursor, "type")
            val indexOfMetadata = getColumnIndexOrThrow(cursor, "metadata")
            // cursor.count sizes the list up front; rows arrive in cursor order, which these
            // queries do not fix because they have no ORDER BY.
            val result = ArrayList<HiddenEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    HiddenEntity(
                        cursor.getString(indexOfId),
                        cursor.getString(indexOfType),
                        cursor.getString(indexOfMetadata)
                    )
                )
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
