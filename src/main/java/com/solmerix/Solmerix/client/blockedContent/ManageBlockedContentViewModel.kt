/*
 * Exposes the locally stored hidden entities as a stream of screen states and lets the screen
 * unblock one. Lists from the datasource pass through ViewingStateFlow and become Viewing states.
 * The stream starts with Loading and ends with Error on failure. Each item's delete callback
 * routes back to unblockContent, which deletes off the main thread.
 */
package com.solmerix.Solmerix.client.blockedContent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntitiesDatasource
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Every dependency has a default taken from app singletons, so the class can be built with no
 * arguments, while callers may pass their own datasource, logger and dispatchers.
 */
class ManageBlockedContentViewModel(
    private val entitiesDatasource: HiddenEntitiesDatasource =
        SolmerixDatabase.getInstance(Solmerix.getContext()).hiddenEntityDAO(),
    private val logger: LogConsumer = SSLogger.getInstance(),
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val defaultDispatcher: CoroutineContext = Dispatchers.Default
) : ViewModel() {

    /**
     * This is a cold flow despite its name, so each collector starts its own datasource query. The
     * order of operators matters: onStart sits below debounce, so Loading is emitted at once
     * instead of after 300 ms. Catch sits below all mapping, so a failure anywhere upstream
     * becomes one Error.
     */
    val hiddenEntityStateFlow = entitiesDatasource
        .hiddenEntitiesFlow()
        .flowOn(ioDispatcher)
        .distinctUntilChanged()
        .viewingStateFlow(this)
        .debounce { 300L }
        .onStart<ViewState> { emit(ViewState.Loading) }
        .catch {
            logger.logWithStringCategory(
                message = "Failed to fetch blocked content from local data store",
                category = "ManageBlockedContentViewModel",
                level = Level.WARN
            )
            // Catch ends the stream here, so a new collection is needed to retry.
            emit(ViewState.Error)
        }
        .flowOn(defaultDispatcher)

    /**
     * The delete runs in viewModelScope on the IO dispatcher and is cancelled if the view model is
     * cleared; the screen sees the change only through the datasource flow.
     */
    internal fun unblockContent(hiddenEntity: HiddenEntity) {
        viewModelScope.launch(ioDispatcher) {
            try {
                entitiesDatasource.delete(hiddenEntity)
            } catch (e: Exception) {
                // Other failures are swallowed with no log or state change; cancellation is
                // rethrown so the coroutine still ends as cancelled.
                if (e is CancellationException) {
                    throw e
                }
            }
        }
    }

    private fun Flow<List<HiddenEntity>>.viewingStateFlow(viewModel: ManageBlockedContentViewModel): Flow<ViewState.Viewing> =
        ViewingStateFlow(this, viewModel)

}
