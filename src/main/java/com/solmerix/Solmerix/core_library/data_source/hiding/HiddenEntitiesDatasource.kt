package com.solmerix.Solmerix.core_library.data_source.hiding

import kotlinx.coroutines.flow.Flow

/**
 * The store of hidden content. Reads and writes run on the calling thread.
 */
interface HiddenEntitiesDatasource {
    fun get(): List<HiddenEntity>

    fun getHiddenEntities(): List<HiddenEntity>

    fun getByType(type: String): List<HiddenEntity>

    /** Stores the entity; hiding an id again replaces the stored row. */
    fun hide(entity: HiddenEntity)

    fun delete(entity: HiddenEntity)

    /** Emits the hidden entities now and again after every change to them. */
    fun hiddenEntitiesFlow(): Flow<List<HiddenEntity>>
}
