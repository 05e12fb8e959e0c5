/*
 * Room DAO that backs HiddenEntitiesDatasource with the hidden_entities table;
 * HiddenEntityDAO_Impl carries out the declared queries and writes, and getHiddenEntities only
 * forwards to get.
 */
package com.solmerix.Solmerix.core_library.data_source.hiding

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class HiddenEntityDAO : HiddenEntitiesDatasource {

    @Query("SELECT * FROM hidden_entities")
    abstract override fun get(): List<HiddenEntity>

    override fun getHiddenEntities(): List<HiddenEntity> = get()

    @Query("SELECT * FROM hidden_entities WHERE type = :type")
    abstract override fun getByType(type: String): List<HiddenEntity>

    /**
     * REPLACE makes hiding an id that is already stored overwrite its type and metadata.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun hide(entity: HiddenEntity)

    @Delete
    abstract override fun delete(entity: HiddenEntity)

    @Query("SELECT * FROM hidden_entities")
    abstract override fun hiddenEntitiesFlow(): Flow<List<HiddenEntity>>
}
